/*
 * Lazily creates one shared holder on the first getInstance call; synchronized makes concurrent
 * first calls create only one. The held ThemeConfigs stays null until setThemeConfigs stores one.
 */
package com.norlevik.hdms.app.model;

public class ThemeConfigsSingleton {
    private ThemeConfigs themeConfigs;
    private static ThemeConfigsSingleton instance;

    private ThemeConfigsSingleton(){}

    public static synchronized ThemeConfigsSingleton getInstance() {
        if (instance == null) {
            instance = new ThemeConfigsSingleton();
        }
        return instance;
    }

    public ThemeConfigs getThemeConfigs() {
        return themeConfigs;
    }

    public void setThemeConfigs(ThemeConfigs themeConfigs) {
        this.themeConfigs = themeConfigs;
    }
}
