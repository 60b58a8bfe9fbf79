package es.seldatro.android.asistencia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "es.seldatro.android.asistencia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "full";
  public static final int VERSION_CODE = -1;
  public static final String ASISTENCIA_VERSION_NAME = "1.17.0";
  public static final String VERSION_NAME = "1.17.0";
}
