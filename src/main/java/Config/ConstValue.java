package Config;

/**
 * Shared names: the preference file and the site's addresses. The site's base address is the
 * "site.url" system property, by default the stub server (stubs/SiteServer.java) on this machine.
 */
public class ConstValue {
    public static final String MAIN_PREF = "main_pref";
    public static final String SITE_URL = System.getProperty("site.url", "http://localhost:8089/");
    public static final String JSON_ADD_ORDER = SITE_URL + "api/add_order";
    public static final String IMAGE_URL = SITE_URL + "images/product.png";
}
