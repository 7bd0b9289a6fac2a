/*
 * Holds a user's profile as one serializable bean. It covers identity, contact details, birthday,
 * sex, membership level, invitation codes, a two-level chain of referrers with their names, money
 * totals, a token, an identity type, a push flag, hx account fields and a list of HXFriendsModel
 * friends. Every value except the push flag and the friend list is a string, so amounts such as
 * user_distribute_money and user_total_amount are parsed before any arithmetic. The class only
 * stores and returns values and validates nothing.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;
import java.util.List;

//用户MODEL
public class UserModel implements Serializable {

    /**
     * A fixed serial version lets stored instances be read back while the field set stays
     * compatible. Fields added later then read as null in older data.
     */
    private static final long serialVersionUID = 1L;
    private String user_id;//用戶ID
    private String user_name;//昵称
    private String user_mobile;//手机号
    private String user_sex;//性别
    private String user_head_pic;//头像
    private String user_birthday;//生日
    private String user_level;//会员等级;
    private String user_invitation_code;//受邀码后四位
    private String references_invitation_code;//推荐邀请码
    private String address_address;//地址
    private String user_distribute_money;//分销余额
    private String user_total_amount;//累计消费金额
    /**
     * Each leader's id and name are separate fields set independently, and nothing here keeps a
     * name in step with its id.
     */
    private String user_first_leader;//一级推荐人id
    private String user_second_leader;//二级推荐人id
    private String user_first_leader_name;//一级推荐人姓名
    private String user_second_leader_name;//二级推荐人姓名
    private String user_token;//用戶的标示码
    private String identify_type;//身份标识类型
    /**
     * The accessors are isPushMessage() and setPushMessage(), so by JavaBeans naming the property
     * is seen as pushMessage rather than isPushMessage.
     */
    private boolean isPushMessage;//是否友推
    private String hx_user_name;//环信登录名
    private String hx_nick_name;//环信昵称
    private String hx_password;//环信密码
    /**
     * The list reference from setFriends is stored as given and is null until set. It is
     * serialized along with the user, so writing a non-null list succeeds only if its
     * HXFriendsModel elements are themselves serializable.
     */
    private List<HXFriendsModel> friends;//环信好友列表

    public boolean isPushMessage() {
        return isPushMessage;
    }

    /**
     * Assigning without this. works because the parameter is named pushMessage and does not shadow
     * the field isPushMessage.
     */
    public void setPushMessage(boolean pushMessage) {
        isPushMessage = pushMessage;
    }

    public List<HXFriendsModel> getFriends() {
        return friends;
    }

    public void setFriends(List<HXFriendsModel> friends) {
        this.friends = friends;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_birthday() {
        return user_birthday;
    }

    public void setUser_birthday(String user_birthday) {
        this.user_birthday = user_birthday;
    }

    public String getUser_distribute_money() {
        return user_distribute_money;
    }

    public void setUser_distribute_money(String user_distribute_money) {
        this.user_distribute_money = user_distribute_money;
    }

    public String getAddress_address() {
        return address_address;
    }

    public void setAddress_address(String address_address) {
        this.address_address = address_address;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_head_pic() {
        return user_head_pic;
    }

    public void setUser_head_pic(String user_head_pic) {
        this.user_head_pic = user_head_pic;
    }

    public String getUser_total_amount() {
        return user_total_amount;
    }

    public void setUser_total_amount(String user_total_amount) {
        this.user_total_amount = user_total_amount;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public String getUser_invitation_code() {
        return user_invitation_code;
    }

    public void setUser_invitation_code(String user_invitation_code) {
        this.user_invitation_code = user_invitation_code;
    }

    public String getUser_first_leader() {
        return user_first_leader;
    }

    public void setUser_first_leader(String user_first_leader) {
        this.user_first_leader = user_first_leader;
    }

    public String getUser_first_leader_name() {
        return user_first_leader_name;
    }

    public void setUser_first_leader_name(String user_first_leader_name) {
        this.user_first_leader_name = user_first_leader_name;
    }

    public String getUser_second_leader() {
        return user_second_leader;
    }

    public void setUser_second_leader(String user_second_leader) {
        this.user_second_leader = user_second_leader;
    }

    public String getUser_second_leader_name() {
        return user_second_leader_name;
    }

    public void setUser_second_leader_name(String user_second_leader_name) {
        this.user_second_leader_name = user_second_leader_name;
    }

    public String getReferences_invitation_code() {
        return references_invitation_code;
    }

    public void setReferences_invitation_code(String references_invitation_code) {
        this.references_invitation_code = references_invitation_code;
    }

    public String getUser_token() {
        return user_token;
    }

    /**
     * Replaces the token as a whole, and a null argument is stored like any other value.
     */
    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getIdentify_type() {
        return identify_type;
    }

    public void setIdentify_type(String identify_type) {
        this.identify_type = identify_type;
    }

    public String getHx_user_name() {
        return hx_user_name;
    }

    public void setHx_user_name(String hx_user_name) {
        this.hx_user_name = hx_user_name;
    }

    public String getHx_password() {
        return hx_password;
    }

    public void setHx_password(String hx_password) {
        this.hx_password = hx_password;
    }

    public String getHx_nick_name() {
        return hx_nick_name;
    }

    public void setHx_nick_name(String hx_nick_name) {
        this.hx_nick_name = hx_nick_name;
    }
}
