package com.game.motionelf.response;

/**
 * Canned JSON responses for the game catalog requests.
 */
public class ApiResponses {
    
    /**
     * Response to get_re_games: recommended games, banner images and videos
     */
    public static String recommendedGamesJson = "{\"err\":0,\"action\":\"get_re_games\",\"result\":{\"games\":[{\"type\":0,\"title\":\"周四晚上 为了荣誉而战！\",\"value\":\"794\",\"pic\":\"http://www.gamecatalog.example/uploadfile/2015/1222/20151222065355334.jpg\",\"sign\":\"http://www.gamecatalog.example/uploadfile/2015/1222/20151222065405394.png\",\"icon\":\"http://www.gamecatalog.example/uploadfile/2015/1010/20151010055041772.png\",\"size\":\"231\",\"desc\":\"《王者荣耀》是全球首款5V5英雄公平对战手游，腾讯最新MOBA手游大作！作为一款MOBA类游戏，《王者荣耀》特色多多，在同类的游戏中可谓是一枝独秀，艳压全场。\"},{\"type\":0,\"title\":\"星战风暴\",\"value\":\"829\",\"pic\":\"http://www.gamecatalog.example/uploadfile/2015/1215/20151215033814229.png\",\"sign\":\"\",\"icon\":\"http://www.gamecatalog.example/uploadfile/2015/1215/20151215025021327.png\",\"size\":\"131\",\"desc\":\"第十届移动游戏金苹果奖“最受期待奖”得主《星战风暴》，人气科幻小说作家“骷髅精灵”同名小说独家正版授权，起点大神联合首推，深度还原小说剧情，打破传统ACT游戏的单主角战斗模式，QTE操作，还原格斗本质。全民变身，机甲合体，速来参与未来之战！\"},{\"type\":0,\"title\":\"时空召唤\",\"value\":\"828\",\"pic\":\"http://www.gamecatalog.example/uploadfile/2015/1215/20151215033906918.png\",\"sign\":\"\",\"icon\":\"http://www.gamecatalog.example/uploadfile/2015/1209/20151209054818268.png\",\"size\":\"156\",\"desc\":\"“电竞女神”Angelababy代言，不卖道具、不刷副本、大战术地图、科幻新世界，属于MOBA热爱者的《时空召唤》，高度还原MOBA端游品质，公平竞技，拼技术，秀操作，登上战场巅峰！\"},{\"type\":0,\"title\":\"梦三国\",\"value\":\"827\",\"pic\":\"http://www.gamecatalog.example/uploadfile/2015/1215/20151215033924979.png\",\"sign\":\"http://www.gamecatalog.example/uploadfile/2015/1130/20151130120616215.png\",\"icon\":\"http://www.gamecatalog.example/uploadfile/2015/1209/20151209054709812.png\",\"size\":\"199\",\"desc\":\"梦三国手游来了！全球前三端游MOBA团队倾力打造，提供1V1/3V3/5V5组队开黑多模式对战，打造30秒上手3分钟超神8分钟一局超快节奏手机MOBA体验。让玩家随时随地拿起手机组队开黑。\"}],\"image_top\":\"http://www.gamecatalog.example/uploadfile/2015/0619/20150619014000344.jpg\",\"image_collection\":\"http://www.gamecatalog.example/uploadfile/2015/0619/20150619014212622.jpg\",\"videos\":[{\"id\":-1,\"icon\":\"http://www.gamecatalog.example/uploadfile/2015/0619/20150619111853703.png\",\"title\":\"游点看点\",\"video\":\"http://video.gamecatalog.example/game%20for%20TV.mp4\"},{\"id\":540,\"icon\":\"http://www.gamecatalog.example/uploadfile/2015/0109/20150109053939131.png\",\"title\":\"全民突击\",\"video\":\"http://video.gamecatalog.example/quanmintuji854.mp4\"},{\"id\":479,\"icon\":\"http://www.gamecatalog.example/uploadfile/2015/0519/20150519022653304.png\",\"title\":\"拳皇97\",\"video\":\"http://video.gamecatalog.example/quanhua854.mp4\"},{\"id\":659,\"icon\":\"http://www.gamecatalog.example/uploadfile/2015/0522/20150522043211822.png\",\"title\":\"魔龙与勇士\",\"video\":\"http://video.gamecatalog.example/molongyuyongshi.mp4\"},{\"id\":660,\"icon\":\"http://www.gamecatalog.example/uploadfile/2015/0526/20150526113550772.png\",\"title\":\"世界2：风暴帝国\",\"video\":\"http://video.gamecatalog.example/shijie2.mp4\"},{\"id\":42,\"icon\":\"http://www.gamecatalog.example/uploadfile/2014/0418/20140418065216929.png\",\"title\":\"极品飞车17\",\"video\":\"http://video.gamecatalog.example/jipinfeiche.mp4\"}]}}";
    
