package eu.alritra.baktiv;

/**
 * Provides constants for baktiv application intents.
 * 
 */
public class BaktivIntents {

  /**
   * Twitter authentication intent identifier.
   */
  public static int TWITTER_AUTHENTICATION_INTENT_ID = 15;

  /**
   * Holds constants only, so it is never instantiated.
   */
  private BaktivIntents() {
  }
}
