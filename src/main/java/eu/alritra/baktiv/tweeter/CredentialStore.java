package eu.alritra.baktiv.tweeter;

/**
 * Contract for saving, loading and clearing credentials held as a string array.
 */
public interface CredentialStore {

    void write(String[] credentials);

    String[] read();
    
    void clearCredentials();

}
