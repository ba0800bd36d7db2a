/*
 * Holds one custom permission-name string as a constant.
 */
package com.meldazo.whatsappgrouplinks;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "org.example.whatsappgrouplinks.permission.C2D_MESSAGE";
    }
}
