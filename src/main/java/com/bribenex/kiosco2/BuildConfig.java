package com.bribenex.kiosco2;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
