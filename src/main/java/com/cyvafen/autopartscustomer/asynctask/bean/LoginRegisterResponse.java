/*
 * Here data is a nested CodeModel rather than a String, so the reply's data must be a JSON object
 * with a code field. That inner code is a String and is separate from the envelope's int code.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import java.io.Serializable;

public class LoginRegisterResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    /**
     * 服务端发送的验证码
     */
    private CodeModel data;

    public CodeModel getData() {
        return data;
    }

    public void setData(CodeModel data) {
        this.data = data;
    }

    /**
     * Static, so fastjson can make it without an enclosing response.
     */
    public static class CodeModel implements Serializable {

        /**
         * Declared separately because CodeModel is its own Serializable type.
         */
        private static final long serialVersionUID = 1L;
        private String code;//验证码

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
