package unnamed;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.bucket.BucketInitializer;

import java.util.Locale;

public interface UrlConstants {
    String agreementUrl = String.format(
            Locale.CHINA,
            "https://portal.example/scenead-frontend/qa/agreement?prdid=%s&channel=%s",
            BucketInitializer.getConfig().getProductId(),
            ChannelUtils.getChannel(Utils.getApp())
    );
    String policyUrl =
            String.format(
                    Locale.CHINA,
                    "https://portal.example/scenead-frontend/qa/policy?prdid=%s&channel=%s",
                    BucketInitializer.getConfig().getProductId(),
                    ChannelUtils.getChannel(Utils.getApp())
            );

    String exitDialogFeatureUrl =
            "huyi_frontend_service/common?funid=44&appid=1&sa_page_enter=%E9%80%80%E5%87%BA%E5%BC%B9%E7%AA%97";
    String luckyStarMarketUrl =
            "huyi_frontend_service/files/html/lucky_star_market/index.html?scene=CheckScene&prdid=18503";
    String calendarQuestionUrl =
        "https://quiz.example/question-frontend/calendar/index";
    String featureUrlFunid51 =
            "huyi_frontend_service/common?funid=51&appid=1";
    String productUrlType1 = "huyi_frontend_service/common?funid=30&appid=1&prdid=" + BucketInitializer.getConfig().getProductId() + "&type=1";
    String productUrlType2 = "huyi_frontend_service/common?funid=30&appid=1&prdid=" + BucketInitializer.getConfig().getProductId() + "&type=2";
    String productUrlType3 = "huyi_frontend_service/common?funid=30&appid=1&prdid=" + BucketInitializer.getConfig().getProductId() + "&type=3";
    String featureUrlFunid50 =
            "huyi_frontend_service/common?funid=50&appid=1";
    String featureUrlFunid7 =
            "huyi_frontend_service/common?funid=7&appid=1";
    String featureUrlFunid6 =
            "huyi_frontend_service/common?funid=6&appid=1";
    String featureUrlFunid10 =
            "huyi_frontend_service/common?funid=10&appid=1";
    String featureUrlFunid11 =
            "huyi_frontend_service/common?funid=11&appid=1";
    String featureUrlFunid20 =
            "huyi_frontend_service/common?funid=20&appid=1";
    String featureUrlFunid46 =
            "huyi_frontend_service/common?funid=46&appid=1&type=2&tab=1";
    String featureUrlFunid54 =
            "huyi_frontend_service/common?funid=54&appid=1";
    String featureUrlFunid135Type =
            "huyi_frontend_service/common?funid=135&appid=1&type=";
    String featureUrlFunid95Back =
            "huyi_frontend_service/common?funid=95&appid=1&type=2&tab=1&back=1";
    String featureUrlFunid134 =
            "huyi_frontend_service/common?funid=134&appid=1";
    String featureUrlFunid50Alt =
            "huyi_frontend_service/common?funid=50&appid=1";
    String featureUrlFunid131 =
            "huyi_frontend_service/common?funid=131&appid=1";
    String featureUrlFunid73 =
            "huyi_frontend_service/common?funid=73&appid=1";
    String productFeatureUrl59 =
            "huyi_frontend_service/common?funid=59&appid=1&prdid=" + BucketInitializer.getConfig().getProductId();
    String topicFeatureUrl =
          "huyi_frontend_service/common?funid=130&appid=1&ifJnStep=1&topicId=";

}
