package com.calvitor.startran.global;

import com.calvitor.startran.R;

/**
 * Maps an icon code to a drawable resource.
 */
public class IconResolver {

    /**
     * Only code 7000 has a drawable; any other code gives 0, meaning no resource.
     */
    public static int getIconRes(int icon) {
        int resId;
        switch (icon) {
            case 7000: resId = R.drawable.huskers_logo; break;

            default: resId = 0;
        }
        return resId;
    }
}
