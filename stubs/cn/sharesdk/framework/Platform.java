// Stand-in for ShareSDK's Platform (not rebuilt): the share target named in callbacks.
package cn.sharesdk.framework;

public class Platform {
}
