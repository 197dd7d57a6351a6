/*
 * Event carrying a color string. The private constructor makes newInstance the only way to build
 * one, and no setter changes it afterwards.
 */
package com.pd.tongxuetimer.event;

public class ColorChangeEvent {
    private String color;

    public static ColorChangeEvent newInstance(String color) {
        return new ColorChangeEvent(color);
    }

    private ColorChangeEvent(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
