/*
 * Holds the server endpoint addresses as static strings, each built by appending a fixed path to a
 * root read from a JVM system property when the class loads. It also keeps shared screen width and
 * height fields and a helper that picks a cache directory. Callers append query strings to these
 * endpoints, as the special-topic list does with rows and page. Every field is static and
 * non-final, so any code can reassign it.
 */
package com.vallalor.http;

import android.content.Context;
import android.os.Environment;

import com.vallalor.utils.DisplayUtils;

public class URL {

    /**
     * Defaults used until a URL instance is constructed; each construction overwrites both shared
     * values with the real screen size for all readers.
     */
    public static int width = 400;
    public static int height = 600;

    /**
     * Falls back to the built-in default when the vallalor.url.root system property is unset. It
     * must stay above the endpoint fields: statics initialise in textual order, and each endpoint
     * copies root once, so reassigning root later leaves the endpoints unchanged.
     */
    public static String root = System.getProperty("vallalor.url.root", "http://www.radio-service.example");

    /*每日一句*/
    public static String Api_InfoHy_AppGetDay = root + "/Api/InfoHy/AppGetDay";
    /*绿色发展*/
    public static String Api_InfoLb_AppGetList = root + "/Api/InfoLb/AppGetList";
    /*安全引导*/
    public static String Api_InfoYd_AppList = root + "/Api/InfoYd/AppList";
    /*拼团广告*/
    public static String Api_InfoGg_AppGetList = root + "/Api/InfoGg/AppGetList";
    /*新闻*/
    public static String Api_News_AppList = root + "/Api/News/AppList";
    /*评论添加*/
    public static String Api_NewsComment_Add = root + "/Api/NewsComment/Add";
    /*直播实时动态*/
    public static String Api_ZbDirect_AppGetDirect = root + "/Api/ZbDirect/AppGetDirect";
    /*我要上节目*/
    public static String Api_ZbShowlist_AppGetShowlist = root + "/Api/ZbShowlist/AppGetShowlist";
    /*登录验证*/
    public static String Api_Member_CheckLogin = root + "/Api/Member/CheckLogin";
    /*注册*/
    public static String Api_Member_Reg = root + "/Api/Member/Reg";
    /*修改密码*/
    public static String Api_Member_Change = root + "/Api/Member/ChangePassword";
    /*验证码*/
    public static String Api_Member_GetYzm = root + "/Api/Member/GetYzm";
    /*通过手机呢号重置密码*/
    public static String Api_Member_ResetPwd = root + "/Api/Member/ResetPwd";
    /*修改会员信息*/
    public static String Api_Member_ModifyMyInfo = root + "/Api/Member/ModifyMyInfo";
    /*会员详细信息*/
    public static String Api_Member_MyInfo = root + "/Api/Member/MyInfo";
    /*上传头像*/
    public static String Api_Member_UploadPictureA = root + "/Api/Member/UploadPictureA";



    /*电视节目分类*/
    public static String Api_TvType_AppGetTvType = root + "/Api/TvType/AppGetTvType";
    /*电视节目列表*/
    public static String Api_TvList_AppGetTvList = root + "/Api/TvList/AppGetTvList";
    /*电视节目评论*/
    public static String Api_TvComment_AppGetTvComment = root + "/Api/TvComment/AppGetTvComment";
    /*电视节目评论添加*/
    public static String Api_TvComment_Add = root + "/Api/TvComment/Add";
    /*电视节目评论删除*/
    public static String Api_TvComment_Modify = root + "/Api/TvComment/Modify";
    /*电视节目评论冻结（即关闭）*/
    public static String Api_TvComment_Frozen = root + "/Api/TvComment/Frozen";

    /*电台节目分类*/
    public static String Api_ListenType_AppGetListenType = root + "/Api/ListenType/AppGetListenType";
    /*电台节目列表*/
    public static String Api_ListenList_AppGetListenList = root + "/Api/ListenList/AppGetListenList";
    /*电台节目评论*/
    public static String Api_ListenComment_AppGetListenComment = root + "/Api/ListenComment/AppGetListenComment";
    /*电台节目评论添加*/
    public static String Api_ListenComment_Add = root + "/Api/ListenComment/Add";
    /*电台节目评论删除*/
    public static String Api_ListenComment_Modify = root + "/Api/ListenComment/Modify";
    /*电台节目评论冻结（即关闭）*/
    public static String Api_ListenComment_Frozen = root + "/Api/ListenComment/Frozen";


