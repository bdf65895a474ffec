/*
 * One arrival record from a day's attendance: the person's name, sex, photo and role, a card id,
 * two date strings, a url, the punchingMachine value and a separate personId and personUrl. Every
 * field is read-only text, and AttenDetails_SC_3_leave extends it unchanged, so any field added
 * here also appears in departure records.
 */
package com.torlanex.ibaby.model.responseVO;

public class AttenDetails_SC_3_arrived {

    private String name;
    private String sex;
    private String photoUrl;
    private String role;
    private String cardId;
    private String dateview;
    private String dateDetail;
    private String url;
    private String punchingMachine;
    /**
     * Kept apart from name and photoUrl; nothing in this class ties these values to the same
     * person.
     */
    private String personId;
    private String personUrl;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getRole() {
        return role;
    }

    public String getCardId() {
        return cardId;
    }

    public String getDateview() {
        return dateview;
    }

    public String getDateDetail() {
        return dateDetail;
    }

    public String getUrl() {
        return url;
    }

    public String getPunchingMachine() {
        return punchingMachine;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPersonUrl() {
        return personUrl;
    }
}
