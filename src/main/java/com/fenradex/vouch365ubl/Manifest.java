/*
 * Defines the package's C2D_MESSAGE permission name as a string constant.
 */
package com.fenradex.vouch365ubl;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.fenradex.vouch365ubl.permission.C2D_MESSAGE";
    }
}
