/*
 * Integer event ids in three blocks, each built as an offset from a base constant. App-wide events
 * use 1001–1005, page and WebView events use 4001–4031, and the 9000 block uses 9001–9007. Ids
 * must stay unique across all blocks. A new constant takes the next free offset in its block and
 * must stay below the following base.
 */
package com.teltezo.web.constant;

public class EEventConstants {
    /**
     * Offsets start at 1, so EVT_LOGOUT is 1001 and EVT_DELETE_SAVED is 1005.
     */
    public final static int EVT_START = 1000;//特殊事件入口（特殊事件定义在从1001开始）

    public static final int EVT_LOGOUT = EVT_START + 1;
    public static final int EVT_NIGHT_MODE = EVT_START + 2;
    public static final int EVT_FULL_MODE = EVT_START + 3;
    public static final int EVT_SAVE_STATUS = EVT_START + 4;
    public static final int EVT_DELETE_SAVED = EVT_START + 5;

    /**
     * This base leaves 1006–3999 free for the first block to grow without colliding with page ids.
     */
    public final static int EVT_PAGE_START = 4000;

    public static final int EVT_PAGE_DESK_SWITCH = EVT_PAGE_START + 1;//多窗口切换事件
    public static final int EVT_PAGE_INIT_FINISH = EVT_PAGE_START + 2;//WebView初始化完成事件
    public static final int EVT_PAGE_LOAD_URL = EVT_PAGE_START + 3;
    public static final int EVT_PAGE_RELOAD_URL = EVT_PAGE_START + 4;
    public static final int EVT_PAGE_LOAD_START = EVT_PAGE_START + 5;//URL开始加载
    public static final int EVT_PAGE_RECEIVED_TITLE = EVT_PAGE_START + 6;//页面接收标题
    public static final int EVT_PAGE_RECEIVED_FAVICON = EVT_PAGE_START + 7;//页面接收icon
    public static final int EVT_PAGE_OVERRIDE_URL = EVT_PAGE_START + 8;//页面带跳转
    public static final int EVT_PAGE_PROGRESS_CHANGED = EVT_PAGE_START + 9;//网页加载进度变换
    public static final int EVT_PAGE_LOAD_CANCELED = EVT_PAGE_START + 10;
    public static final int EVT_PAGE_LOAD_FINISHED = EVT_PAGE_START + 11;//页面加载完成
    public static final int EVT_PAGE_LOAD_FAILED = EVT_PAGE_START + 12;//网页加载失败
    public static final int EVT_PAGE_SHOW_FILE_CHOOSER = EVT_PAGE_START + 13;
    public static final int EVT_PAGE_OPEN_FILE_CHOOSER = EVT_PAGE_START + 14;//打开文件
    public static final int EVT_PAGE_SCROLL_DOWN = EVT_PAGE_START + 15;
    public static final int EVT_PAGE_SCROLL_UP = EVT_PAGE_START + 16;
    public static final int EVT_PAGE_RESET_PADDING = EVT_PAGE_START + 17;//重新设置Bottom Padding
    public static final int EVT_PAGE_GO_BACK = EVT_PAGE_START + 18;
    public static final int EVT_PAGE_GO_FORWARD = EVT_PAGE_START + 19;
    public static final int EVT_PAGE_DESK_CHANGED_START = EVT_PAGE_START + 20;
    public static final int EVT_PAGE_DESK_CHANGED_POSITION_START = EVT_PAGE_START + 21;
    public static final int EVT_PAGE_UPDATE_HISTORY = EVT_PAGE_START + 22;//页面切换更新历史通知中心
    public static final int EVT_PAGE_VISIBLE = EVT_PAGE_START + 23;//用户选中到当前窗口
    public static final int EVT_PAGE_NEWS_DETAIL_HIDE = EVT_PAGE_START + 24;
    public static final int EVT_PAGE_FULLSCREEN_SHOW_BOTTOM_BAR = EVT_PAGE_START + 25;//显示bar
    public static final int EVT_PAGE_FULLSCREEN_HIDE_BOTTOM_BAR = EVT_PAGE_START + 26;//隐藏bar
    public static final int EVT_PAGE_DOWNLOAD_VIDEO_CLICK = EVT_PAGE_START + 27;//视频点击后的下载事件
    public static final int EVT_PAGE_DOWNLOAD_VIDEO_UPDATE = EVT_PAGE_START + 28;
    public static final int EVT_PAGE_CLOSE_DOWNLOAD_VIDEO = EVT_PAGE_START + 29;//关闭视频下载弹出框
    public static final int EVT_PAGE_DOWNLOAD_RENAME = EVT_PAGE_START + 30;
    /**
     * This is the highest page id, 4000 + 31 = 4031, so the next page event would use offset 32.
     */
    public static final int EVT_PAGE_VIDEO_FULL_SCREEN = EVT_PAGE_START + 31;


    /**
     * Third block base; its ids run upward from 9001.
     */
    public static final int EVT_GALLERY_START = 9000;//图库管理相关
    public static final int EVT_GALLERY_DELETE = EVT_GALLERY_START + 1;//图库管理删除逻辑
    public static final int EVT_LOGIN_SUCCESS = EVT_GALLERY_START + 2;
    public static final int EVT_REQUIRE_LOGIN = EVT_GALLERY_START + 3;
    public static final int EVT_DOWNLOAD_SUCCESS = EVT_GALLERY_START + 4;
    public static final int EVT_RATE_STAR = EVT_GALLERY_START + 5;
    public static final int EVT_FAVORITE_UPDATE = EVT_GALLERY_START + 6;
    /**
     * This is the last id in use, 9000 + 7 = 9007.
     */
    public static final int EVT_HISTORY_UPDATE = EVT_GALLERY_START + 7;
}
