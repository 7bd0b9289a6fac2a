// Stands in for ShareSDK's QQ platform (social sharing): only its name is used.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
