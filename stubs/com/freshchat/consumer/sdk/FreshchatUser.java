// Stand-in for the Freshchat SDK's FreshchatUser (see Freshchat): the chat's view of the member.
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    private String lastName;
    private String email;

    public FreshchatUser setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public FreshchatUser setEmail(String email) {
        this.email = email;
        return this;
    }
}
