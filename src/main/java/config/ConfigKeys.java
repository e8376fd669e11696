package config;

/** TEMPORARY shim until LauncherBackup.getPropertyName (issue 9) is on main. */
public final class ConfigKeys {
    private ConfigKeys() {
    }

    public static String getKey(int key) {
        switch (key) {
            case 8: return "overrideImageLoad";
            case 9: return "shouldOpenClickOnPackage";
            case 10: return "TBBaseHostOverride";
            case 20: return "stopFunctionalityCL";
            default: return "";
        }
    }
}