    /**
     * Response to get_category_info: the game categories
     */
    public static String categoryListJson = "{\"err\":0,\"action\":\"get_category_info\",\"result\":[{\"id\":1,\"name\":\"所有游戏\",\"listbg\":\"http://www.gamecatalog.example/uploadfile/2015/0316/all_20150316.jpg\",\"num\":490},{\"id\":2,\"name\":\"体感专区\",\"listbg\":\"http://www.gamecatalog.example/uploadfile/2015/0316/motion_20150316.jpg\",\"num\":50},{\"id\":8,\"name\":\"大型精选\",\"listbg\":\"http://www.gamecatalog.example/uploadfile/2015/0316/large_20150316.jpg\",\"num\":63},{\"id\":16,\"name\":\"女生必玩\",\"listbg\":\"girls\",\"num\":40},{\"id\":17,\"name\":\"街机双人\",\"listbg\":\"arcade\",\"num\":19},{\"id\":3,\"name\":\"跑酷竞速\",\"listbg\":\"http://www.gamecatalog.example/uploadfile/2015/0316/parkour_20150316.jpg\",\"num\":96},{\"id\":4,\"name\":\"飞行射击\",\"listbg\":\"http://www.gamecatalog.example/uploadfile/2015/0316/flight_20150316.jpg\",\"num\":60},{\"id\":5,\"name\":\"动作冒险\",\"listbg\":\"http://www.gamecatalog.example/uploadfile/2015/0316/action_20150316.jpg\",\"num\":177},{\"id\":7,\"name\":\"体育格斗\",\"listbg\":\"http://www.gamecatalog.example/uploadfile/2015/0316/combat_20150316.jpg\",\"num\":52},{\"id\":11,\"name\":\"益智娱乐\",\"listbg\":\"http://www.gamecatalog.example/uploadfile/2015/0316/puzzle_20150316.jpg\",\"num\":152},{\"id\":12,\"name\":\"免驱游戏\",\"listbg\":\"freedrive\",\"num\":75},{\"id\":18,\"name\":\"网络游戏\",\"listbg\":\"http://www.gamecatalog.example/uploadfile/2015/0316/network_20150316.jpg\",\"num\":43}]}";
    
    /**
     * Response to get_category_tvgames: the TV game categories
     */
    public static String tvCategoryJson = "{\"err\":0,\"action\":\"get_category_tvgames\",\"result\":[{\"id\":2,\"name\":\"体感游戏\",\"listbg\":\"http://www.gamecatalog.example/uploadfile/2015/0302/20150302100703619.jpg\",\"num\":0}]}";

    /**
     * Response to get_all_games: every game of the catalogue with its package
     */
    public static String allGamesJson = "{\"err\":0,\"action\":\"get_all_games\",\"result\":[{\"id\":794,\"name\":\"王者荣耀\",\"pkgname\":\"com.gamecatalog.example.g794\",\"display\":1},{\"id\":829,\"name\":\"星战风暴\",\"pkgname\":\"com.gamecatalog.example.g829\",\"display\":1},{\"id\":828,\"name\":\"时空召唤\",\"pkgname\":\"com.gamecatalog.example.g828\",\"display\":1},{\"id\":827,\"name\":\"梦三国\",\"pkgname\":\"com.gamecatalog.example.g827\",\"display\":1}]}";

    /**
     * Response to get_extra_games: the service list, apps the pad plays that the hall does not sell
     */
    public static String serviceListJson = "{\"err\":0,\"action\":\"get_extra_games\",\"result\":[]}";

}