    /*点唱机*/
    public static String Api_DmJz_AppGetDmJz = root + "/Api/DmJz/AppGetDmJz";
    /*推荐的专辑*/
    public static String Api_PalPlate_AppGetPalPlate = root + "/Api/PalPlate/AppGetPalPlate";
    /*点唱机或专辑的详细歌曲列表*/
    public static String Api_PalRelease_AppGetPalRelease = root + "/Api/PalRelease/AppGetPalRelease";
    /*获取用户自己点选的歌曲列表*/
    public static String Api_PalRelease_AppGetMyPalRelease = root + "/Api/PalRelease/AppGetMyPalRelease";
    /*点歌添加*/
    public static String Api_PalRelease_Add = root + "/Api/PalRelease/Add";
    /*点歌删除*/
    public static String Api_PalRelease_Modify = root + "/Api/PalRelease/Modify";
    /*点歌冻结*/
    public static String Api_PalRelease_Frozen = root + "/Api/PalRelease/Frozen";

    /*点机机单曲 评论*/
    public static String Api_PalComment_AppGetPalComment = root + "/Api/PalComment/AppGetPalComment";
    /*点机机单曲 评论添加*/
    public static String Api_PalComment_Add = root + "/Api/PalComment/Add";
    /*点机机单曲 评论删除*/
    public static String Api_PalComment_Modify = root + "/Api/PalComment/Modify";
    /*点机机单曲 评论冻结*/
    public static String Api_PalComment_Frozen = root + "/Api/PalComment/Frozen";
    /*单曲点赞记录*/
    public static String Api_PalRelease_OnclikPaise = root + "/Api/PalRelease/OnclikPaise";


    /*茶馆服务*/
    public static String Api_HdActivity_AppGetHdActivity = root + "/Api/HdActivity/AppGetHdActivity";
    /*地点分类*/
    public static String Api_Different_List = root + "/Api/Different/List";


    /*主题活动*/
    public static String Api_NewsSpecial_AppGetNewsSpecial = root + "/Api/NewsSpecial/AppGetNewsSpecial";

    /*直播栏目*/
    public static String Api_ZbLb_AppGetList = root + "/Api/ZbLb/AppGetList";

    /*点单记录*/
    public static String Api_DmLookLog_Add = root + "/Api/DmLookLog/Add";
    /**
     * Listing and deletion endpoints that share the DmLookLog prefix with the add endpoint under
     * the same heading.
     */
    public static String Api_DmLookLog_AppGetDmLookLog = root + "/Api/DmLookLog/AppGetDmLookLog";
    public static String Api_DmLookLog_Delete = root + "/Api/DmLookLog/Delete";

    /*话动报名*/
    public static String Api_HdEnroll_Add = root + "/Api/HdEnroll/Add";

    /*新闻日期组*/
    public static String Api_NewsDay_AppList = root + "/Api/NewsDay/AppList";
    /*所有频道*/
    public static String Api_NewsPack_AllList = root + "/Api/NewsPack/AllList";
    /*所有频道*/
    public static String Api_NewsPack_AllListNew = root + "/Api/NewsPack/AllListNew";
    /*外来直播*/
    public static String Api_News_AppList_wlzb = root + "/Api/News/AppList";


    /*缓存目录 */
    public static String FilePath_Book = "/Book/";
    /**
     * Both folder segments begin and end with a slash, so they fit between a base path and a file
     * name, giving for example a cache path, then /Err/, then the file name.
     */
    public static String FilePath_Err = "/Err/";

    /**
     * Creating an instance only records the screen size in the static width and height; the object
     * itself holds no state.
     */
    public URL(Context context) {
        width = DisplayUtils.getScreenW(context);
        height = DisplayUtils.getScreenH(context);
    }


    /**
     * Returns the app's external cache folder when external storage is mounted, or when that
     * storage is built in and not removable; otherwise it returns the internal cache folder. On a
     * device whose removable card is unmounted, for example, the internal cache path is returned.
     */
    public static String getDiskCachePath( Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            return context.getExternalCacheDir().getPath();
        }else{
            return context.getCacheDir().getPath();
        }
    }
}
