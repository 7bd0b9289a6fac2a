package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 版本更新信息。Only VersionResponse names it, and nothing reads a field of it yet.
 */
public class VersionModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
