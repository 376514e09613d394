/*
 * Looks up a generated resource id by reflection, reading the static int field named key from the
 * nested class R$name of the package set through setAppContext. setAppContext must be called
 * first. Until then, and on any reflection failure, getResourceId returns 0.
 */
package com.tencent.qcload.playersdk.common;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourceUtil {
    private static Context appContext = null;

    public static void setAppContext(Context appContext) {
        ResourceUtil.appContext = appContext;
    }

    public static int getResourceId(String name, String key) {
        int ret = 0;
        if (null == appContext) {
            // cannot find application context.
        } else {
            String packge = appContext.getPackageName();
            try {
                // For name "layout" and package p, this loads p.R$layout, the class that holds the
                // layout ids.
                Class<?> localClass = Class.forName(packge + ".R$"+ name);
                if(localClass != null){
                    Field field = localClass.getField(key);
                    ret = field.getInt(localClass);
                }
            } catch (ClassNotFoundException e) {
                // won't throw exception.
            } catch (IllegalArgumentException e) {
                // won't throw exception.
            } catch (SecurityException e) {
                // won't throw exception.
            } catch (IllegalAccessException e) {
                // won't throw exception.
            } catch (NoSuchFieldException e) {
                // won't throw exception.
            }
        }

        return ret;
    }
}
