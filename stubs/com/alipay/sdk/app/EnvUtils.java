/*
 * Stand-in for the Alipay SDK (not served): which Alipay environment payments go to. Only held.
 */
package com.alipay.sdk.app;

public class EnvUtils {

    public enum EnvEnum {
        SANDBOX,
        ONLINE
    }

    private static volatile EnvEnum env = EnvEnum.ONLINE;

    private EnvUtils() {
    }

    public static void setEnv(EnvEnum value) {
        env = value;
    }

    public static boolean isSandBox() {
        return env == EnvEnum.SANDBOX;
    }
}
