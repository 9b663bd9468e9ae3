/*
 * Columns selected for shelters, plus an xref_route_lognums value read from a source aliased xref.
 */
package com.calvitor.startran.provider;

public interface ShelterColumns {
    String[] shelterColumns = {
        "shelters._id",
        "shelters.shelter_name",
        "shelters.shelter_type",
        "shelters.shelter_latitude",
        "shelters.shelter_longitude",
        "shelters.shelter_weblabel",
        "xref.xref_route_lognums"
    };
}
