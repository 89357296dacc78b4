/*
 * Plain serializable holder for a user's contact and profile details: birthday, email, mobile,
 * telephone, address and resume text.
 */
package cn.syvatec.gtcc.domain.sec;

import java.io.Serializable;

/**
 * 用户详细信息
 */
public class UserInfo implements Serializable {
    private String id;
    /**
     * Kept as text with no date parsing, so its format is whatever the caller supplied.
     */
    private String birthday;
    private String email;
    private String mobile;
    private String tel;
    private String address;
    /**
     * A plain string with no length limit in this class.
     */
    private String resume;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }
}
