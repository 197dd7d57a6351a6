/*
 * Empty abstract base for model classes; it holds only a private log tag.
 */
package com.pd.tongxuetimer.base;

public abstract class BaseModel {

    private static final String TAG = "BaseModel";
}
