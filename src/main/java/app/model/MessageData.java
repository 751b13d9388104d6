/*
 * Holds six profile strings set once by the constructor. The class has no getters or setters, so
 * the values can only be read from outside by means such as serialization.
 */
package app.model;

public class MessageData {

    private String gender;
    private String firstName;
    private String lastName;
    private String email;
    private String photoUrl;
    private String id;

    public MessageData(String gender, String firstName, String lastName, String email, String photoUrl, String id) {
        this.gender = gender;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.photoUrl = photoUrl;
        this.id = id;
    }
}
