/*
 * Carries the login result: a token string, a user object and two boolean flags, held in plain
 * fields behind getters and setters.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.auth;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.UserDTO;

public class UserTokenDTO {

    private String token;
    private UserDTO user;
    private boolean customerNeedStatus;
    private boolean checkWeight;

    /**
     * Jackson needs this no-argument constructor so it can create the object before filling the
     * fields through the setters.
     */
    public UserTokenDTO(){}

    public UserTokenDTO(String token, UserDTO user, boolean customerNeedStatus, boolean checkWeight) {
        this.token = token;
        this.user = user;
        this.customerNeedStatus = customerNeedStatus;
        this.checkWeight = checkWeight;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserDTO getUser() {
        return user;
    }

    /**
     * Binds the JSON key "user" to this setter when Jackson reads the object.
     */
    @JsonProperty(value = "user")
    public void setUser(UserDTO user) {
        this.user = user;
    }

    public boolean isCustomerNeedStatus() {
        return customerNeedStatus;
    }

    public void setCustomerNeedStatus(boolean customerNeedStatus) {
        this.customerNeedStatus = customerNeedStatus;
    }

    public boolean isCheckWeight() {
        return checkWeight;
    }

    public void setCheckWeight(boolean checkWeight) {
        this.checkWeight = checkWeight;
    }
}
