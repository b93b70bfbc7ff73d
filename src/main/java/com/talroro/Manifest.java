/*
 * Holds this package's custom C2D_MESSAGE permission name as a constant.
 */
package com.talroro;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.talroro.permission.C2D_MESSAGE";
    }
}
