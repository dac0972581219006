/*
 * Holds the four login values as plain string properties: username, password, device id and
 * platform. Unlike the other DTOs, it does not extend BaseDTO. No setter checks its value, so
 * empty or null strings pass through as given.
 */
package com.galrifen.actuel.amax.amaxtrgovackiputnik.dto.auth;

public class LoginDTO {
    private String username;
    private String password;
    private String deviceId;
    private String platform;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
