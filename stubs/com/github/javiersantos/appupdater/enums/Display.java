/* Stand-in for the update checker's display modes (the app store can't be reached here). */
package com.github.javiersantos.appupdater.enums;

/** How an available update would be shown. */
public enum Display {
    DIALOG
}
