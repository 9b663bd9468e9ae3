/*
 * Lists the qualified columns a prediction query selects, so the query must join each prediction
 * to its shelter and its route.
 */
package com.calvitor.startran.provider;

public interface PredictionColumns {
    String[] predictionColumns = {
        "predictions._id",
        "predictions.predict_shelter_id",
        "shelters.shelter_name",
        "predictions.predict_route_lognum",
        "routes.route_name",
        "routes.route_color",
        "predictions.predict_timestamp"
    };
}
