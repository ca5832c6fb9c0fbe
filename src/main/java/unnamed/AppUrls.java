package unnamed;

/** The web pages of the user agreement and the privacy policy (the pages UrlConstants names). */
public final class AppUrls {
    public static String userProtocolUrl = "https://portal.example/scenead-frontend/qa/agreement";
    public static String privacyPolicyUrl = "https://portal.example/scenead-frontend/qa/policy";

    private AppUrls() { }
}
