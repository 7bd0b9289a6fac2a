package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 版本更新信息，UpdateManager 读取
 */
public class VersionModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String version_code;//版本号，大于本地versionCode时提示更新
    private String version_name;
    private String download_url;
    private String description;//更新说明

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
