package org.meltevel.prepaidmanage;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
