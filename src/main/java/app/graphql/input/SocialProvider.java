/*
 * Lists the social sign-in providers a request may name, each carrying the raw string sent over
 * the wire. safeValueOf finds the constant whose raw value matches exactly, case included, and
 * returns $UNKNOWN for anything else, including null.
 */
package app.graphql.input;

public enum SocialProvider {
  APPLE("APPLE"),

  GPLUS("GPLUS"),

  FACEBOOK("FACEBOOK"),

  FACEBOOK_PALCOMP3("FACEBOOK_PALCOMP3"),

  FACEBOOK_LETRAS("FACEBOOK_LETRAS"),

  FACEBOOK_CIFRACLUB("FACEBOOK_CIFRACLUB"),

  FACEBOOK_GERENCIADOR("FACEBOOK_GERENCIADOR"),

  FACEBOOK_METRONOMO("FACEBOOK_METRONOMO"),

  FACEBOOK_AFINADOR("FACEBOOK_AFINADOR"),

  /**
   * Fallback for raw values that match no other constant
   */
  $UNKNOWN("$UNKNOWN");

  private final String rawValue;

  SocialProvider(String rawValue) {
    this.rawValue = rawValue;
  }

  /**
   * A linear scan over values(), which builds a new array on every call. For example, "FACEBOOK"
   * returns FACEBOOK, while "facebook" returns $UNKNOWN.
   */
  public static SocialProvider safeValueOf(String rawValue) {
    for (SocialProvider enumValue : values()) {
      if (enumValue.rawValue.equals(rawValue)) {
        return enumValue;
      }
    }
    return $UNKNOWN;
  }

  public String rawValue() {
    return this.rawValue;
  }
}
