/*
 * Plain holder for one menu entry: its kind, label and icon resource.
 */
package com.galvinia.mobileen.ui;

public class MenuButton {


    public enum Kind {
        TEXT, BUTTON,
    }

    public MenuButton.Kind kind;
    public String label;
    public int iconRes;
}
