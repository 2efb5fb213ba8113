package co.belnevo.autosdk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "co.belnevo.autosdk";

  public static final String BUILD_TYPE = "release";

  public static final String UAT_API_URL = "https://uat.sdk-backend.example";

  public static final String DEV_API_URL = "https://dev.sdk-backend.example";

  public static final String PROD_API_URL = "https://sdk-backend.example";

  public static final String VERSION_NAME = "1.0.17";
}
