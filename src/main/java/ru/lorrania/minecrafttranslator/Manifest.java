/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package ru.lorrania.minecrafttranslator;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "ru.lorrania.minecrafttranslator.permission.C2D_MESSAGE";
    }
}
