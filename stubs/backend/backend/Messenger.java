/*
 * Replacement backend: what the HTTP side asks the MQTT side to tell the app (translator
 * events on demand/<client id>, translation results on translate/<client id>, system notices on
 * system/<client id> or system/all). MqttRouter does it over the broker; each message is also
 * kept for the receiver's offline pull.
 */
package backend;

interface Messenger {

    /** FindOrderResult numbers. */
    int FIND_TIMEOUT = 0;
    int FIND_ERROR = 1;
    /** SessionEndReason numbers. */
    int END_QUIT = 0;
    int END_TIMEOUT = 1;
    int END_DONE = 2;
    int END_NO_BALANCE = 3;
    /** InitiativeType numbers: the translator took the order (0) or answered the user's call (1). */
    int IN_INITIATIVE = 0;
    int IN_PASSIVE = 1;

    /** Translation starts: sent to toUid about its chat with targetUid. */
    void translatorIn(Store.Order order, String toUid, String targetUid, int type);

    /** Translation ends: sent to toUid about its chat with targetUid. */
    void translatorOut(Store.Order order, String toUid, String targetUid, int reason, String whoId);

    /** A seek or connect order found no translator (timeout) or was turned down (error). */
    void findOrderNotify(Store.Order order, int type, String title, String content);

    /** The translator asks to finish the order. */
    void applyFinish(Store.Order order, String content);

    /** The translator left: ask the user whether to hire another. */
    void askChange(Store.Order order, String content);

    /**
     * A translation of chat message original (or, with ignore, the note that it stays
     * untranslated) to both members of the chat.
     */
    void translation(Store.Order order, Store.ChatRecord original, String content, boolean ignore);

    /** A system notice to one user, or to everybody when uid is null. */
    void system(String uid, String title, String content, String openUrl, String buttonTitle);

    /** Drops the user's MQTT connections (after a forced logout). */
    void disconnect(String uid);
}
