package com.zentaria.iportal.utils;

import android.content.Context;
import android.text.TextUtils;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.ActivityInfoDetail;
import com.zentaria.iportal.bean.ActivityInfoItem;
import com.zentaria.iportal.bean.AdList;
import com.zentaria.iportal.bean.BannerDetail;
import com.zentaria.iportal.bean.BannerListResult;
import com.zentaria.iportal.bean.FuncList;
import com.zentaria.iportal.bean.HomeEditItem;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.bean.HomeUsurpScreenResult;
import com.zentaria.iportal.bean.TextSwitcherItem;
import com.zentaria.iportal.bean.VersionInfo;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import android.graphics.Bitmap;
import com.example.iddfacelibrary.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.AtyInsureQueryBean;
import com.zentaria.iportal.bean.AtyResearch;
import com.zentaria.iportal.bean.AtyResearchClass;
import com.zentaria.iportal.bean.AtyResearchClassName;
import com.zentaria.iportal.bean.AtyResearchCodeDesc;
import com.zentaria.iportal.bean.AtyResearchInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.CustomMenuItem;
import com.zentaria.iportal.bean.CustomMenuListResult;
import com.zentaria.iportal.bean.CustomModuleBean;
import com.zentaria.iportal.bean.DailyDetailInfo;
import com.zentaria.iportal.bean.DailySalaryResult;
import com.zentaria.iportal.bean.NameAddressBookResult;
import com.zentaria.iportal.bean.QrcodeScanResult;
import com.zentaria.iportal.bean.SeniorityInfo;
import com.zentaria.iportal.microclass.bean.ChallengeInfos;
import java.util.HashMap;
import java.util.Map;
import com.zentaria.iportal.bean.CalendarInfo;
import com.zentaria.iportal.bean.CustomerListResult;
import com.zentaria.iportal.bean.CustomerService;
import com.zentaria.iportal.bean.DataByFactory;
import com.zentaria.iportal.bean.IWantRecommandRewardsType;
import com.zentaria.iportal.bean.IntegralSignInfo;
import com.zentaria.iportal.bean.IntegralSignItem;
import com.zentaria.iportal.bean.IntegralSignMoneyInfo;
import com.zentaria.iportal.bean.IntegralSignMoneyResult;
import com.zentaria.iportal.bean.MalfeasanceAgreeBean;
import com.zentaria.iportal.bean.MyIdea;
import com.zentaria.iportal.bean.MyIdeaMessageInfo;
import com.zentaria.iportal.bean.MyInfoTipsResult;
import com.zentaria.iportal.bean.OverTimeBookBean;
import com.zentaria.iportal.bean.RechargeBean;
import com.zentaria.iportal.food.bean.CResult;
import com.zentaria.iportal.heart.bean.HeartBean;
import com.zentaria.iportal.life.bean.Area;
import com.zentaria.iportal.life.bean.Floor;
import com.zentaria.iportal.life.bean.ShoeCaseMapResult;
import com.zentaria.iportal.microclass.bean.MicroClassMyCourseDetail;
import com.zentaria.iportal.microclass.bean.MicroClassMyCourseOfDate;
import com.zentaria.iportal.microclass.bean.MicroClassMyCourseResult;
import java.net.URLEncoder;
import com.zentaria.iportal.bean.InternalRecommendHistoryInfo;
import com.zentaria.iportal.bean.MyInfos;
import com.zentaria.iportal.bean.PriceBean;
import com.zentaria.iportal.bean.RechargeFlowBean;
import com.zentaria.iportal.bean.RechargeNoteInfoBean;
import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.bean.VoteInfo;
import com.zentaria.iportal.bean.VoteItemDetailInfo;
import com.zentaria.iportal.food.bean.DepositItem;
import com.zentaria.iportal.food.bean.DepositResult;
import com.zentaria.iportal.heart.bean.HeartPolicyItem;
import com.zentaria.iportal.life.bean.ShoeBoxMenu;
import com.zentaria.iportal.life.bean.ShoeBoxMenuResult;
import com.zentaria.iportal.life.bean.ShoeCaseManagerQuery;
import com.zentaria.iportal.life.bean.ShoeCaseRepairQueryInfo;
import com.zentaria.iportal.life.bean.ShoeCaseRepairQueryResult;
import com.zentaria.iportal.microclass.bean.MicroClassMyVacateCourse;
import com.zentaria.iportal.microclass.bean.MicroClassMyVacateList;
import com.zentaria.iportal.bean.AtyResearchAnswer;
import com.zentaria.iportal.bean.AtyResearchAnswerList;
import com.zentaria.iportal.bean.DistributeBean;
import com.zentaria.iportal.bean.GetAPPNewsResult;
import com.zentaria.iportal.bean.InternalRecommendRecordsLineChart;
import com.zentaria.iportal.bean.LineChartNode;
import com.zentaria.iportal.bean.MenuNews;
import com.zentaria.iportal.bean.MyOrderInfoList;
import com.zentaria.iportal.bean.MyRightResult;
import com.zentaria.iportal.bean.OrderInfo;
import com.zentaria.iportal.bean.RechargeBean02;
import com.zentaria.iportal.bean.RechargeNoteRight;
import com.zentaria.iportal.bean.RechargeNoteRightBean;
import com.zentaria.iportal.bean.RightDetail;
import com.zentaria.iportal.bean.ShoeQueryResult;
import com.zentaria.iportal.bean.ShoeQueryResultDetail;
import com.zentaria.iportal.life.bean.LifeWalkDetailBean;
import com.zentaria.iportal.life.bean.LifeWalkGPSBean;
import com.zentaria.iportal.life.bean.LifeWalkLine;
import com.zentaria.iportal.life.bean.LifeWalkStationBean;
import com.zentaria.iportal.bean.ActivityEnrollItemDetail;
import com.zentaria.iportal.bean.EWalletMenuResult;
import com.zentaria.iportal.bean.GetThemePath;
import com.zentaria.iportal.bean.HappyTimeWisdomHomeDetailList;
import com.zentaria.iportal.bean.HappyTimeWisdomStageHomeBean;
import com.zentaria.iportal.bean.InviteInfo;
import com.zentaria.iportal.bean.InvitePrizeRuleInfo;
import com.zentaria.iportal.bean.NewsDetail;
import com.zentaria.iportal.bean.RechargeRecordItemBean;
import com.zentaria.iportal.bean.RechargeRecordListBean;
import com.zentaria.iportal.bean.WeekNewsItemResult;
import com.zentaria.iportal.bean.WeekNewsResult;
import com.zentaria.iportal.bean.WeekNewsResultDetail;
import com.zentaria.iportal.heart.bean.AttendanceBean;
import com.zentaria.iportal.microclass.bean.AttendCourseToday;
import com.zentaria.iportal.microclass.bean.AttendCourseToday.CourseTodayLT;
import com.zentaria.iportal.microclass.bean.AttendStatusReport;
import com.zentaria.iportal.microclass.bean.AttendStatusReport.AttendStatusLT;
import com.zentaria.iportal.safe.bean.NdaDialogResult;
import com.zentaria.iportal.workinfo.bean.EnrollGroupBean;
import com.zentaria.iportal.workinfo.bean.EnrollItemBean;
import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.Attendance;
import com.zentaria.iportal.bean.AttendanceList;
import com.zentaria.iportal.bean.CourseDetailList;
import com.zentaria.iportal.bean.CourseInfoList;
import com.zentaria.iportal.bean.EntranceException;
import com.zentaria.iportal.bean.EntranceExceptionItem;
import com.zentaria.iportal.bean.EntranceExceptionList;
import com.zentaria.iportal.bean.GetNewsChannel;
import com.zentaria.iportal.bean.IWantEnrollActivityItem;
import com.zentaria.iportal.bean.KeyPostAllowance;
import com.zentaria.iportal.bean.KeyPostAllowanceInfo;
import com.zentaria.iportal.bean.LeaveApplicationTrace;
import com.zentaria.iportal.bean.LeaveApplicationTraceDetail;
import com.zentaria.iportal.bean.LeaveApplicationTraceNode;
import com.zentaria.iportal.bean.NewsPreUrl;
import com.zentaria.iportal.bean.PlanPostLevelList;
import com.zentaria.iportal.bean.RechargeChoiceBean;
import com.zentaria.iportal.bean.WorkPlanResult;
import com.zentaria.iportal.workinfo.bean.WorkExperienceBean;
import com.zentaria.iportal.workinfo.bean.WorkExperienceGroupBean;
import com.zentaria.iportal.bean.EntranceTotal;
import com.zentaria.iportal.bean.EntranceTotalItem;
import com.zentaria.iportal.bean.EntranceTotalUp;
import com.zentaria.iportal.bean.GetLeaveInfoResult;
import com.zentaria.iportal.bean.GetYear;
import com.zentaria.iportal.bean.GetYearInCome;
import com.zentaria.iportal.bean.GetYearIncomeResult;
import com.zentaria.iportal.bean.InternalRecommandDetailOneStatusEntity;
import com.zentaria.iportal.bean.InternalRecommandDetailTwoStatusEntity;
import com.zentaria.iportal.bean.NotWork;
import com.zentaria.iportal.bean.NotWorkList;
import com.zentaria.iportal.bean.VacateBigType;
import com.zentaria.iportal.bean.VacateSmallType;
import com.zentaria.iportal.heart.bean.HeartReasonBean;
import com.zentaria.iportal.bean.ActivityLogResult;
import com.zentaria.iportal.bean.BookAgenda;
import com.zentaria.iportal.bean.BookAgendaResult;
import com.zentaria.iportal.bean.BookCommentList;
import com.zentaria.iportal.bean.BookCommentResult;
import com.zentaria.iportal.bean.FactoryBaseInfo;
import com.zentaria.iportal.bean.GetLeaveRecordsResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.InternalRecommendDetailResult;
import com.zentaria.iportal.bean.LeaveBean;
import com.zentaria.iportal.bean.LeaveItemBean;
import com.zentaria.iportal.bean.LeaveItemListBean;
import com.zentaria.iportal.bean.LeaveRecordInfo;
import com.zentaria.iportal.bean.NoticeDeliver;
import com.zentaria.iportal.bean.NoticeDeliverDetail;
import com.zentaria.iportal.bean.OvertimeEmpBaseInfo;
import com.zentaria.iportal.bean.SeckillRecord;
import com.zentaria.iportal.life.bean.FactoryBean;
import com.zentaria.iportal.life.bean.FactoryItemBean;
import com.zentaria.iportal.life.bean.LifeMyRecordBean;
import com.zentaria.iportal.life.bean.LifeMyRecordItemBean;
import com.zentaria.iportal.bean.BookCategoryResult;
import com.zentaria.iportal.bean.BookDetailResult;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.BookTypeInfo;
import com.zentaria.iportal.bean.PerfectAccountInfo;
import com.zentaria.iportal.bean.RemoveNameTrack;
import com.zentaria.iportal.bean.RemoveNameTrackItemDetail;
import com.zentaria.iportal.bean.RemoveNameTrackItemLog;
import com.zentaria.iportal.life.bean.DormAreaBean;
import com.zentaria.iportal.life.bean.DormBulidBean;
import com.zentaria.iportal.life.bean.DormFloorBean;
import com.zentaria.iportal.life.bean.DormTypeBean;
import com.zentaria.iportal.life.bean.LifeClothesBean;
import com.zentaria.iportal.life.bean.LifeClothesBlockBean;
import com.zentaria.iportal.life.bean.LifeClothesPicShowBean;
import com.zentaria.iportal.life.bean.LifeDormitoryPlanBean;
import com.zentaria.iportal.life.bean.LifeWalkBaseBean;
import com.zentaria.iportal.life.bean.RepairShoeCaseTypeResult;
import com.zentaria.iportal.life.bean.ShoeCaseInfo;
import java.io.File;
import com.zentaria.iportal.bean.AccountBaseInfo;
import com.zentaria.iportal.bean.BookDetailByTypeResult;
import com.zentaria.iportal.bean.BookRankingResult;
import com.zentaria.iportal.bean.BookRecommendResult;
import com.zentaria.iportal.bean.GetFiredInfoResult;
import com.zentaria.iportal.bean.MicroClassOnlineTestResult;
import com.zentaria.iportal.bean.ReportOnlineCode;
import com.zentaria.iportal.food.bean.InstantMessage;
import com.zentaria.iportal.life.bean.LifeFoodBean;
import com.zentaria.iportal.life.bean.LifeFoodItemBean;
import com.zentaria.iportal.life.bean.LifeHomeBean;
import com.zentaria.iportal.life.bean.LifeHomeDetail;
import com.zentaria.iportal.life.bean.LifeHomeDetailItem;
import com.zentaria.iportal.life.bean.LifeHomeItemBean;
import com.zentaria.iportal.pz.bean.SubsidyAgreeBean;
import com.zentaria.iportal.pz.bean.SubsidyAgreeItemBean;
import com.zentaria.iportal.bean.CertificateInfo;
import com.zentaria.iportal.bean.CertificateInfoResult;
import com.zentaria.iportal.bean.OTConfirmStatus;
import com.zentaria.iportal.bean.OverTimeAgreeBean;
import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportal.food.bean.FoodFilter;
import com.zentaria.iportal.food.bean.FoodFilterFilter;
import com.zentaria.iportal.food.bean.FoodFilterFilterItem;
import com.zentaria.iportal.food.bean.FoodFilterLocation;
import com.zentaria.iportal.food.bean.FoodFilterLocationChild;
import com.zentaria.iportal.food.bean.FoodGroupBuying;
import com.zentaria.iportal.food.bean.FoodGroupBuyingItem;
import com.zentaria.iportal.life.bean.LifeResiceOut;
import com.zentaria.iportal.life.bean.LifeResideDetailBean;
import com.zentaria.iportal.life.bean.LifeResideDetailItemBean;
import com.zentaria.iportal.pz.bean.SubsidyBean;
import com.zentaria.iportal.pz.bean.SubsidyItemBean;
import android.os.Environment;
import com.zentaria.iportal.bean.HitEggInit;
import com.zentaria.iportal.bean.HitEggResult;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.food.bean.FoodHome;
import com.zentaria.iportal.food.bean.FoodHomeArea;
import com.zentaria.iportal.food.bean.FoodModule;
import com.zentaria.iportal.food.bean.FoodModuleItem;
import com.zentaria.iportal.life.bean.CardInfoBean;
import com.zentaria.iportal.life.bean.CardInfoItemBean;
import com.zentaria.iportal.life.bean.LifeResiceRepair;
import com.zentaria.iportal.life.bean.LifeResiceRepairItem;
import com.zentaria.iportal.life.bean.LifeResideBean;
import com.zentaria.iportal.life.bean.LifeResideDormFlowBean;
import com.zentaria.iportal.life.bean.LifeResideItemBean;
import com.zentaria.iportal.bean.AtyCard;
import com.zentaria.iportal.bean.AtyCardItem;
import com.zentaria.iportal.bean.LimitedSpikeResult;
import com.zentaria.iportal.bean.OverTimeWorkTypeInfo;
import com.zentaria.iportal.bean.OvertimeWorkingInfo;
import com.zentaria.iportal.bean.OvetimeWorkingDetials;
import com.zentaria.iportal.bean.SpikeList;
import com.zentaria.iportal.bean.SysDaysOffResult;
import com.zentaria.iportal.life.bean.LifeResiceRepairDetail;
import com.zentaria.iportal.life.bean.LifeWalkBean;
import com.zentaria.iportal.life.bean.LifeWalkCarBean;
import com.zentaria.iportal.life.bean.LifeWalkCarTypeBean;
import com.zentaria.iportal.lovereading.bean.LoveReadingActivityDetail;
import com.zentaria.iportal.lovereading.bean.LoveReadingActivityInfo;
import com.zentaria.iportal.lovereading.bean.LoveReadingActivityResult;
import com.zentaria.iportal.lovereading.bean.LoveReadingBannerInfo;
import com.zentaria.iportal.lovereading.bean.LoveReadingBannerInfo.BannerItem;
import com.zentaria.iportal.bean.GetGuidePicResult;
import com.zentaria.iportal.bean.LuckyTurntableAward;
import com.zentaria.iportal.bean.LuckyTurntableAwardInfo;
import com.zentaria.iportal.bean.PerfectBean;
import com.zentaria.iportal.bean.PerfectCommonTypeBean;
import com.zentaria.iportal.bean.RechargeChangeBean;
import com.zentaria.iportal.bean.RechargeChangeListBean;
import com.zentaria.iportal.bean.ResignationAttendance;
import com.zentaria.iportal.bean.ResignationAttendanceItem;
import com.zentaria.iportal.bean.TaxQueryBean;
import com.zentaria.iportal.bean.TaxQueryBeanList;
import com.zentaria.iportal.bean.TaxQueryBeanSubList;
import com.zentaria.iportal.food.bean.FoodMineTeam;
import com.zentaria.iportal.food.bean.FoodMineTeamItem;
import com.zentaria.iportal.lovereading.bean.LoveReadingBook;
import com.zentaria.iportal.lovereading.bean.LoveReadingBookResult;
import com.zentaria.iportal.microclass.bean.ChampionInfo;
import com.zentaria.iportal.bean.CheckCardLimit2Result;
import com.zentaria.iportal.bean.GetNewsList;
import com.zentaria.iportal.bean.GetTempCardInfoResult;
import com.zentaria.iportal.bean.HappyTimeAnswerList;
import com.zentaria.iportal.bean.HappyTimePraiseResult;
import com.zentaria.iportal.bean.HappyTimePrizeInfo;
import com.zentaria.iportal.bean.HappyTimePrizeResult;
import com.zentaria.iportal.bean.HappyTimeQuestionResult;
import com.zentaria.iportal.bean.HappyTimeTopicList;
import com.zentaria.iportal.bean.LuckyTurntableAwardResult;
import com.zentaria.iportal.bean.LuckyTurntableAwardResultInfo;
import com.zentaria.iportal.bean.LuckyTurntablePrizeRecords;
import com.zentaria.iportal.bean.LuckyTurntablePrizeRecordsItem;
import com.zentaria.iportal.bean.PerformanceInfo;
import com.zentaria.iportal.bean.PerformanceInfoList;
import com.zentaria.iportal.bean.ResignationHandover;
import com.zentaria.iportal.bean.ResignationHandoverItem;
import com.zentaria.iportal.bean.RestYearResult;
import com.zentaria.iportal.bean.TelNumberByFactoryResult;
import com.zentaria.iportal.bean.TelNumberCategories;
import com.zentaria.iportal.bean.TelNumberDetails;
import com.zentaria.iportal.bean.TelNumberFactory;
import com.zentaria.iportal.microclass.bean.MCCourseSerie;
import com.zentaria.iportal.bean.CheckMountGuard;
import com.zentaria.iportal.bean.CheckMountGuardDeptInfo;
import com.zentaria.iportal.bean.CheckMountGuardLineInfo;
import com.zentaria.iportal.bean.CheckMountGuardStationInfo;
import com.zentaria.iportal.bean.HappyTiemStandardList;
import com.zentaria.iportal.bean.HappyTimeTestGetResult;
import com.zentaria.iportal.bean.HappyTimeTitleList;
import com.zentaria.iportal.bean.HappyTimeTitleListInfo;
import com.zentaria.iportal.bean.HappyTimeWisdomRingResult;
import com.zentaria.iportal.bean.RewardDetail;
import com.zentaria.iportal.bean.RewardInfoResult;
import com.zentaria.iportal.bean.ShareInfo;
import com.zentaria.iportal.food.bean.Order;
import com.zentaria.iportal.food.bean.OrderChange;
import com.zentaria.iportal.food.bean.OrderListResult;
import com.zentaria.iportal.life.bean.ReturnBoxInfoResult;
import com.zentaria.iportal.microclass.bean.MCCourseSeries;
import com.zentaria.iportal.send.blessings.bean.GetThemeBGInfoResult;
import com.zentaria.iportal.bean.CheckLoginResult;
import com.zentaria.iportal.bean.HealthInfo;
import com.zentaria.iportal.bean.HealthInfoItem;
import com.zentaria.iportal.bean.LeaveFormTrackingResult;
import com.zentaria.iportal.bean.LeaveSignLog;
import com.zentaria.iportal.bean.ReportTYSocialBean;
import com.zentaria.iportal.food.bean.FoodEverywhere;
import com.zentaria.iportal.food.bean.FoodSection;
import com.zentaria.iportal.food.bean.PersonalTailorHome;
import com.zentaria.iportal.food.bean.PersonalTailorMine;
import com.zentaria.iportal.food.bean.PersonalTailorMineItem;
import com.zentaria.iportal.heart.bean.HeartMenuBean;
import com.zentaria.iportal.life.bean.LifeClothesChangeMsg;
import com.zentaria.iportal.safe.bean.FirePromotionBean;
import com.zentaria.iportal.safe.bean.FirePromotionItemBean;
import com.zentaria.iportal.send.blessings.bean.GetThemeInfoResult;
import com.zentaria.iportal.bean.IWantRecommandPhoneAndRewards;
import com.zentaria.iportal.bean.IWantRecommandRewardsFactory;
import com.zentaria.iportal.bean.PersonnelChangesDetail;
import com.zentaria.iportal.bean.PersonnelChangesInfo;
import com.zentaria.iportal.bean.ToDayHomeList;
import com.zentaria.iportal.life.bean.LifeClothesChangeMsgItem;
import com.zentaria.iportal.life.bean.LifeHomeBaseBean;
import com.zentaria.iportal.safe.bean.FireExitsAreaBean;
import com.zentaria.iportal.safe.bean.FireExitsBean;
import com.zentaria.iportal.safe.bean.FireExitsFloorBean;
import com.zentaria.iportal.safe.bean.FireExitsbulidBean;
import com.zentaria.iportal.safe.bean.FirePromotion;
import com.zentaria.iportal.safe.bean.FirePromotionItem;
import com.zentaria.iportal.send.blessings.bean.GetMainPicResult;
import com.zentaria.iportal.send.blessings.bean.GetThemeToastsInfoResult;
import com.zentaria.iportal.workinfo.bean.MajorFieldBean;
import com.zentaria.iportal.workinfo.bean.MajorFieldResult;
import com.zentaria.iportal.bean.MemberCenterInfo;
import com.zentaria.iportal.bean.MemberEquityInfo;
import com.zentaria.iportal.bean.MessageTypeResult;
import com.zentaria.iportal.bean.ProxyInfo;
import com.zentaria.iportal.bean.SetIDCardUpdateResult;
import com.zentaria.iportal.bean.ToDayQuery;
import com.zentaria.iportal.bean.ToDayQueryList;
import com.zentaria.iportal.heart.bean.HeartMarkBean;
import com.zentaria.iportal.life.bean.Life;
import com.zentaria.iportal.life.bean.LifeClothesChange;
import com.zentaria.iportal.life.bean.LifeClothesChangeSiteList;
import com.zentaria.iportal.life.bean.LifeClothesChangeTypeList;
import com.zentaria.iportal.life.bean.LifeClothesTake;
import com.zentaria.iportal.life.bean.LifeClothesTakeList;
import com.zentaria.iportal.bean.HrmBean;
import com.zentaria.iportal.bean.HrmFiveList;
import com.zentaria.iportal.bean.HrmFourList;
import com.zentaria.iportal.bean.HrmSevenList;
import com.zentaria.iportal.bean.HrmSixList;
import com.zentaria.iportal.bean.HrmThreeList;
import com.zentaria.iportal.bean.HrmTwoList;
import com.zentaria.iportal.life.bean.LifeClothesTakeMsg;
import com.zentaria.iportal.bean.GetPushListResult;
import com.zentaria.iportal.bean.MicroClassAttendanceInfo;
import com.zentaria.iportal.bean.PushData;
import com.zentaria.iportal.bean.SubmitIDCardImgsResult;
import com.zentaria.iportal.bean.ToDayEveryDay;
import com.zentaria.iportal.bean.ToDayEveryDayList;
import com.zentaria.iportal.bean.TopNewsResult;
import com.zentaria.iportal.bean.TopNewsResultDetail;
import com.zentaria.iportal.hospital.bean.HospitalBean;
import com.zentaria.iportal.hospital.bean.HospitalEntry;
import com.zentaria.iportal.safe.bean.ChildListBean;
import com.zentaria.iportal.safe.bean.ChildMenuBean;
import com.zentaria.iportal.safe.bean.ParentMenuBean;
import com.zentaria.iportal.safe.bean.PoliceNousBean;
import com.zentaria.iportal.safe.bean.PoliceNousItemBean;
import com.zentaria.iportal.safe.bean.SafeBean;
import com.zentaria.iportal.send.blessings.bean.HotRequestInfo;
import com.zentaria.iportal.send.blessings.bean.HotSingerInfo;
import com.zentaria.iportal.send.blessings.bean.HotSingerSongListResult;
import com.zentaria.iportal.send.blessings.bean.HotSongInfo;
import com.zentaria.iportal.bean.HrmOne;
import com.zentaria.iportal.bean.QueryChangeShoeBoxAreaResult;
import com.zentaria.iportal.bean.QueryChangeShoeBoxInfo2Result;
import com.zentaria.iportal.life.bean.LifeTravelDormitoryQueryDetail;
import com.zentaria.iportal.life.bean.ShoeCaseExchangeTrack;
import com.zentaria.iportal.life.bean.ShoeCaseExchangeTrackResult;
import com.zentaria.iportal.microclass.bean.BannerInfo;
import com.zentaria.iportal.microclass.bean.MicroClassCourse;
import com.zentaria.iportal.microclass.bean.MicroClassCourseList;
import com.zentaria.iportal.microclass.bean.MicroClassHomeResult;
import com.zentaria.iportal.safe.bean.PoliceNousType;
import com.zentaria.iportal.safe.bean.PoliceNousTypeItem;
import com.zentaria.iportal.bean.DistributeType;
import com.zentaria.iportal.bean.DistributeTypeItem;
import com.zentaria.iportal.bean.HrmSelectBean;
import com.zentaria.iportal.bean.HrmSelectItemBean;
import com.zentaria.iportal.bean.MyInfoKeyList;
import com.zentaria.iportal.bean.SalaryConfirmResult;
import com.zentaria.iportal.life.bean.ShoeCaseReturnInfo;
import com.zentaria.iportal.life.bean.ShoeCaseReturnTrackResult;
import com.zentaria.iportal.microclass.bean.MicroClassAnswerOptionInfo;
import com.zentaria.iportal.microclass.bean.MicroClassQuestionInfoResult;
import com.zentaria.iportal.microclass.bean.MicroClassTopicInfo;
import com.zentaria.iportal.microclass.bean.MicroCollectInfo;
import com.zentaria.iportal.microclass.bean.MicroCollectResult;
import com.zentaria.iportal.bean.AbnormalAttendanceInfo;
import com.zentaria.iportal.bean.AbnormalReason;
import com.zentaria.iportal.bean.CardType;
import com.zentaria.iportal.bean.ContractResult;
import com.zentaria.iportal.bean.ContractResultDetail;
import com.zentaria.iportal.bean.CreditQuery;
import com.zentaria.iportal.bean.CreditQueryList;
import com.zentaria.iportal.bean.CreditTargetList;
import com.zentaria.iportal.bean.CreditTtlTime;
import com.zentaria.iportal.bean.EmpBaseDataResult;
import com.zentaria.iportal.bean.EmpGroupList;
import com.zentaria.iportal.bean.EmpInfoList;
import com.zentaria.iportal.bean.MicroMyVacateBean;
import com.zentaria.iportal.bean.QuestionnaireSurveyInfo;
import com.zentaria.iportal.bean.QuestionnaireSurveyResult;
import com.zentaria.iportal.bean.RechargeSaleBean;
import com.zentaria.iportal.bean.RechargeSaleListBean;
import com.zentaria.iportal.life.bean.LifeMyQuestionBean;
import com.zentaria.iportal.life.bean.LifeMyQuestionItemBean;
import com.zentaria.iportal.bean.AbnormalWorkTypeInfo;
import com.zentaria.iportal.bean.HappyTimeUserInfo;
import com.zentaria.iportal.bean.HrmTwoItemCfg;
import com.zentaria.iportal.bean.MicroClassQuestionsInfoForOnlineCourse;
import com.zentaria.iportal.bean.ScanQrcodeResult;
import com.zentaria.iportal.bean.TDKScoreDetail;
import com.zentaria.iportal.bean.TDKScoreDetailList;
import com.zentaria.iportal.bean.UserInfoInit;
import com.zentaria.iportal.food.bean.FoodMineBean;
import com.zentaria.iportal.lovereading.bean.LoveReadingBook2;
import com.zentaria.iportal.lovereading.bean.LoveReadingReadInPerson;
import com.zentaria.iportal.microclass.bean.CourseAbsentees;
import com.zentaria.iportal.microclass.bean.MicroNotificationInfo;
import com.zentaria.iportal.microclass.bean.MicroNotificationResult;
import com.zentaria.iportal.bean.ActivityRecordList;
import com.zentaria.iportal.bean.FactoriesAndAwardWays;
import com.zentaria.iportal.bean.GetActivityRecordResult;
import com.zentaria.iportal.bean.GetIDCardUpdateResult;
import com.zentaria.iportal.bean.MyBookCommentBean;
import com.zentaria.iportal.bean.MyBookCommentItemBean;
import com.zentaria.iportal.bean.MyBookCommentItemItemBean;
import com.zentaria.iportal.bean.Questionnaire;
import com.zentaria.iportal.bean.QuestionnaireList;
import com.zentaria.iportal.bean.TDKScoreHome;
import com.zentaria.iportal.bean.TDKScoreHomeList;
import com.zentaria.iportal.bean.TRelationToMe;
import com.zentaria.iportal.bean.VacateDateResult;
import com.zentaria.iportal.heart.bean.HeartMonthSurvey;
import com.zentaria.iportal.send.blessings.bean.SearchSongInfo;
import com.zentaria.iportal.send.blessings.bean.SearchSongInfoResult;

public class ResponseParser {
	private static String TAG = "q0";

	/**
	 * Never returns null. On a JSONException the result keeps whatever fields were set before the
	 * failure, and homeFirstItems is only set when the whole List parses.
	 */
	public static HomePageResult parseHomePage(Context context,
			String resultStr, String methodName) {
		HomePageResult result = new HomePageResult();

		try {
			JSONObject jsonObject;
			// The Homepage3 and Workpage3 responses are read at the top level. Every other method
			// name is expected to wrap its payload in an object keyed by that same name.
			if (TextUtils.equals(methodName, "GetAKDHomepage3Result")
					|| TextUtils.equals(methodName, "GetAKDWorkpage3Result")) {
				jsonObject = new JSONObject(resultStr);
			} else {
				jsonObject = new JSONObject(resultStr)
						.getJSONObject(methodName);
			}
			// getString coerces non-string values, so a numeric IsOK of 1 still compares equal to
			// "1" below.
			result.setIsOk(jsonObject.getString("IsOK"));
			result.setMsg(jsonObject.getString("Msg"));
			// 把主页数据保存本地
			if (result.getIsOk().equals("1")) {
				if (methodName.equals("GetAKDHomepage3Result")) {
					AppPrefs.putMenuValue(
							AppContants.MenuKey.HomePage.toString(), resultStr);
				} else {
					if (methodName.equals("GetAKDWorkpage3Result")) {
						AppPrefs.putMenuValue(
								AppContants.MenuKey.WorkPage.toString(),
								resultStr);
					} else {
						if (methodName.equals("GetNoticeDeliverResult")) {
							AppPrefs.putMenuValue(
									AppContants.MenuKey.NoticeList.toString(),
									resultStr);
						}
					}

				}
                
			}
			result.setIsShow(jsonObject.getString("IsShow"));
			// 增加hasnewmesg
			if (jsonObject.has("HasNewMsg")) {
				result.setHasNewMsg(jsonObject.getString("HasNewMsg"));
			}

			result.setLinkUrl(jsonObject.getString("LinkUrl"));
			result.setShowSite(jsonObject.getString("ShowSite"));
			List<HomeFirstItem> homeFirstItems = new ArrayList<HomeFirstItem>();
			JSONArray array = jsonObject.getJSONArray("List");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				HomeFirstItem item = new HomeFirstItem();
				item.setAndroidClass(object.getString("AndroidClass"));
				item.setAndroidFontSize(object.getString("AndroidFontSize"));
				item.setBgColor(object.getString("BgColor"));
				item.setBgColor2(object.getString("BgColor2"));
				item.setLinkType(object.getString("LinkType"));
				item.setLinkUrl(object.getString("LinkUrl"));
				item.setPicUrl(object.getString("PicUrl"));
				item.setSectionId(object.getString("SectionId"));
				item.setSectionType(object.getString("SectionType"));
				item.setSubTitle(object.getString("SubTitle"));
				item.setTitle(object.getString("Title"));
				item.setTitleAlign(object.getString("TitleAlign"));
				item.setTitleColor(object.getString("TitleColor"));
				item.setTitleIcon(object.getString("TitleIcon"));

				item.setBulletin(object.getString("Bulletin"));
				item.setS9ID(object.getString("S9ID"));
				item.setFuncName(object.getString("FuncName"));
				item.setGroupId(object.getString("GroupId"));
				item.setHasShowEdit(object.getString("HasShowEdit"));
				// 公告板块没有背景图和args

				if (!methodName.equals("GetNoticeDeliverResult")) {
					item.setHasBackground(object.getString("HasBackground"));
					item.setArgs(object.getString("Args"));

				}

				// Here List2 is required. getJSONArray throws when it is missing or JSON null,
				// which ends the parse with the items gathered so far not stored in the result.
				JSONArray subArray = object.getJSONArray("List");
				JSONArray secondItemArray = object.getJSONArray("List2");
				List<HomeSecondItem> secondItems = new ArrayList<HomeSecondItem>();
				List<HomeSecondItem> secondItems2 = new ArrayList<HomeSecondItem>();
				List<HomeEditItem> editItems = new ArrayList<HomeEditItem>();
				List<TextSwitcherItem> items = new ArrayList<TextSwitcherItem>();
				List<TextSwitcherItem> itemsSub = new ArrayList<TextSwitcherItem>();
				// Each sub-entry feeds three lists at the same index: the HomeSecondItem, a title
				// switcher item and a subtitle switcher item. Entry j of tItems1 and tItems2
				// therefore describe the same source object.
				for (int j = 0; j < subArray.length(); j++) {
					JSONObject subObject = subArray.getJSONObject(j);
					HomeSecondItem secondItem = parseSecondItem(subObject);
					secondItems.add(secondItem);

					TextSwitcherItem itemTitle = new TextSwitcherItem();
					TextSwitcherItem itemSub = new TextSwitcherItem();

					itemTitle.setAndroidClass(subObject
							.getString("AndroidClass"));
					itemTitle.setLinkType(subObject.getString("LinkType"));
					itemTitle.setLinkUrl(subObject.getString("LinkUrl"));
					itemTitle.setTitle(subObject.getString("Title"));
					itemTitle.setColor(subObject.getString("TitleColor"));
					itemTitle.setId(subObject.getString("ID"));
					itemTitle.setSectionId(subObject.getString("SectionId"));
					itemTitle
							.setSectionType(subObject.getString("SectionType"));

					itemSub.setAndroidClass(subObject.getString("AndroidClass"));
					itemSub.setLinkType(subObject.getString("LinkType"));
					itemSub.setLinkUrl(subObject.getString("LinkUrl"));
					itemSub.setTitle(subObject.getString("SubTitle"));
					// getString is case sensitive, so the key must match the response exactly as
					// written.
					itemSub.setColor(subObject.getString("SuBTitleColor"));
					itemSub.setId(subObject.getString("ID"));
					itemSub.setSectionId(subObject.getString("SectionId"));
					itemSub.setSectionType(subObject.getString("SectionType"));
					itemSub.setIsShare(subObject.getString("IsShare"));
					itemSub.setShareDesc(subObject.getString("ShareDesc"));
					itemSub.setShareIcon(subObject.getString("ShareIcon"));
					itemSub.setShareTitle(subObject.getString("ShareTitle"));
					items.add(itemTitle);
					itemsSub.add(itemSub);

				}
				for (int j = 0; j < secondItemArray.length(); j++) {
					JSONObject secondItemObject = secondItemArray.getJSONObject(j);
					HomeSecondItem secondItem = parseSecondItem(secondItemObject);
					secondItems2.add(secondItem);
				}
				// isNull is true for a missing key as well as JSON null. In that case setList3 is
				// never called and the item keeps whatever default it has.
				if (!object.isNull("List3")) {
					JSONArray editItemArray = object.getJSONArray("List3");
					for (int j = 0; j < editItemArray.length(); j++) {
						JSONObject editItemObject = editItemArray.getJSONObject(j);
						HomeEditItem editItem = new HomeEditItem();
						editItem.setIcon(editItemObject.getString("Icon"));
						editItem.setTitle(editItemObject.getString("Title"));
						editItem.setMenuId(editItemObject.getString("MenuId"));
						editItems.add(editItem);
					}
					item.setList3(editItems);
				}

				item.setHomeSecondItems(secondItems);
				item.setList2(secondItems2);
				item.settItems1(items);
				item.settItems2(itemsSub);
				
				

				homeFirstItems.add(item);
			}
			result.setHomeFirstItems(homeFirstItems);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same as parseHomePage, except that IsShow, HasNewMsg, LinkUrl and ShowSite are not read and
	 * List2 may be missing or null.
	 */
	public static HomePageResult parseHomePageOptional(Context context,
			String resultStr, String methodName) {
		HomePageResult result = new HomePageResult();
		try {
			JSONObject jsonObject;
			if (TextUtils.equals(methodName, "GetAKDHomepage3Result")
					|| TextUtils.equals(methodName, "GetAKDWorkpage3Result")) {
				jsonObject = new JSONObject(resultStr);
			} else {
				jsonObject = new JSONObject(resultStr)
						.getJSONObject(methodName);
			}
			result.setIsOk(jsonObject.getString("IsOK"));

			result.setMsg(jsonObject.getString("Msg"));
			// 把主页数据保存本地
			if (result.getIsOk().equals("1")) {
				if (methodName.equals("GetAKDHomepage3Result")) {
					AppPrefs.putMenuValue(
							AppContants.MenuKey.HomePage.toString(), resultStr);
				} else {
					if (methodName.equals("GetAKDWorkpage3Result")) {
						AppPrefs.putMenuValue(
								AppContants.MenuKey.WorkPage.toString(),
								resultStr);
					} else {
						if (methodName.equals("GetNoticeDeliverResult")) {
							AppPrefs.putMenuValue(
									AppContants.MenuKey.NoticeList.toString(),
									resultStr);
						}
					}

				}

			}

			List<HomeFirstItem> homeFirstItems = new ArrayList<HomeFirstItem>();
			JSONArray array = jsonObject.getJSONArray("List");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				HomeFirstItem item = new HomeFirstItem();
				item.setAndroidClass(object.getString("AndroidClass"));
				item.setAndroidFontSize(object.getString("AndroidFontSize"));
				item.setBgColor(object.getString("BgColor"));
				item.setBgColor2(object.getString("BgColor2"));
				item.setLinkType(object.getString("LinkType"));
				item.setLinkUrl(object.getString("LinkUrl"));
				item.setPicUrl(object.getString("PicUrl"));
				item.setSectionId(object.getString("SectionId"));
				item.setSectionType(object.getString("SectionType"));
				item.setSubTitle(object.getString("SubTitle"));
				item.setTitle(object.getString("Title"));
				item.setTitleAlign(object.getString("TitleAlign"));
				item.setTitleColor(object.getString("TitleColor"));
				item.setTitleIcon(object.getString("TitleIcon"));

				item.setBulletin(object.getString("Bulletin"));
				item.setS9ID(object.getString("S9ID"));
				item.setFuncName(object.getString("FuncName"));
				item.setGroupId(object.getString("GroupId"));
				item.setHasShowEdit(object.getString("HasShowEdit"));
				// 公告板块没有背景图和args

				if (!methodName.equals("GetNoticeDeliverResult")) {
					item.setHasBackground(object.getString("HasBackground"));
					item.setArgs(object.getString("Args"));

				}

				JSONArray subArray = object.getJSONArray("List");
				List<HomeSecondItem> secondItems = new ArrayList<HomeSecondItem>();
				List<HomeSecondItem> secondItems2 = new ArrayList<HomeSecondItem>();
				List<HomeEditItem> editItems = new ArrayList<HomeEditItem>();
				List<TextSwitcherItem> itemsSub = new ArrayList<TextSwitcherItem>();
				List<TextSwitcherItem> itemsTitle = new ArrayList<TextSwitcherItem>();
				for (int j = 0; j < subArray.length(); j++) {
					JSONObject subObject = subArray.getJSONObject(j);

					HomeSecondItem secondItem = parseSecondItem(subObject);
					secondItems.add(secondItem);

					TextSwitcherItem itemTitle = new TextSwitcherItem();
					TextSwitcherItem itemSub = new TextSwitcherItem();

					itemTitle.setAndroidClass(subObject
							.getString("AndroidClass"));
					itemTitle.setLinkType(subObject.getString("LinkType"));
					itemTitle.setLinkUrl(subObject.getString("LinkUrl"));
					itemTitle.setTitle(subObject.getString("Title"));
					itemTitle.setColor(subObject.getString("TitleColor"));
					itemTitle.setId(subObject.getString("ID"));
					itemTitle.setSectionId(subObject.getString("SectionId"));
					itemTitle
							.setSectionType(subObject.getString("SectionType"));

					itemSub.setAndroidClass(subObject.getString("AndroidClass"));
					itemSub.setLinkType(subObject.getString("LinkType"));
					itemSub.setLinkUrl(subObject.getString("LinkUrl"));
					itemSub.setTitle(subObject.getString("SubTitle"));
					itemSub.setColor(subObject.getString("SuBTitleColor"));
					itemSub.setId(subObject.getString("ID"));
					itemSub.setSectionId(subObject.getString("SectionId"));
					itemSub.setSectionType(subObject.getString("SectionType"));
					itemSub.setIsShare(subObject.getString("IsShare"));
					itemSub.setShareDesc(subObject.getString("ShareDesc"));
					itemSub.setShareIcon(subObject.getString("ShareIcon"));
					itemSub.setShareTitle(subObject.getString("ShareTitle"));
					itemsTitle.add(itemTitle);
					itemsSub.add(itemSub);

				}
				// Unlike parseHomePage, a missing or null List2 just leaves List2 as an empty
				// list.
				if (!object.isNull("List2")) {
					JSONArray secondItemArray = object.getJSONArray("List2");
					for (int j = 0; j < secondItemArray.length(); j++) {
						JSONObject secondItemObject = secondItemArray.getJSONObject(j);
						HomeSecondItem secondItem = parseSecondItem(secondItemObject);
						secondItems2.add(secondItem);
					}
				}

				if (!object.isNull("List3")) {
					JSONArray editItemArray = object.getJSONArray("List3");
					for (int j = 0; j < editItemArray.length(); j++) {
						JSONObject editItemObject = editItemArray.getJSONObject(j);
						HomeEditItem editItem = new HomeEditItem();
						editItem.setIcon(editItemObject.getString("Icon"));
						editItem.setTitle(editItemObject.getString("Title"));
						editItem.setMenuId(editItemObject.getString("MenuId"));
						editItems.add(editItem);
					}
					item.setList3(editItems);

				}
				item.setHomeSecondItems(secondItems);
				item.setList2(secondItems2);
				item.settItems1(itemsTitle);
				item.settItems2(itemsSub);

				homeFirstItems.add(item);
			}
			result.setHomeFirstItems(homeFirstItems);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Unlike the home page parsers, this one returns null on a JSONException instead of a partly
	 * filled result.
	 */
	public static HomeUsurpScreenResult parseScreenList(Context context,
			String resultStr) {
		HomeUsurpScreenResult result = new HomeUsurpScreenResult();
		try {
			JSONObject jsonObject = new JSONObject(resultStr)
					.getJSONObject("GetScreenListResult");

			result.setIsOk(jsonObject.getString("IsOK"));
			result.setMsg(jsonObject.getString("Msg"));
			List<AdList> adLists = new ArrayList<AdList>();
			JSONArray jsonArray = jsonObject.getJSONArray("AdList");
			for (int i = 0; i < jsonArray.length(); i++) {
				AdList ad = new AdList();
				JSONObject adObj = jsonArray.getJSONObject(i);
				ad.setDuration(adObj.getString("Duration"));
				ad.setUrl(adObj.getString("URL"));
				adLists.add(ad);
			}
			result.setAdList(adLists);

			List<FuncList> funcLists = new ArrayList<FuncList>();

			JSONArray funcArray = jsonObject.getJSONArray("FuncList");
			for (int i = 0; i < funcArray.length(); i++) {
				AppPrefs.putMenuValue(
						AppContants.MenuKey.PopWindow.toString(), resultStr);
				FuncList funcList = new FuncList();
				JSONObject funcObj = funcArray.getJSONObject(i);
				funcList.setModuleId(funcObj.getString("ModuleID"));
				funcList.setUrl(funcObj.getString("URL"));
				funcLists.add(funcList);
			}
			result.setFuncList(funcLists);

			// 如果AdList和FuncList没有，缓存数据置空,清除本地数据
			if (result.getAdList().size() > 0 || result.getFuncList().size() > 0) {

				AppPrefs.putMenuValue(
						AppContants.MenuKey.PopWindow.toString(), resultStr);

			} else {
				AppPrefs.putMenuValue(
						AppContants.MenuKey.PopWindow.toString(), "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}

	/**
	 * Errors are swallowed here. A missing key stops filling at that point, so fields after it
	 * stay unset, and the item is still added by the caller.
	 */
	private static HomeSecondItem parseSecondItem(JSONObject object) {
		HomeSecondItem item = new HomeSecondItem();
		try {
			item.setAndroidSubTitleFontSize(object
					.getString("AndroidSubTitleFontSize"));
			item.setAndroidClass(object.getString("AndroidClass"));
			item.setAndroidTitleFontSize(object
					.getString("AndroidTitleFontSize"));
			item.setBgColor(object.getString("BgColor"));
			item.setBgColor2(object.getString("BgColor2"));
			item.setCompanyId(object.getString("CompanyId"));
			item.setCurrentIndex(object.getString("CurrentIndex"));
			item.setiD(object.getString("ID"));

			item.setImgScale(object.getString("ImgScale"));
			item.setLinkType(object.getString("LinkType"));
			item.setLinkUrl(object.getString("LinkUrl"));
			item.setPicUrl(object.getString("PicUrl"));
			item.setPlaceType(object.getString("PlaceType"));
			item.setRowNum(object.getString("RowNum"));
			item.setSectionId(object.getString("SectionId"));
			item.setSectionType(object.getString("SectionType"));
			item.setSubTitle(object.getString("SubTitle"));
			item.setSuBTitleColor(object.getString("SuBTitleColor"));
			item.setTitle(object.getString("Title"));
			item.setTitleColor(object.getString("TitleColor"));
			item.setWidthScale(object.getString("WidthScale"));
			item.setNextAndroidClass(object.getString("NextAndroidClass"));
			item.setNextLinkType(object.getString("NextLinkType"));
			item.setIsValidate(object.getString("IsValidate"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return item;
	}

	/**
	 * Returns null on any exception, including a missing GetVersionInfoResult wrapper or a bad
	 * version code. ANDROID_UPDATE_URL and ANDROID_VER are required before IsOK is even read.
	 */
	public static VersionInfo parseVersionInfo(Context context, String resultStr) {
		VersionInfo info = new VersionInfo();
		try {

			JSONObject jsonObject = new JSONObject(resultStr)
					.getJSONObject("GetVersionInfoResult");
			info.setAndroid_update_url(jsonObject
					.getString("ANDROID_UPDATE_URL"));
			info.setAndroid_ver(jsonObject.getString("ANDROID_VER"));
			info.setIsOk(jsonObject.getString("IsOK"));
			// Only IsOK "1" or "3" caches the raw response. The cache is written before Msg and
			// ANDROID_VERSION_DESC are read, so a later failure still returns null with the cache
			// already written.
			if (info.getIsOk().equals("1") || info.getIsOk().equals("3")) {
				AppPrefs.putMenuValue(
						AppContants.MenuKey.VersionUpdate.toString(), resultStr);
			}
			info.setMsg(jsonObject.getString("Msg"));
			info.setAndroid_version_desc(jsonObject
					.getString("ANDROID_VERSION_DESC"));
			// The key is looked for in the whole raw response text, not just in this object. A
			// non-numeric value makes Integer.valueOf throw NumberFormatException, which the catch
			// below turns into a null return.
			if (resultStr.contains("ANDROID_VERSION_CODE")) {
				info.setAndroid_version_code(Integer.valueOf(jsonObject.getString("ANDROID_VERSION_CODE")));
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return info;
	}

	/**
	 * Returns null when requestRaw gives null. Otherwise the item is non-null, but an exception
	 * after its creation leaves IsOK and Msg unset.
	 */
	public ActivityInfoItem parseActivityInfo(String methodNameStr) {
		String result = requestRaw(methodNameStr);
		ActivityInfoItem activityInfo = null;
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				activityInfo = new ActivityInfoItem();
				JSONObject resultObject = jsonObject
						.getJSONObject("GetActivityEnrollMainResult");
				String isOk = resultObject.getString("IsOK");
				String msg = resultObject.getString("Msg");

				// The detail list is only set when IsOK is "1". For any other status the item
				// carries just IsOK and Msg.
				if (isOk.equals("1")) {
					JSONArray jsonArray = resultObject
							.getJSONArray("ActivityList");
					List<ActivityInfoDetail> activityInfoDetails = new ArrayList<ActivityInfoDetail>();
					for (int i = 0; i < jsonArray.length(); i++) {
						ActivityInfoDetail infoDetail = new ActivityInfoDetail();

						JSONObject activityObject = jsonArray.getJSONObject(i);
						// ACTIVITY_PIC maps to the icon, PLACE to the location and TITLE to the
						// theme.
						infoDetail.setActivity_icon(activityObject
								.getString("ACTIVITY_PIC"));
						infoDetail.setId(activityObject.getString("ID"));
						infoDetail.setLook_times(activityObject
								.getString("LOOK_TIMES"));
						infoDetail.setLocation(activityObject.getString("PLACE"));
						infoDetail.setStart_time(activityObject
								.getString("START_TIME"));
						infoDetail.setTheme(activityObject.getString("TITLE"));

						activityInfoDetails.add(infoDetail);
					}
					activityInfo.setActivityInfoDetail(activityInfoDetails);
				}
				activityInfo.setIsOk(isOk);
				activityInfo.setMsg(msg);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return activityInfo;
	}

	/**
	 * The payload is always wrapped under methodName. A failure leaves the result partly filled
	 * rather than null.
	 */
	public static BannerListResult parseBannerList2(Context context,
			String resultStr, String methodName) {
		BannerListResult result = new BannerListResult();

		try {
			JSONObject jsonObject;

			jsonObject = new JSONObject(resultStr).getJSONObject(methodName);
			result.setIsOk(jsonObject.getString("IsOK"));

			// 把公告数据保存本地
			if (result.getIsOk().equals("1")) {

				AppPrefs.putMenuValue(AppContants.MenuKey.Notice.toString(),
						resultStr);

			}
			result.setMsg(jsonObject.getString("Msg"));

			JSONArray array = jsonObject.getJSONArray("BannerDetail");
			List<BannerDetail> details = new ArrayList<BannerDetail>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				BannerDetail detail = new BannerDetail();

				detail.setType(object.getString("TYPE"));
				detail.setPicUrl(object.getString("PIC_URL"));
				detail.setLinkUrl(object.getString("LINK_URL"));
				detail.setFunctionName(object.getString("FUNCTION_NAME"));
				detail.setIsJumpin(object.getString("IS_JUMPIN"));
				detail.setFunReturnName(object.getString("FUN_RETURN_NAME"));
				detail.setKey(object.getString("Key"));
				detail.setId(object.getString("ID"));
				detail.setIsCount(object.getString("IS_COUNT"));
				detail.setShare(object.getString("Share"));
				detail.setShareDes(object.getString("ShareDes"));
				detail.setShareIcon(object.getString("ShareIcon"));
				detail.setShareTitle(object.getString("ShareTitle"));
				details.add(detail);

			}
			result.setList(details);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 服务器返回数据类解析
	 */
	/**
	 * 自定义菜单
	 */
	public CustomMenuListResult parseCustomMenuList(String response) {
		// A null response or any missing key returns null. The return sits inside the try, so a
		// partly parsed result is never handed out.
		if (response != null) {
			CustomMenuListResult customMenuListResult = new CustomMenuListResult();
			try {
				JSONObject jsonObject = new JSONObject(response);
				JSONObject results = jsonObject.getJSONObject("GetCustomerMenuList4Result");
				customMenuListResult.setIsOk(results.getString("IsOK"));
				customMenuListResult.setMsg(results.getString("Msg"));
				customMenuListResult.setSite(results.getString("Site"));
				// 成功处理module
				if ("1".equals(customMenuListResult.getIsOk())) {
					// Modules and their items are read only when IsOK is "1". Otherwise the result
					// carries IsOK, Msg and Site and no module list is set.
					List<CustomModuleBean> modulesList = new ArrayList<CustomModuleBean>();
					JSONArray modulesArray = results.getJSONArray("List");
					for (int i = 0; i < modulesArray.length(); i++) {
						CustomModuleBean customModule = new CustomModuleBean();
						JSONObject moduleObj = modulesArray.getJSONObject(i);
						customModule.setDeselectColor(moduleObj.getString("DeselectColor"));
						customModule.setSelectColor(moduleObj.getString("SelectColor"));
						customModule.setTitle(moduleObj.getString("Title"));
						customModule.setType(moduleObj.getString("Type"));
						List<CustomMenuItem> itemsList = new ArrayList<CustomMenuItem>();
						JSONArray itemsArray = moduleObj.getJSONArray("List");
						for (int j = 0; j < itemsArray.length(); j++) {
							CustomMenuItem item = new CustomMenuItem();
							JSONObject itemObj = itemsArray.getJSONObject(j);
							item.setIconPath(itemObj.getString("IconPath"));
							item.setName(itemObj.getString("Name"));
							item.setMenuId(itemObj.getString("MenuId"));
							item.setWebUrl(itemObj.getString("WebUrl"));
							item.setLinkType(itemObj.getString("LinkType"));
							item.setTypeId(itemObj.getString("TypeId"));
							item.setAndroidClass(itemObj.getString("AndroidClass"));
							itemsList.add(item);
						}
						customModule.setCustomMenuItems(itemsList);
						modulesList.add(customModule);
					}
					customMenuListResult.setModuleList(modulesList);
				}
				return customMenuListResult;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 问卷调查
	 */
	public AtyResearch parseResearch(String msg) {
		AtyResearch atyResearch = null;
		try {
			String url = new UrlConstants().recruitApiUrl;
			// A failure in postToServer is caught below and returns null, since the result does
			// not exist yet.
			String response = postToServer(url, msg);
			if (response != null && !TextUtils.isEmpty(response)) {
					// The result is created before parsing. A decode or parse failure then returns
					// it partly filled instead of null.
					atyResearch = new AtyResearch();
					JSONObject jsonProtocol = new JSONObject(response);
					// The reply is an envelope whose "r" field is passed through
					// CommonUtils.decodeTextAlt, and the decoded string is the JSON that holds
					// IsOK, Msg and the four lists.
					String base64 = jsonProtocol.getString("r");
					String jsonStr = CommonUtils.decodeTextAlt(base64);
					JSONObject jsonObject = new JSONObject(jsonStr);
					atyResearch.setIsOk(jsonObject.getString("IsOK"));
					atyResearch.setMsg(jsonObject.getString("Msg"));
					// The lists are read whatever IsOK says. A reply without List, List2, List3 or
					// List4 stops parsing there and leaves that list and the later ones unset.
					List<AtyResearchClass> listClass = new ArrayList<>();
					JSONArray jsonArray = jsonObject.getJSONArray("List");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						AtyResearchClass atyResearchClass = new AtyResearchClass();
						// ClassId gets the area resource string appended and ClassName gets "教室".
						// The List2 entries below get the same suffixes, so both lists carry the
						// same display form.
						atyResearchClass.setClassId(jsonObject2.getString("ClassId") 
								+ App.getContext().getResources().getString(R.string.area));
						List<AtyResearchClassName> listName = new ArrayList<>();
						JSONArray jsonArray2 = jsonObject2.getJSONArray("List");
						for (int j = 0; j < jsonArray2.length(); j++) {
							JSONObject jsonObject3 = jsonArray2.getJSONObject(j);
							AtyResearchClassName atyResearchClassName = new AtyResearchClassName();
							atyResearchClassName.setClassName(jsonObject3.getString("ClassName") + "教室");
							listName.add(atyResearchClassName);
						}
						atyResearchClass.setListClassName(listName);
						listClass.add(atyResearchClass);
					}
					atyResearch.setListClass(listClass);
					List<AtyResearchInfo> listInfo = new ArrayList<>();
					JSONArray jsonArray3 = jsonObject.getJSONArray("List2");
					for (int i = 0; i < jsonArray3.length(); i++) {
						JSONObject jsonObject2 = jsonArray3.getJSONObject(i);
						AtyResearchInfo atyResearchInfo = new AtyResearchInfo();
						atyResearchInfo.setSurveyId(jsonObject2.getString("SurveyId"));
						atyResearchInfo.setEmpNo(jsonObject2.getString("EmpNo"));
						atyResearchInfo.setEmpName(jsonObject2.getString("EmpName"));
						atyResearchInfo.setEmpSex(jsonObject2.getString("EmpSex"));
						atyResearchInfo.setEmpSexDesc(jsonObject2.getString("EmpSexDesc"));
						atyResearchInfo.setAge(jsonObject2.getString("Age"));
						atyResearchInfo.setEmpCardId(jsonObject2.getString("EmpCardId"));
						atyResearchInfo.setDomicile(jsonObject2.getString("Domicile"));
						atyResearchInfo.setTelephone(jsonObject2.getString("Telephone"));
						atyResearchInfo.setClassNo(jsonObject2.getString("ClassNo"));
						atyResearchInfo.setMarryState(jsonObject2.getString("MarryState"));
						atyResearchInfo.setMarryStateDesc(jsonObject2.getString("MarryStateDesc"));
						atyResearchInfo.setEduLevel(jsonObject2.getString("EduLevel"));
						atyResearchInfo.setEduLevelDesc(jsonObject2.getString("EduLevelDesc"));
						atyResearchInfo.setSpecialSkills(jsonObject2.getString("SpecialSkills"));
						atyResearchInfo.setLimitTimes(jsonObject2.getString("LimitTimes"));
						atyResearchInfo.setClassId(jsonObject2.getString("ClassId") 
								+ App.getContext().getResources().getString(R.string.area));
						atyResearchInfo.setClassName(jsonObject2.getString("ClassName") + "教室");
						listInfo.add(atyResearchInfo);
					}
					atyResearch.setListInfo(listInfo);
					
					// 婚姻状况代码描述
					List<AtyResearchCodeDesc> listMarry = new ArrayList<>();
					JSONArray jsonArray4 = jsonObject.getJSONArray("List3");
					for (int i = 0; i < jsonArray4.length(); i++) {
						JSONObject jsonObject2 = jsonArray4.getJSONObject(i);
						AtyResearchCodeDesc atyResearchCodeDesc = new AtyResearchCodeDesc();
						atyResearchCodeDesc.setSurveyId(jsonObject2.getString("SurveyId"));
						atyResearchCodeDesc.setId(jsonObject2.getString("Id"));
						// Both code tables take their text from "CodeDesc1", not from a key named
						// after the table.
						atyResearchCodeDesc.setCodeDesc(jsonObject2.getString("CodeDesc1"));
						listMarry.add(atyResearchCodeDesc);
					}
					atyResearch.setListMarry(listMarry);
					
					// 教育程度代码描述
					List<AtyResearchCodeDesc> listLevel = new ArrayList<>();
					JSONArray jsonArray5 = jsonObject.getJSONArray("List4");
					for (int i = 0; i < jsonArray5.length(); i++) {
						JSONObject jsonObject2 = jsonArray5.getJSONObject(i);
						AtyResearchCodeDesc atyResearchCodeDesc = new AtyResearchCodeDesc();
						atyResearchCodeDesc.setSurveyId(jsonObject2.getString("SurveyId"));
						atyResearchCodeDesc.setId(jsonObject2.getString("Id"));
						atyResearchCodeDesc.setCodeDesc(jsonObject2.getString("CodeDesc1"));
						listLevel.add(atyResearchCodeDesc);
					}
					atyResearch.setListLevel(listLevel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return atyResearch;
	}
	
	/**
	 * 微课堂：解析我的挑战结果
	 */
	public ChallengeInfos parseChallengeInfos(String request) {
		String response = requestRaw(request);
		ChallengeInfos challengeInfos = null;
		if (response == null) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(response);
			// A missing GetMyChallengeResult returns null, because the result object is created
			// only after this lookup. Later failures return it with the details parsed so far.
			JSONObject characteristicJson = jsonObject.getJSONObject("GetMyChallengeResult");
			challengeInfos = new ChallengeInfos();
			challengeInfos.setIsOk(characteristicJson.getString("IsOK"));
			challengeInfos.setMsg(characteristicJson.getString("Msg"));

			if ("1".equals(challengeInfos.getIsOk())) {
				JSONArray characteristicJsonArray = characteristicJson.getJSONArray("MyChallengeDetail");
				for (int i = 0; i < characteristicJsonArray.length(); i++) {
					// ChallengeDetail is an inner class, so each detail is created through its
					// owning challengeInfos instance.
					ChallengeInfos.ChallengeDetail characteristicDetail = challengeInfos.new ChallengeDetail();
					JSONObject characteristicJsonObject = (JSONObject) characteristicJsonArray.get(i);
					characteristicDetail.setBookId(characteristicJsonObject.getString("Book_ID"));
					characteristicDetail.setBookPic(characteristicJsonObject.getString("Book_Pic"));
					characteristicDetail.setTitle(characteristicJsonObject.getString("Title"));
					characteristicDetail.setAuthor(characteristicJsonObject.getString("Author"));
					characteristicDetail.setLastScore(characteristicJsonObject.getString("Last_Score"));
					characteristicDetail.setGameTime(characteristicJsonObject.getString("Game_Time"));
					characteristicDetail.setTopicRate(characteristicJsonObject.getString("Topic_Rate"));
					// Book_Pages and Book_Name are optional. isNull is true both when the key is
					// absent and when it holds JSON null, and the setter is then skipped.
					if (!characteristicJsonObject.isNull("Book_Pages")) {
						characteristicDetail.setBookPage(characteristicJsonObject.getString("Book_Pages"));
					}
					if (!characteristicJsonObject.isNull("Book_Name")) {
						characteristicDetail.setBookName(characteristicJsonObject.getString("Book_Name"));
					}
					// Details are appended to the list returned by getChallengeDetails, in the
					// order the server sends them.
					challengeInfos.getChallengeDetails().add(characteristicDetail);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return challengeInfos;
	}
	
	/*
	 * 领取卡券
	 */
	public CommonResult parseReceiveCardResult(String request) {
		
		String response = requestRaw(request);
		CommonResult ReceiveCardResult = null;
		if (response == null) {
			return null;
		}
		try {
			// The result is created before parsing, so a malformed reply returns an empty
			// CommonResult. Null means only that requestRaw gave no response.
			ReceiveCardResult = new CommonResult();
			JSONObject jsonObject = new JSONObject(response).getJSONObject("IsReceiveCardResult");
			ReceiveCardResult.setIsOk(jsonObject.getString("IsOK"));
			ReceiveCardResult.setMsg(jsonObject.getString("Msg"));
			ReceiveCardResult.setNextAction(jsonObject.getString("NextAction"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ReceiveCardResult;
	}

	/**
	 * 解析司龄信息
	 * 
	 * @param request
	 *            请求字符串
	 * @return 返回SeniorityInfo，无响应时返回null
	 */
	public SeniorityInfo parseSeniorityInfo(String request) {
		String response = requestRaw(request);
		SeniorityInfo seniorityInfo = null;
		if (response != null) {
			try {
				seniorityInfo = new SeniorityInfo();
				// Every field is read into a local before any setter runs. A single missing key
				// therefore returns the object with no fields set, not a partly filled one.
				JSONObject jsonObject = new JSONObject(response).getJSONObject("GetWorkYearsInfoResult");
				String isOk = jsonObject.getString("IsOK");
				String msg = jsonObject.getString("Msg");
				String cumYears = jsonObject.getString("CUM_YEARS");
				String outerYears = jsonObject.getString("OUTER_YEARS");
				String infoxYears = jsonObject.getString("INFOX_YEARS");
				String descTitle = jsonObject.getString("DescTitle");
				String descURL = jsonObject.getString("DescURL");
				seniorityInfo.setIsOk(isOk);
				seniorityInfo.setMsg(msg);
				seniorityInfo.setCumYears(cumYears);
				seniorityInfo.setOuterYears(outerYears);
				seniorityInfo.setInfoxYears(infoxYears);
				seniorityInfo.setDescTitle(descTitle);
				seniorityInfo.setDescURL(descURL);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return seniorityInfo;
	}

	/**
	 * 解析二维码图片信息
	 */
	public QrcodeScanResult parseQrcodeScanResult(String request) {
		QrcodeScanResult qrcodeScanResult = null;

		String response = requestRaw(request);
		if (response != null) {
			try {
				qrcodeScanResult = new QrcodeScanResult();
				// As in parseSeniorityInfo, every key is read before any setter. A missing key
				// returns an object with no fields set, and null means only that requestRaw gave
				// no response.
				JSONObject jsonObject = new JSONObject(response).getJSONObject("VerifyQRCodeResult");
				String isOK = jsonObject.getString("IsOK");
				String Msg = jsonObject.getString("Msg");
				String UserName = jsonObject.getString("UserName");
				String UserNO = jsonObject.getString("UserNO");
				String RoleID = jsonObject.getString("RoleID");
				String NextAction = jsonObject.getString("NextAction");
				qrcodeScanResult.setIsOk(isOK);
				qrcodeScanResult.setMsg(Msg);
				qrcodeScanResult.setUserName(UserName);
				qrcodeScanResult.setUserNo(UserNO);
				qrcodeScanResult.setRole(RoleID);
				qrcodeScanResult.setNextAction(NextAction);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return qrcodeScanResult;
	}
	
	/**
	 * 提交身份申述结果
	 */
	public CommonResult submitIdentityAppeal(String SUBMIT_TYPE, String ACCOUNT_ID, String EMP_ID, String EMP_Phone,
			Bitmap IMAGE_FRONT, Bitmap IMAGE_BACK, String IN_GROUP_DATE) {
		CommonResult operationResult = null;
		try {
			Map<String, String> paramMap = new HashMap<>();

			// SUBMIT_TYPE and ACCOUNT_ID are sent as given. The employee id, phone and date go
			// through CommonUtils.encodeText, and both images go through encodeBitmapJpeg.
			paramMap.put("SUBMIT_TYPE", SUBMIT_TYPE);

			paramMap.put("ACCOUNT_ID", ACCOUNT_ID);

			paramMap.put("EMP_ID", CommonUtils.encodeText(EMP_ID));

			paramMap.put("EMP_Phone", CommonUtils.encodeText(EMP_Phone));

			paramMap.put("IMAGE_FRONT", CommonUtils.encodeBitmapJpeg(IMAGE_FRONT));

			paramMap.put("IMAGE_BACK", CommonUtils.encodeBitmapJpeg(IMAGE_BACK));

			paramMap.put("IN_GROUP_DATE", CommonUtils.encodeText(IN_GROUP_DATE));

			paramMap.put("DEVICE_ID", CommonUtils.getEncodedDeviceId(App.getContext()));
			String url = new UrlConstants().internalRecommendDetailUrl;
			String response = new HttpHelper().postForm(url, paramMap);

			// A null or empty body returns null. So does any exception thrown before the result is
			// created, including during encoding or posting.
			if (TextUtils.isEmpty(response)) {
				return null;
			}

			// From here a failure returns the CommonResult with whatever was set, for example an
			// empty one when IdentityAppealResult is absent.
			operationResult = new CommonResult();
			JSONObject jsonProtocol = new JSONObject(response);
			JSONObject jsonObject = jsonProtocol.getJSONObject("IdentityAppealResult");

			String isOk = jsonObject.getString("IsOK");
			String msg = jsonObject.getString("Msg");

			operationResult.setIsOk(isOk);
			operationResult.setMsg(msg);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return operationResult;
	}

	/**
	 * 解析通讯录
	 */
	public List<NameAddressBookResult> parseNameAddressBook(String request) {
		List<NameAddressBookResult> addressList = null;
		String response = requestRaw(request);
		if (response != null) {
			try {
				// The list exists before parsing, so a bad entry returns the entries before it
				// rather than null. An empty array gives an empty list.
				addressList = new ArrayList<>();
				JSONObject jsonObject = new JSONObject(response);
				// GetEmpContactInfoResult is an array, and IsOK and Msg are carried on each entry
				// rather than once for the whole reply.
				JSONArray jsonArray = jsonObject.getJSONArray("GetEmpContactInfoResult");

				for (int i = 0; i < jsonArray.length(); i++) {
					NameAddressBookResult addressBook = new NameAddressBookResult();
					JSONObject contactObject = jsonArray.getJSONObject(i);
					String DeptName = contactObject.getString("DeptName");
					String IsOK = contactObject.getString("IsOK");
					String Msg = contactObject.getString("Msg");
					String OfficeTEL = contactObject.getString("OfficeTEL");
					String MobileTEL = contactObject.getString("MobileTEL");
					String ShortTEL = contactObject.getString("ShortTEL");
					String GroupEmail = contactObject.getString("GroupEmail");
					String QQ = contactObject.getString("QQ");
					String WeiXin = contactObject.getString("WeiXin");
					String UrgentMan = contactObject.getString("UrgentMan");
					String UrgentTel = contactObject.getString("UrgentTel");
					addressBook.setBumen(DeptName);
					addressBook.setIsOk(IsOK);
					addressBook.setMsg(Msg);
					addressBook.setOffice_number(OfficeTEL);
					addressBook.setPhone_number(MobileTEL);
					addressBook.setShort_number(ShortTEL);
					addressBook.setEmail(GroupEmail);
					addressBook.setQq(QQ);
					addressBook.setWeixin(WeiXin);
					addressBook.setUrgent_man(UrgentMan);
					addressBook.setUrgent_number(UrgentTel);
					addressList.add(addressBook);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return addressList;
	}

	/**
	 * 每日工资
	 */
	public DailySalaryResult parseDailySalary(String request) {
		DailySalaryResult result = null;
		List<DailyDetailInfo> dailyList = new ArrayList<>();
		String response = requestRaw(request);
		// TextUtils.isEmpty treats both null and an empty body as no response, and the method
		// returns null.
		if (!TextUtils.isEmpty(response)) {
			result = new DailySalaryResult();
			try {
				JSONObject jsonObject = new JSONObject(response);
				JSONObject jsonOne = jsonObject.getJSONObject("GetDailySalaryResult");
				String isOK = jsonOne.getString("IsOK");
				// DETAIL_LIST is read only when IsOK is "1". Any other value still sets an empty
				// detail list.
				if (isOK.equals("1")) {
					JSONArray jsonArray = jsonOne.getJSONArray("DETAIL_LIST");
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject dailyObject = jsonArray.getJSONObject(i);
							String salary = dailyObject.getString("SALARY");
							String work_date = dailyObject.getString("WORK_DATE");
							DailyDetailInfo dailyInfo = new DailyDetailInfo();
							dailyInfo.setSalary(salary);
							dailyInfo.setWork_date(work_date);
							dailyList.add(dailyInfo);
						}
					}
				}
				// The detail list is set before the summary fields. A missing summary key
				// therefore returns the result with details but without IsOK, Msg or the totals.
				result.setDetail_list(dailyList);
				String ALLOWANCE = jsonOne.getString("ALLOWANCE");
				String isOk = jsonOne.getString("IsOK");
				String monthSalary = jsonOne.getString("MonthSalary");
				String msg = jsonOne.getString("Msg");
				String overtime_salary = jsonOne.getString("OVERTIME_SALARY");
				String piece_bonus = jsonOne.getString("PIECE_BONUS");
				String stand_dsalary = jsonOne.getString("STAND_DSALARY");
				String total_dsalary = jsonOne.getString("TOTAL_DSALARY");
				String salaryDate = jsonOne.getString("SalaryDate");
				String monthSumSalary = jsonOne.getString("MonthSumSalary");
				String mouthActualSalary = jsonOne.getString("MouthActualSalary");
				result.setAllowance(ALLOWANCE);
				result.setIsOk(isOk);
				result.setMonthSalary(monthSalary);
				result.setMsg(msg);
				result.setOvertime_salary(overtime_salary);
				result.setPiece_bonus(piece_bonus);
				result.setStand_dsalary(stand_dsalary);
				result.setTotal_dsalary(total_dsalary);
				result.setSalaryDate(salaryDate);
				result.setMonthSumSalary(monthSumSalary);
				result.setMouthActualSalary(mouthActualSalary);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 保险查询
	 */
	public AtyInsureQueryBean parseInsuranceQuery(String request) {
		AtyInsureQueryBean bean=null;
		String response=requestRaw(request);
		if (response!=null) {
		
			try {
				bean=new AtyInsureQueryBean();
				JSONObject jsonObject=new JSONObject(response).getJSONObject("GetMySocietyInsuranceResult");
				// All three sub-objects are fetched before any setter. If any of them is missing,
				// the bean is returned with no fields set. The broad catch also covers failures
				// that are not JSON errors.
				JSONObject job=jsonObject.getJSONObject("BaseInsuInfo");
				JSONObject cardInfoObject=jsonObject.getJSONObject("CardInfo");
				JSONObject personalObject=jsonObject.getJSONObject("PersonalInfo");
				
				bean.setIsOk(jsonObject.getString("IsOK"));
				bean.setMsg(jsonObject.getString("Msg"));
				bean.setEndowment(job.getString("Endowment"));
				bean.setEueStatus(job.getString("EueStatus"));
				bean.setMedicaStatus(job.getString("MedicaStatus"));
				bean.setMaternityStatus(job.getString("MaternityStatus"));
				bean.setInjury(job.getString("Injury"));
				bean.setMaternity(job.getString("Maternity"));
				bean.setMedica(job.getString("Medica"));
				bean.setPolicyDesc(job.getString("PolicyDesc"));
				bean.setUnemploy(job.getString("Unemploy"));
				
				bean.setCardArea(cardInfoObject.getString("CardArea"));
				bean.setCardDesc(cardInfoObject.getString("CardDesc"));
				bean.setiCardRemark(cardInfoObject.getString("ICardRemark"));
				bean.setIsCard(cardInfoObject.getString("IsCard"));
				
				bean.setEndowmentNo(personalObject.getString("EndowmentNo"));
				bean.setEndowmentStart(personalObject.getString("EndowmentStart"));
				bean.setLoseDesc(personalObject.getString("LoseDesc"));
				bean.setMedicaNo(personalObject.getString("MedicaNo"));
				bean.setMedicaStart(personalObject.getString("MedicaStart"));
				bean.setRemark(personalObject.getString("Remark"));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return bean;
	}
	

	/**
	 * 返回结果数据解析类
	 * 
	 * 说明：
	 *       负责解析网络返回的 Json 数据，并将序列化出 JavaBean，返回到各功能实体类。
	 */
	/**
	 * This returns null when there is no response. Otherwise the result carries IsOk and Msg, plus
	 * the course list grouped by date when IsOk is "1".
	 */
	public MicroClassMyCourseResult getMyCourseInfo(String accountId) {

		String result = requestRaw(accountId);

		if (result == null)
			return null;

		MicroClassMyCourseResult courseResult = new MicroClassMyCourseResult();

		try {
			JSONObject courseInfoObject = new JSONObject(result)
					.getJSONObject("GetMyCourseInfoResult");
			
			courseResult.setIsOk(courseInfoObject.getString("IsOK"));
			courseResult.setMsg(courseInfoObject.getString("Msg"));
			
			String isOk = courseResult.getIsOk();
			
			// 仅当 IsOk 为 1 时才解析课程列表
			if(!"1".equals(isOk)) {
				// setCourseOfDates is never called on this path, so callers must check IsOk before
				// reading the course list.
				return courseResult;
			}
			
			List<MicroClassMyCourseOfDate> courseList = new ArrayList<MicroClassMyCourseOfDate>();

			JSONArray courseDateListObject = courseInfoObject
					.getJSONArray("CourseDateList");

			for (int i = 0; i < courseDateListObject.length(); i++) {
				MicroClassMyCourseOfDate courseOfDates = new MicroClassMyCourseOfDate();

				JSONObject CDInfoListRowObject = courseDateListObject
						.getJSONObject(i);

				courseOfDates.setCourse_date(CDInfoListRowObject
						.getString("Course_Date"));

				JSONArray CDInfoListArray = CDInfoListRowObject
						.getJSONArray("CDInfoList");

				List<MicroClassMyCourseDetail> courseDetails = new ArrayList<MicroClassMyCourseDetail>();

				for (int j = 0; j < CDInfoListArray.length(); j++) {
					MicroClassMyCourseDetail courseDetail = new MicroClassMyCourseDetail();

					JSONObject courseDetailObject = CDInfoListArray
							.getJSONObject(j);

					// 装入我的课程信息
					// 状态
					courseDetail.setAttendance_status(courseDetailObject
							.getString("ATTENDANCE_STATUS"));
					// 课程详细链接
					courseDetail.setCourseDetail(courseDetailObject
							.getString("COURSE_DETAIL_URL"));
					// 课程ID
					courseDetail.setCourseId(courseDetailObject
							.getString("COURSE_ID"));
					// 课程名称
					courseDetail.setCourseName(courseDetailObject
							.getString("COURSE_NAME"));
					// 课程时长
					courseDetail.setCourseLength(courseDetailObject
							.getString("COURSE_TIME"));
					// 数据ID
					courseDetail.setData_id(courseDetailObject
							.getString("DATA_ID"));
					// 课程学分
					courseDetail.setEdu_score(courseDetailObject
							.getString("EDU_SCORE"));
					// 是否请假
					courseDetail
							.setIs_leave(courseDetailObject.getString("IS_LEAVE"));
					// 请假日期
					courseDetail.setLeave_date(courseDetailObject
							.getString("LEAVE_DATE"));
					// 请假时间段
					courseDetail.setLeave_time(courseDetailObject
							.getString("LEAVE_TIME"));
					// 图片
					courseDetail.setPic_url(courseDetailObject
							.getString("PIC_URL"));
					// 课程安排ID
					courseDetail.setSch_id(courseDetailObject
							.getString("SCH_ID"));
					// 上课地址
					courseDetail.setStudy_address(courseDetailObject
							.getString("STUDY_ADDRESS"));
					// 学时
					courseDetail.setStudy_hours(courseDetailObject
							.getString("STUDY_HOURS"));
					// 上课时间
					courseDetail.setStudy_time(courseDetailObject
							.getString("STUDY_TIME"));
					// 讲师
					courseDetail.setCourseLecturer(courseDetailObject
							.getString("TEACHER_NAME"));
					// 考试库ID
					courseDetail.setTest_lib_id(courseDetailObject
							.getString("TEST_LIB_ID"));
				
					// 以下为可选字段
					// 是否显示文件
					if (!courseDetailObject.isNull("IS_SHOW_FILES"))
						courseDetail.setIs_show_files(courseDetailObject
								.getString("IS_SHOW_FILES"));
					// 在线考试次数限制
					if (!courseDetailObject.isNull("ONLINE_TEST_TIMES"))
						courseDetail.setTest_limit_time(courseDetailObject
								.getString("ONLINE_TEST_TIMES"));
					// 及格分数
					if (!courseDetailObject.isNull("PASS_SCORE"))
						courseDetail.setPass_score(courseDetailObject
								.getString("PASS_SCORE"));
					// 题目数
					if (!courseDetailObject.isNull("TOPIC_NUM"))
						courseDetail.setTopic_num(courseDetailObject
								.getString("TOPIC_NUM"));
					// 评语
					if (!courseDetailObject.isNull("TEST_COMMENT"))
						courseDetail.setTestComment(courseDetailObject
								.getString("TEST_COMMENT"));
					// 系列ID
					if (courseDetailObject.has("SERIES_ID")) {
						courseDetail.setSeries_id(courseDetailObject
								.getString("SERIES_ID"));
					}
					// 系列名称
					if (courseDetailObject.has("SERIES_NAME")) {
						courseDetail.setSeries_name(courseDetailObject
								.getString("SERIES_NAME"));
					}

					courseDetails.add(courseDetail);
				}

				courseOfDates.setCourseDetails(courseDetails);

				courseList.add(courseOfDates);
			}

			courseResult.setCourseOfDates(courseList);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return courseResult;
	}

	public CResult takeOrder(String result) {

		String returnResult = requestRaw(result);

		if (returnResult == null)
			return null;

		CResult cResult = new CResult();

		try {
			JSONObject takeOrderResultObject = new JSONObject(returnResult)
					.getJSONObject("TakeOrderResult");
			// Every key here is required. A missing one stops parsing, and the remaining fields
			// stay unset.
			cResult.setIsOk(takeOrderResultObject.getString("IsOK"));
			cResult.setMsg(takeOrderResultObject.getString("Msg"));
			// The generic fields are filled in a fixed order: pro1 is Recharge, pro2 is Bond and
			// pro3 is PreNO. Callers read them by that order.
			cResult.setPro1(takeOrderResultObject.getString("Recharge"));
			cResult.setPro2(takeOrderResultObject.getString("Bond"));
			cResult.setPro3(takeOrderResultObject.getString("PreNO"));

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return cResult;
	}

	public CustomerListResult getServiceList(String params) {
		String result = requestRaw(params);
		
		if(result == null)
			return null;
		
		CustomerListResult customerListResult = new CustomerListResult();
		
		try {
			JSONObject jsonObject = new JSONObject(result)
					.getJSONObject("ServiceListResult");
			
			customerListResult.setIsOk(jsonObject.getString("IsOK"));
			
			List<CustomerService> resultList = new ArrayList<CustomerService>(); 
			
			// Tips and the service list are read only when IsOK is "1". On any other value only
			// IsOk is set.
			if("1".equals(customerListResult.getIsOk())) {
				customerListResult.setTips(jsonObject.getString("prompt"));
				
				JSONArray jArray = jsonObject.getJSONArray("service_list");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject childObject = jArray.getJSONObject(i);
					CustomerService customerService = new CustomerService();
					customerService.setService_name(childObject.getString("service_name"));
					customerService.setService_type(childObject.getString("service_type"));
					customerService.setCount(childObject.getString("count"));
					resultList.add(customerService);
				}
				customerListResult.setCustomerList(resultList);
			}
			
			// Unlike most methods here, a JSON failure makes this return null instead of a partly
			// filled result.
			return customerListResult;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	public VersionInfo getVersionInfo(Context context, String appId,
			String currVerCode, String versionName) {

		// The arguments must follow the placeholder order of versionInfoUrl: app id, current
		// version code, version name. The app id is passed through encodeText and then URL-encoded
		// so it can sit in the query string.
		String url = String.format(new UrlConstants().versionInfoUrl,
				URLEncoder.encode(CommonUtils.encodeText(appId)),
				currVerCode, versionName);

		String result = requestRaw(url);

		if (result == null)
			return null;

		// Parsing is delegated so the context reaches parseVersionInfo.
		return parseVersionInfo(context, result);
	}

	public CommonResult uploadUserPhoto(final String userID, Bitmap bitmap) {

		if (TextUtils.isEmpty(userID))
			return null;

		CommonResult commonResult = null;

		try {

			Map<String, String> params = new HashMap<String, String>();
			// The account ID is sent through encodeText, and the bitmap is sent as a JPEG encoded
			// by encodeBitmapJpeg.
			params.put("AccountID", CommonUtils.encodeText(userID));
			params.put("Photo", CommonUtils.encodeBitmapJpeg(bitmap));

			HttpHelper httpHelper = new HttpHelper();
			String result = httpHelper.postForm(
					new UrlConstants().uploadUserPhotoUrl, params);

			if (TextUtils.isEmpty(result))
				return null;

			// The result stays null for an empty response or for a failure before this point.
			// After this line, a JSON failure returns a CommonResult whose fields may be unset.
			commonResult = new CommonResult();

			JSONObject jsonObject = new JSONObject(result)
					.getJSONObject("UpdUserPhotoResult");

			commonResult.setIsOk(jsonObject.getString("IsOK"));
			commonResult.setMsg(jsonObject.getString("Msg"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return commonResult;
	}
	
	public OverTimeBookBean getOverTimeConfirmInfo(String accountId) {
		String result = requestRaw(accountId);
		
		if(result == null)
			return null;
		
		OverTimeBookBean overTimeBookBean = new OverTimeBookBean();
		
		try {
			JSONObject getOverTimeConfirmInfoResultObject = new JSONObject(
					result).getJSONObject("GetOverTimeConfirmInfoResult");
			
			overTimeBookBean.setIsOk(getOverTimeConfirmInfoResultObject
					.getString("IsOK"));
			overTimeBookBean.setMsg(getOverTimeConfirmInfoResultObject
					.getString("Msg"));
			// OTAgreeCalendar is required even when IsOK is not "1". If it is missing, the bean
			// keeps IsOk and Msg but never gets a calendar list.
			JSONArray agreeCalendarList = getOverTimeConfirmInfoResultObject
					.getJSONArray("OTAgreeCalendar");
			List<CalendarInfo> calendarList = new ArrayList<CalendarInfo>();
			// An empty array still yields an empty list, not an unset one.
			if(agreeCalendarList.length() != 0) {
				for(int i=0; i<agreeCalendarList.length(); i++) {
					CalendarInfo calendarInfo = new CalendarInfo();
					JSONObject agreeCalendarObject = agreeCalendarList
							.getJSONObject(i);
					calendarInfo.setOvertimeHours(agreeCalendarObject
							.getString("OVERTIME_HOURS"));
					calendarInfo.setWorkdate(agreeCalendarObject
							.getString("WORK_DATE"));
					calendarInfo.setWorkDateType(agreeCalendarObject
							.getString("WORK_DATE_TYPE"));
					calendarList.add(calendarInfo);
				}
			}
			overTimeBookBean.setCalendarInfo(calendarList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return overTimeBookBean;
	}
	
	public DataByFactory getDataByFactory(String postUrl) {
		// This request goes through getResponseText with the recruit API base URL, not through
		// requestRaw.
		String result = getResponseText(new UrlConstants().recruitApiUrl, postUrl);
		if (result == null)
			return null;
		DataByFactory data = null;
		try {
			data = new DataByFactory();
			// This response has its fields at the top level. There is no wrapping *Result object
			// as in the other methods.
			JSONObject resultObject = new JSONObject(result);
			data.setIsOK(resultObject.getString("IsOK"));
			data.setExpectDate(resultObject.getString("ExpectDate"));
			data.setMsg(resultObject.getString("Msg"));
			List<IWantRecommandRewardsType> mList = new ArrayList<IWantRecommandRewardsType>();
			JSONArray recomList = resultObject.getJSONArray("List");
			if (recomList.length() > 0) {
				for (int i = 0; i < recomList.length(); i++) {
					IWantRecommandRewardsType listItem = new IWantRecommandRewardsType();
					JSONObject curItem = recomList.getJSONObject(i);
					// The server's Id and Txt keys map to ID and Name.
					listItem.setID(curItem.getString("Id"));
					listItem.setName(curItem.getString("Txt"));
					mList.add(listItem);
				}
			}
			data.setmList(mList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public IntegralSignInfo getIntegralSignInfo(String postUrl) {
		// The result object is built before the request. It is dropped to null only when there is
		// no response. A JSON failure returns it partly filled.
		IntegralSignInfo info = new IntegralSignInfo();
		List<IntegralSignItem> list = new ArrayList<IntegralSignItem>();
		String result = requestRaw(postUrl);
		if(result != null) {
			try {
				JSONObject getInitInfoResultObject = new JSONObject(result).getJSONObject("GetInitInfoResult");
				info.setIsOk(getInitInfoResultObject.getString("IsOK"));
				info.setMsg(getInitInfoResultObject.getString("Msg"));
				info.setCurRank(getInitInfoResultObject.getString("CUR_RANK"));
				info.setIsSign(getInitInfoResultObject.getString("IS_SIGN"));
				info.setNamePicUrl(getInitInfoResultObject.getString("NAME_PIC_URL"));
				info.setLevelPicUrl(getInitInfoResultObject.getString("LEVEL_PIC_URL"));
				info.setValidMoney(getInitInfoResultObject.getString("VALID_MONEY"));
				
				JSONArray levelRank = getInitInfoResultObject.getJSONArray("LevelRank");
				for(int i=0; i<levelRank.length(); i++) {
					IntegralSignItem item = new IntegralSignItem();
					JSONObject levelRankRowObject = levelRank.getJSONObject(i);
					item.setName(levelRankRowObject.getString("NAME"));
					item.setRank(levelRankRowObject.getString("RANK"));
					item.setSumMoney(levelRankRowObject.getString("SUM_MONEY"));
					list.add(item);
				}
				info.setIntegralSignItemList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			info = null;
		}
		
		return info;
	}
	
	public MyIdea getMyIdea(String url) {
		MyIdea myidea = null;
		String result = requestRaw(url);
		if(result != null) {
			try {
				myidea = new MyIdea();
				JSONObject GetMyMessageInfoResultObject = new JSONObject(result).getJSONObject("GetMyMessageInfoResult");
				String IsOK = GetMyMessageInfoResultObject.getString("IsOK");
				String Msg = GetMyMessageInfoResultObject.getString("Msg");
				JSONArray messageInfoList = GetMyMessageInfoResultObject.getJSONArray("MessageInfo");
				List<MyIdeaMessageInfo> list = new ArrayList<MyIdeaMessageInfo>();
				// The list is always passed to the bean, even when it is empty.
				if(messageInfoList.length() != 0) {
					for(int i=0; i<messageInfoList.length(); i++) {
						MyIdeaMessageInfo myIdeaMessageInfo = new MyIdeaMessageInfo();
						JSONObject messageInfoObject = messageInfoList.getJSONObject(i);
						myIdeaMessageInfo.setAnswer(messageInfoObject.getString("ANSWER"));
						myIdeaMessageInfo.setAnswerdate(messageInfoObject.getString("ANSWER_DATE"));
						myIdeaMessageInfo.setContent(messageInfoObject.getString("CONTENT"));
						myIdeaMessageInfo.setQuestionDate(messageInfoObject.getString("QUESTION_DATE"));
						myIdeaMessageInfo.setStatus(messageInfoObject.getString("STATUS"));
						myIdeaMessageInfo.setSubject(messageInfoObject.getString("SUBJECT"));
						list.add(myIdeaMessageInfo);
					}
				}
				// IsOk and Msg are stored only after every message row has parsed, so one bad row
				// leaves the returned MyIdea with no status at all, not just an empty list.
				myidea.setIsOk(IsOK);
				myidea.setMsg(Msg);
				myidea.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return myidea;
	}

	public RechargeBean insertRechargePhone(String url) {
		RechargeBean rechargeBean = null;
		String result = requestRaw(url);
		if (result != null) {
			rechargeBean = new RechargeBean();
			try {
				JSONObject insertRechargePhoneDataResultObject = new JSONObject(
						result)
						.getJSONObject("InsertRechargePhoneDataResult");
				rechargeBean.setIsOk(insertRechargePhoneDataResultObject
						.getString("IsOK"));
				rechargeBean.setMsg(insertRechargePhoneDataResultObject
						.getString("Msg"));
				rechargeBean.setOrderId(insertRechargePhoneDataResultObject
						.getString("OrderID"));
				rechargeBean.setOrderDesc(insertRechargePhoneDataResultObject
						.getString("OrderDesc"));
				// The server's Price key is stored as orderPrice.
				rechargeBean.setOrderPrice(insertRechargePhoneDataResultObject
						.getString("Price"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rechargeBean;
	}
	
	public ShoeCaseMapResult getShoeMapList(String url) {
		ShoeCaseMapResult shoeCaseMapResult = null;

		String result = requestRaw(url);

		if (result == null)
			return null;

		shoeCaseMapResult = new ShoeCaseMapResult();

		try {
			JSONObject shoeMapListObject = new JSONObject(result)
					.getJSONObject("GetShoeMapListResult");
			shoeCaseMapResult.setIsOk(shoeMapListObject.getString("IsOK"));
			shoeCaseMapResult.setMsg(shoeMapListObject.getString("Msg"));
			List<Area> areaList = new ArrayList<Area>();

			// Areas and floors are parsed only when IsOK is "1". Otherwise the area list is never
			// set.
			if ("1".equals(shoeCaseMapResult.getIsOk())) {
				JSONArray areaArray = shoeMapListObject.getJSONArray("Area");
				for (int i = 0; i < areaArray.length(); i++) {
					Area area = new Area();
					JSONObject areaObject = areaArray.getJSONObject(i);
					area.setArea_name(areaObject.getString("AreaName"));
					JSONArray floorArray = areaObject.getJSONArray("floor");
					List<Floor> floorList = new ArrayList<Floor>();
					for (int j = 0; j < floorArray.length(); j++) {
						Floor floor = new Floor();
						JSONObject floorObject = floorArray.getJSONObject(j);
						floor.setFloor_name(floorObject.getString("FloorName"));
						// The floor map URL comes from SAFETY_MAP_URL, not from a FloorName-style
						// key.
						floor.setMap_url(floorObject.getString("SAFETY_MAP_URL"));
						floorList.add(floor);
					}
					area.setFloors(floorList);
					areaList.add(area);
				}
				shoeCaseMapResult.setAreaList(areaList);
			}
			// A JSON failure falls through to the null below. Callers cannot tell it apart from
			// having no response.
			return shoeCaseMapResult;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	public CommonResult getRewardSign(String url) {
		CommonResult commonResult = null;
		String result = requestRaw(url);
		if(result == null)
			return null;
		try {
			// A body that is not JSON gives null. A body without GetRewardSignResult, IsOK or Msg
			// gives an empty CommonResult, since the bean is created after this parse.
			JSONObject jsonObject = new JSONObject(result);
			commonResult = new CommonResult();
			JSONObject resultObject = jsonObject.getJSONObject("GetRewardSignResult");
			String isOk = resultObject.getString("IsOK");
			String msg = resultObject.getString("Msg");
			commonResult.setIsOk(isOk);
			commonResult.setMsg(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commonResult;
	}
	
	public MalfeasanceAgreeBean getMalfeasanceMainPage(String url) {
		MalfeasanceAgreeBean malfeasanceAgreeBean = null;
		String result = requestRaw(url);
		if(result == null)
			return null;
		try {
			// A body that is not JSON throws here, before the bean exists, so the method returns
			// null. A missing key throws after the bean exists, so an empty bean comes back.
			JSONObject jsonObject = new JSONObject(result);
			malfeasanceAgreeBean = new MalfeasanceAgreeBean();
			// Every field is read into a local before any setter runs. A single missing key
			// therefore leaves the bean wholly empty, never half filled.
			JSONObject resultObject = jsonObject.getJSONObject("GetMainPageInfoResult");
			String isOk = resultObject.getString("IsOK");
			String msg = resultObject.getString("Msg");
			String signClause = resultObject.getString("IsSignClause");
			String signReward = resultObject.getString("IsSignReward");
			String hasPaScreen = resultObject.getString("HasPaScreen");
			String showTitle = resultObject.getString("ShowTitle");
			String id = resultObject.getString("ID");
			String contentUrl = resultObject.getString("Content_URL");
			String buttonText = resultObject.getString("Button_Text");
			
			malfeasanceAgreeBean.setIsOk(isOk);
			malfeasanceAgreeBean.setMsg(msg);
			malfeasanceAgreeBean.setSignClause(signClause);
			malfeasanceAgreeBean.setSignReward(signReward);
			malfeasanceAgreeBean.setHasPaScreen(hasPaScreen);
			malfeasanceAgreeBean.setShowTitle(showTitle);
			malfeasanceAgreeBean.setId(id);
			malfeasanceAgreeBean.setContentUrl(contentUrl);
			malfeasanceAgreeBean.setButtonText(buttonText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return malfeasanceAgreeBean;
	}
	
	public HeartBean setPolicyPraise(String url) {
		HeartBean heartBean = null;
		String result = requestRaw(url);
		if(result != null) {
			heartBean = new HeartBean();
			try {
				// The key is matched exactly as written here. It must not be changed unless the
				// response changes too.
				JSONObject setPolcyPraiseResultObject = new JSONObject(result)
						.getJSONObject("SetPolcyPraiseResult");
				heartBean.setIsOk(setPolcyPraiseResultObject
						.getString("IsOK"));
				heartBean.setMsg(setPolcyPraiseResultObject
						.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return heartBean;
	}
	
	public IntegralSignMoneyResult getMoneyRecord(String url) {
		// The same pattern as getIntegralSignInfo applies: null only when there is no response,
		// and partly filled on a JSON failure.
		IntegralSignMoneyResult result = new IntegralSignMoneyResult();
		List<IntegralSignMoneyInfo> list = new ArrayList<IntegralSignMoneyInfo>();
		String response = requestRaw(url);
		if(response != null) {
			try {
				JSONObject jsonObject = new JSONObject(response).getJSONObject("GetMoneyRecordResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				JSONArray recordList = jsonObject.getJSONArray("record");
				for(int i=0; i<recordList.length(); i++) {
					IntegralSignMoneyInfo item = new IntegralSignMoneyInfo();
					JSONObject recordRowObject = recordList.getJSONObject(i);
					item.setTypeName(recordRowObject.getString("TypeName"));
					item.setDate(recordRowObject.getString("Date"));
					item.setMoney(recordRowObject.getString("Money"));
					list.add(item);
				}
				result.setIntegralSignMoneyInfoList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			result = null;
		}
		return result;
	}
	
	public MyInfoTipsResult getMineAlert(String url) {
		MyInfoTipsResult tipsResult = null;

		String result = requestRaw(url);

		if (result == null)
			return null;

		tipsResult = new MyInfoTipsResult();

		try {
			JSONObject alertObject = new JSONObject(result)
					.getJSONObject("GetMineAlertResult");
			tipsResult.setIsOk(alertObject.getString("IsOK"));
			tipsResult.setMsg(alertObject.getString("Msg"));
			tipsResult.setDesc(alertObject.getString("Desc"));
			tipsResult.setIsShow(alertObject.getString("IsShow"));
			tipsResult.setIcon(alertObject.getString("Icon"));
			// All five keys are required. If any is missing, the method returns null, not a partly
			// filled result.
			return tipsResult;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
	

	/**
	 * 解析服务器返回结果
	 */
	//充值参数
	/***
	 * 解析获取话费充值套餐列表
	 * @param rawResponse
	 * @return
	 */
	public RechargeBean parseRechargeFlows(String rawResponse) {
		RechargeBean RechargeFlowBean = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			// The bean exists before parsing starts. A JSONException leaves IsOk, Msg and
			// PhoneDesc set up to the failing key, and the flow list is never set because
			// setFlowList runs only after both loops finish.
			RechargeFlowBean = new RechargeBean();
			try {
				JSONObject ObjResponse = new JSONObject(mResponse);
				JSONObject mResult = ObjResponse.getJSONObject("RechargePhoneDataResult");

				RechargeFlowBean.setIsOk(mResult.getString("IsOK"));
				RechargeFlowBean.setMsg(mResult.getString("Msg"));
				RechargeFlowBean.setPhoneDesc(mResult.getString("PHONE_DESC"));
				JSONArray mDataItem = mResult.getJSONArray("DataItem");

				List<RechargeFlowBean> flows = new ArrayList<RechargeFlowBean>();
				// Flows keep the order of DataItem. An empty DataItem or PriceList gives an empty
				// list, not null.
				for (int i = 0; i < mDataItem.length(); i++) {
					JSONObject mFlow = mDataItem.getJSONObject(i);
					RechargeFlowBean flow = new RechargeFlowBean();
					flow.setPrice(mFlow.getString("RUNOFF"));
					JSONArray mPriceList = mFlow.getJSONArray("PriceList");
					List<PriceBean> priceList = new ArrayList<PriceBean>();
					for (int j = 0; j < mPriceList.length(); j++) {
						PriceBean price = new PriceBean();
						JSONObject mPriceitem = mPriceList.getJSONObject(j);
						price.setCost(mPriceitem.getString("PRICE"));
						price.setFavorable(mPriceitem.getString("Favorable"));
						price.setId(mPriceitem.getString("ID"));
						price.setRuleDesc(mPriceitem.getString("RULE_DESC"));
						price.setRegion(mPriceitem.getString("RUNOFF_AREA"));

						priceList.add(price);
					}
					flow.setPriceList(priceList);
					flows.add(flow);
				}
				RechargeFlowBean.setFlowList(flows);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return RechargeFlowBean;
	}
	
	/***
	 * 解析获取话费充值套餐列表
	 * @param rawResponse(套餐带OrderType、PackageId参数)
	 * @return
	 */
	public RechargeBean parseRechargeFlowsWithOrder(String rawResponse) {
		RechargeBean RechargeFlowBean = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			// This follows the same partial-result rule as parseRechargeFlows. The bean is
			// non-null whenever requestRaw returned non-null.
			RechargeFlowBean = new RechargeBean();
			try {
				JSONObject ObjResponse = new JSONObject(mResponse);
				JSONObject mResult = ObjResponse.getJSONObject("RechargePhoneDataResult");

				RechargeFlowBean.setIsOk(mResult.getString("IsOK"));
				RechargeFlowBean.setMsg(mResult.getString("Msg"));
				RechargeFlowBean.setPhoneDesc(mResult.getString("PHONE_DESC"));
				JSONArray mDataItem = mResult.getJSONArray("DataItem");

				List<RechargeFlowBean> flows = new ArrayList<RechargeFlowBean>();
				for (int i = 0; i < mDataItem.length(); i++) {
					JSONObject mFlow = mDataItem.getJSONObject(i);
					RechargeFlowBean flow = new RechargeFlowBean();
					flow.setPrice(mFlow.getString("RUNOFF"));
					JSONArray mPriceList = mFlow.getJSONArray("PriceList");
					List<PriceBean> priceList = new ArrayList<PriceBean>();
					for (int j = 0; j < mPriceList.length(); j++) {
						PriceBean price = new PriceBean();
						JSONObject mPriceitem = mPriceList.getJSONObject(j);
						price.setCost(mPriceitem.getString("PRICE"));
						price.setFavorable(mPriceitem.getString("Favorable"));
						price.setId(mPriceitem.getString("ID"));
						price.setRuleDesc(mPriceitem.getString("RULE_DESC"));
						price.setRegion(mPriceitem.getString("RUNOFF_AREA"));
						// Every price item must also carry OrderType and PackageId. One item
						// without them aborts the whole flow list, while the header fields stay
						// set.
						price.setOrderType(mPriceitem.getString("OrderType"));
						price.setPackageId(mPriceitem.getString("PackageId"));

						priceList.add(price);
					}
					flow.setPriceList(priceList);
					flows.add(flow);
				}
				RechargeFlowBean.setFlowList(flows);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return RechargeFlowBean;
	}
	
	/***
	 * 解析更新订单号
	 * @param rawResponse
	 * @return
	 */
	public RechargeBean parseRechargeOrderUpdate(String rawResponse) {
		RechargeBean RechargeBean = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			// Only IsOK and Msg are read. A response missing UpdateRechargePhoneOrderResult
			// returns an empty bean, not null.
			RechargeBean = new RechargeBean();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mResult = ObjResponse.getJSONObject("UpdateRechargePhoneOrderResult");

				RechargeBean.setIsOk(mResult.getString("IsOK"));
				RechargeBean.setMsg(mResult.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return RechargeBean;
	}
	/***
	 * 解析支付信息提交结果
	 * @param rawResponse
	 * @return
	 */

	public RechargeBean parsePayInfoResult(String rawResponse) {
		RechargeBean RechargeBean = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			RechargeBean = new RechargeBean();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mResult = ObjResponse.getJSONObject("InsertPayInfoResult");

				RechargeBean.setIsOk(mResult.getString("IsOK"));
				RechargeBean.setMsg(mResult.getString("Msg"));
				// NextAction is stored as the bean's url. If it is missing, IsOk and Msg are
				// already set and url stays unset.
				RechargeBean.setUrl(mResult.getString("NextAction"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return RechargeBean;
	}
	//宿舍柜参数	
	public ShoeBoxMenuResult parseDormMenuList(String rawResponse) {
		ShoeBoxMenuResult menuResult = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			// This is filled in a separate object and published only after every list parses. Any
			// JSONException, including one on a single menu entry, makes the method return null
			// rather than a partial result.
			ShoeBoxMenuResult mMenuResult = new ShoeBoxMenuResult();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("GetDormMenuListResult");
				mMenuResult.setIsOk(mItem.getString("IsOK"));
				mMenuResult.setMsg(mItem.getString("Msg"));
				List<ShoeBoxMenu> menuList = new ArrayList<ShoeBoxMenu>();

				JSONArray mMenuList = mItem.getJSONArray("DormMenuListDetail");
				for (int j = 0; j < mMenuList.length(); j++) {
					ShoeBoxMenu menu = new ShoeBoxMenu();
					JSONObject itemmenu = mMenuList.getJSONObject(j);
					menu.setMenu_icon(itemmenu.getString("MENU_ICON"));
					menu.setMenu_name(itemmenu.getString("MENU_NAME"));
					menu.setMenu_type(itemmenu.getString("MENU_TYPE"));
					menu.setAndroid_class(itemmenu.getString("ANDROID_CLASS"));
					menu.setWeb_url(itemmenu.getString("BLOCK_URL"));
					menuList.add(menu);
				}
				mMenuResult.setBoxMenuList(menuList);
				// 解析完整时才返回结果
				menuResult = mMenuResult;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return menuResult;
	}
	
	/***
	 * 鞋柜管理员查询-厂区、维修状态及维修类型
	 * @param rawResponse
	 * @return
	 */
	public ShoeCaseManagerQuery parseShoeBoxAdminQuery(String rawResponse) {
		ShoeCaseManagerQuery mShoeCaseManagerQuery = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			// The three lists are parsed in order into a separate object, which is published only
			// after all succeed. A missing key in any list returns null.
			ShoeCaseManagerQuery mQuery = new ShoeCaseManagerQuery();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("QueryAdminShoeBoxInfoResult");
				mQuery.setIsOk(mItem.getString("IsOK"));
				mQuery.setMsg(mItem.getString("Msg"));

				List<SimpleKeyValue> mFactoryList = new ArrayList<SimpleKeyValue>();
				JSONArray mFactoryItem = mItem.getJSONArray("FactoryList");
				for (int i = 0; i < mFactoryItem.length(); i++) {
					JSONObject mFactory = mFactoryItem.getJSONObject(i);
					SimpleKeyValue mSimpleKeyValue = new SimpleKeyValue();
					mSimpleKeyValue.setKey(mFactory.getString("FactoryID"));
					mSimpleKeyValue.setValue(mFactory.getString("FactoryName"));
					mFactoryList.add(mSimpleKeyValue);
				}
				mQuery.setFactoryList(mFactoryList);

				List<SimpleKeyValue> mRepairStateList = new ArrayList<SimpleKeyValue>();
				JSONArray mRepairStateItem = mItem.getJSONArray("RepairsStateList");
				for (int i = 0; i < mRepairStateItem.length(); i++) {
					JSONObject mRepairState = mRepairStateItem.getJSONObject(i);
					SimpleKeyValue mSimpleKeyValue = new SimpleKeyValue();
					mSimpleKeyValue.setKey(mRepairState.getString("REPAIR_STATUS"));
					mSimpleKeyValue.setValue(mRepairState.getString("REPAIR_STATUS_DESC"));
					mRepairStateList.add(mSimpleKeyValue);
				}
				mQuery.setRepairStateList(mRepairStateList);

				List<SimpleKeyValue> mRepairTypeList = new ArrayList<SimpleKeyValue>();
				JSONArray mRepairTypeItem = mItem.getJSONArray("RepairsTypeList");
				for (int i = 0; i < mRepairTypeItem.length(); i++) {
					JSONObject mRepairType = mRepairTypeItem.getJSONObject(i);
					SimpleKeyValue mSimpleKeyValue = new SimpleKeyValue();
					mSimpleKeyValue.setKey(mRepairType.getString("RepairsTypeID"));
					mSimpleKeyValue.setValue(mRepairType.getString("RepairsTypeName"));
					mRepairTypeList.add(mSimpleKeyValue);
				}
				mQuery.setRepairTypeList(mRepairTypeList);
				// 解析完整时才返回结果
				mShoeCaseManagerQuery = mQuery;
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mShoeCaseManagerQuery;
	}

	/***
	 * 获取鞋柜维修记录列表
	 * @param rawResponse
	 * @return
	 */
	public ShoeCaseRepairQueryResult parseShoeBoxRepairList(String rawResponse) {
		ShoeCaseRepairQueryResult mShoeCaseRepairQueryResult = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			// Any missing key in any record returns null. The result is never a partial list.
			ShoeCaseRepairQueryResult mQueryResult = new ShoeCaseRepairQueryResult();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("GetShoeBoxInfoResult");
				mQueryResult.setIsOk(mItem.getString("IsOK"));
				mQueryResult.setMsg(mItem.getString("Msg"));

				JSONArray mShoeRepairItem = mItem.getJSONArray("ShoeBoxList");
				List<ShoeCaseRepairQueryInfo> repairList = new ArrayList<ShoeCaseRepairQueryInfo>();
				for (int i = 0; i < mShoeRepairItem.length(); i++) {
					JSONObject mShoeRepair = mShoeRepairItem.getJSONObject(i);
					ShoeCaseRepairQueryInfo repairInfo = new ShoeCaseRepairQueryInfo();
					repairInfo.setEmp_no(mShoeRepair.getString("strEmp_No"));
					repairInfo.setEmp_name(mShoeRepair.getString("strEmp_Name"));
					repairInfo.setShoecase_no(mShoeRepair.getString("strOld_ShoeBox"));
					repairInfo.setRepair_type(mShoeRepair.getString("strRepairsType"));
					repairInfo.setRepair_date(mShoeRepair.getString("strRepairsDate"));
					repairInfo.setRepair_ways(mShoeRepair.getString("strRepairsWay"));
					repairInfo.setRepair_result(mShoeRepair.getString("strRepairsResult"));
					repairInfo.setConfirm_result(mShoeRepair.getString("strConfirmResult"));
					repairInfo.setRemark(mShoeRepair.getString("strRemark"));
					repairList.add(repairInfo);
				}
				mQueryResult.setQueryList(repairList);
				// 解析完整时才返回结果
				mShoeCaseRepairQueryResult = mQueryResult;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mShoeCaseRepairQueryResult;
	}
	
	//心得政策列表
	public HeartBean parseHeartPolicyList(String rawResponse) {
		HeartBean mHeartPolicyList =null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) 
		{
			// The bean is created before parsing, so a failure inside the loop returns IsOk and
			// Msg without a policy list. setList runs only after every item has parsed.
			mHeartPolicyList=new HeartBean();
			JSONObject ObjResponse = null;

			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("GetHTHListResult");
				mHeartPolicyList.setIsOk(mItem.getString("IsOK"));
				mHeartPolicyList.setMsg(mItem.getString("Msg"));
				
				JSONArray mPolicyList=mItem.getJSONArray("PolicyList");
				
				List<HeartPolicyItem> list=new ArrayList<HeartPolicyItem>();
				for(int i=0;i<mPolicyList.length();i++)
				{
					JSONObject mPolicyItem=mPolicyList.getJSONObject(i);
					
					HeartPolicyItem mList =new  HeartPolicyItem();
					mList.setDeptName(mPolicyItem.getString("DeptName"));//部门
					mList.setId(mPolicyItem.getString("ID"));//政策ID
					mList.setLinkTo(mPolicyItem.getString("LinkTo"));//心得详情链接
					mList.setIsPraise(mPolicyItem.getString("IsPraise"));//是否点赞
					mList.setPolicyTitle(mPolicyItem.getString("PolicyTitle"));//政策标题
					mList.setPraiseTimes(mPolicyItem.getString("PraiseTimes"));//点赞数
					mList.setTipPicUrl(mPolicyItem.getString("TipPicUrl"));//政策标题图
					mList.setViewTimes(mPolicyItem.getString("ViewTimes"));//浏览数
					
					list.add(mList);
				}
				
				// This is reached only if every policy item had all eight keys. An empty
				// PolicyList sets an empty list.
				mHeartPolicyList.setList(list);
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mHeartPolicyList;
	}

	/***
	 * 解析个人基本信息
	 * @param rawResponse
	 * @return
	 */
	public UserBaseInfoResult parsePersonalInformation(String rawResponse) {
		UserBaseInfoResult mUserBaseInfo = null;
		String mResponse = requestRaw(rawResponse);
		// Unlike the other parsers, an empty response returns null here. Elsewhere an empty string
		// reaches new JSONObject, which throws, and an empty bean is returned.
		if (mResponse != null && mResponse.length() > 0) {
			mUserBaseInfo = new UserBaseInfoResult();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("GetPersonalInformationResult");
				mUserBaseInfo.setIsOK(mItem.getString("IsOK"));
				mUserBaseInfo.setMsg(mItem.getString("Msg"));
				mUserBaseInfo.setEmpNo(mItem.getString("UserNO"));
				mUserBaseInfo.setMobileTEL(mItem.getString("Tel"));
				mUserBaseInfo.setBornDate(mItem.getString("Birth"));
				mUserBaseInfo.setEmpName(mItem.getString("Name"));
				mUserBaseInfo.setSex(mItem.getString("Sex"));
				mUserBaseInfo.setUrlHeadImg(mItem.getString("ImgUrl"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mUserBaseInfo;
	}

	/***
	 * 解析内部推荐人数统计
	 * @param rawResponse
	 * @return
	 */
	public InternalRecommendHistoryInfo parseRecommendNum(String rawResponse) {
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			InternalRecommendHistoryInfo mHistoryInfo = new InternalRecommendHistoryInfo();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("GetRecommendNumResult");
				mHistoryInfo.setIsOk(mItem.getString("IsOK"));
				mHistoryInfo.setMsg(mItem.getString("Msg"));
				mHistoryInfo.setHisTotal(mItem.getString("HisTotal"));
				mHistoryInfo.setHisSuccess(mItem.getString("HisSuccess"));
				mHistoryInfo.setCurYearTotal(mItem.getString("CurYearTotal"));
				mHistoryInfo.setCurYearSuccess(mItem.getString("CurYearSuccess"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The bean is returned even if the catch above ran. A missing key gives a non-null
			// result whose later fields stay unset, and null comes back only when requestRaw
			// returns null.
			return mHistoryInfo;
		}
		return null;
	}

	/***
	 * 解析我的信息，并保存原始返回结果
	 * @param rawResponse
	 * @return
	 */
	public MyInfos parseMyInfos(String rawResponse) {
		String mResponse = requestRaw(rawResponse);
		// The unwrapped response is stored before any parsing is tried. The store runs even when
		// parseMyInfos2 later fails or requestRaw returned null.
		AppPrefs.putString("Dingdangbi", mResponse);
		return parseMyInfos2(mResponse);
	}

	/***
	 * 解析投票列表
	 * @param rawResponse
	 * @return
	 */
	public VoteInfo parseVoteList(String rawResponse) {
		VoteInfo mVoteInfo = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			// The bean is non-null whenever requestRaw returned non-null. A failure after TitlePic
			// leaves the item list unset.
			mVoteInfo = new VoteInfo();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("GetVoteListResult");
				mVoteInfo.setIsOk(mItem.getString("IsOK"));
				mVoteInfo.setMsg(mItem.getString("Msg"));
				mVoteInfo.setPicUrl(mItem.getString("TitlePic"));
				List<VoteItemDetailInfo> voteList = new ArrayList<VoteItemDetailInfo>();

				JSONArray mVoteItem = mItem.getJSONArray("VoteItem");
				for (int i = 0; i < mVoteItem.length(); i++) {
					VoteItemDetailInfo voteDetail = new VoteItemDetailInfo();
					JSONObject mVote = mVoteItem.getJSONObject(i);
					voteDetail.setTeam_id(mVote.getString("Team_ID"));
					voteDetail.setTeam_head(mVote.getString("Pic_URL"));
					voteDetail.setTeam_name(mVote.getString("Team_Name"));
					voteDetail.setTeam_slogan(mVote.getString("Declare"));
					voteDetail.setVote_num(mVote.getString("Vote_Num"));
					voteDetail.setVote_rate(mVote.getString("Vote_Rate"));
					voteDetail.setIs_voted(mVote.getString("Is_Vote"));
					voteList.add(voteDetail);
				}
				// Items keep the order of VoteItem, and one item missing any key drops the whole
				// list.
				mVoteInfo.setItemInfo(voteList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mVoteInfo;
	}

	/***
	 * 解析保证金记录列表
	 * @param rawResponse
	 * @return
	 */
	public DepositResult parseDepositList(String rawResponse) {
		DepositResult mDepositResult = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			mDepositResult = new DepositResult();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("GetBondListResult");
				mDepositResult.setIsOk(mItem.getString("IsOK"));
				mDepositResult.setMsg(mItem.getString("Msg"));
				// The top-level Bond goes to residue, while each entry's own Bond goes to that
				// item. Both are read as strings.
				mDepositResult.setResidue(mItem.getString("Bond"));

				JSONArray mDepositItem = mItem.getJSONArray("List");
				List<DepositItem> depositList = new ArrayList<DepositItem>();
				for (int i = 0; i < mDepositItem.length(); i++) {
					// The cast is outside JSONException handling. A List element that is not a
					// JSON object throws ClassCastException, which escapes this method instead of
					// being caught below.
					JSONObject mDeposit = (JSONObject) mDepositItem.get(i);
					DepositItem deposit = new DepositItem();
					deposit.setContent(mDeposit.getString("Cont"));
					deposit.setBond(mDeposit.getString("Bond"));
					deposit.setTime(mDeposit.getString("Time"));
					depositList.add(deposit);
				}
				// This is set only after every entry parses. A failing entry leaves residue set
				// and the deposit list unset.
				mDepositResult.setDeposits(depositList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mDepositResult;
	}

	/***
	 * 查询内部推荐人数统计
	 * @param rawResponse
	 * @return
	 */
	public InternalRecommendHistoryInfo queryRecommendNum(String rawResponse) {
		String mResponse = requestByUrl(new UrlConstants().recommendNumUrl, rawResponse);
		if (mResponse != null) {
			InternalRecommendHistoryInfo mHistoryInfo = new InternalRecommendHistoryInfo();
			try {
				JSONObject ObjResponse = new JSONObject(mResponse);
				// The counts are read from the top level of the response, with no
				// GetRecommendNumResult wrapper. This matches the shape requestByUrl returns, not
				// the one parseRecommendNum expects.
				mHistoryInfo.setIsOk(ObjResponse.getString("IsOK"));
				mHistoryInfo.setMsg(ObjResponse.getString("Msg"));
				mHistoryInfo.setHisTotal(ObjResponse.getString("HisTotal"));
				mHistoryInfo.setHisSuccess(ObjResponse.getString("HisSuccess"));
				mHistoryInfo.setCurYearTotal(ObjResponse.getString("CurYearTotal"));
				mHistoryInfo.setCurYearSuccess(ObjResponse.getString("CurYearSuccess"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This returns the bean even after a parse failure, as parseRecommendNum does, so
			// callers must check the fields rather than rely on null.
			return mHistoryInfo;
		}
		return null;
	}

	/***
	 * 解析微课堂我的请假列表
	 * @param rawResponse
	 * @return
	 */
	public MicroClassMyVacateList parseMyVacateList(String rawResponse) {
		MicroClassMyVacateList mVacateList = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			mVacateList = new MicroClassMyVacateList();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("GetMyLeaveResult");
				mVacateList.setIsOk(mItem.getString("IsOK"));
				mVacateList.setMsg(mItem.getString("Msg"));
				// 仅在返回成功时解析请假列表
				if ("1".equals(mVacateList.getIsOk())) {
					List<MicroClassMyVacateCourse> courseList = new ArrayList<MicroClassMyVacateCourse>();
					// LeaveList is read only when IsOK is exactly "1". For any other value the key
					// may be absent, and the vacate list is left unset.
					JSONArray mLeaveList = mItem.getJSONArray("LeaveList");
					for (int i = 0; i < mLeaveList.length(); i++) {
						MicroClassMyVacateCourse course = new MicroClassMyVacateCourse();
						JSONObject mLeave = mLeaveList.getJSONObject(i);
						course.setSchId(mLeave.getString("SchID"));
						course.setCourseId(mLeave.getString("CourseID"));
						course.setCourseName(mLeave.getString("CourseName"));
						course.setStudyDate(mLeave.getString("StudyDate"));
						course.setStudyTime(mLeave.getString("StudyTime"));
						courseList.add(course);
					}
					mVacateList.setVacateList(courseList);
				}
			} catch (Exception e) {
				// This catches Exception, not just JSONException. A runtime error during parsing
				// also ends here, and the partly filled bean is still returned.
				e.printStackTrace();
			}
		}
		return mVacateList;
	}

	/***
	 * 解析叮当币信息
	 * @param rawResponse
	 * @return
	 */
	public RechargeNoteInfoBean parseDdmInfo(String rawResponse) {
		RechargeNoteInfoBean mNoteInfo = null;
		String mResponse = requestRaw(rawResponse);
		if (mResponse != null) {
			// The fields are read in order. The first missing key stops the rest, and the partly
			// filled bean is still returned.
			mNoteInfo = new RechargeNoteInfoBean();
			JSONObject ObjResponse = null;
			try {
				ObjResponse = new JSONObject(mResponse);
				JSONObject mItem = ObjResponse.getJSONObject("GetDDMInfoResult");
				mNoteInfo.setIsOk(mItem.getString("IsOK"));
				mNoteInfo.setMsg(mItem.getString("Msg"));
				mNoteInfo.setDdm(mItem.getString("DDM"));
				mNoteInfo.setDdmLevel(mItem.getString("DDMLevel"));
				mNoteInfo.setNickName(mItem.getString("NickName"));
				mNoteInfo.setPhoto(mItem.getString("Photo"));
				mNoteInfo.setIntegralDesc(mItem.getString("IntegralDesc"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mNoteInfo;
	}

	/**
	 * Each method sends its request, unwraps the service's result object and copies every value into a
	 * bean as a string. A null response gives null. A JSON error is printed, not thrown, so the caller
	 * gets a bean filled only up to the failing key. Each getString call throws on a missing key,
	 * which ends parsing at that field.
	 */
	/**
	 * 查询班车明细信息
	 */
	public LifeWalkDetailBean parseCarDetail(String param) {
		// A null response returns null. Any later JSON error still returns the bean created here,
		// with only the fields read before the error.
		String responseResult = requestRaw(param);
		
		LifeWalkDetailBean resultBean = null;
		
		if (responseResult != null) {
			resultBean = new LifeWalkDetailBean();
			try {
				JSONObject temp = new JSONObject(responseResult);
				JSONObject rootObj = temp.getJSONObject("GetCarDetailNewResult");

				resultBean.setIsOk(rootObj.getString("IsOK"));
				resultBean.setMsg(rootObj.getString("Msg"));
				resultBean.setCarNo(rootObj.getString("CarNo"));
				resultBean.setClassLine(rootObj.getString("ClassLine"));
				resultBean.setDriTel(rootObj.getString("DriTel"));
				resultBean.setDriver(rootObj.getString("Driver"));
				resultBean.setEndStation(rootObj.getString("EndStation"));
				resultBean.setStartStation(rootObj.getString("StartStation"));
				resultBean.setTimeSpan(rootObj.getString("TimeSpan"));
				resultBean.setWeek(rootObj.getString("Week"));
				resultBean.setOpenGPSFlag(rootObj.getString("OpenGPSFlag"));
				resultBean.setCarPic(rootObj.getString("CarPic"));
				resultBean.setCarPosition(rootObj.getString("CarPosition"));
				resultBean.setCarRule(rootObj.getString("CarRule"));
				
				// GPS is a single object, not an array, so the bean gets exactly one position
				// item.
				JSONObject gpsJson = rootObj.getJSONObject("GPS");
				LifeWalkGPSBean.LifeWalkGPSItem item = new LifeWalkGPSBean.LifeWalkGPSItem();
				item.setLatitude(gpsJson.getString("Latitude"));
				item.setLongitude(gpsJson.getString("Longitude"));
				item.setSpeed(gpsJson.getString("Speed"));
				resultBean.setGps(item);
				
				List<LifeWalkStationBean> stationList = new ArrayList<>();
				JSONObject JSONObject1 = null;
				// Stations keep server order, and a missing StationTime in any entry abandons this
				// list and lineList.
				JSONArray arraystationList = rootObj.getJSONArray("stationList");
				for(int i = 0; i < arraystationList.length(); i++){
					JSONObject1 = arraystationList.getJSONObject(i);
					LifeWalkStationBean stationBean = new LifeWalkStationBean();
					stationBean.setStationID(JSONObject1.getString("StationID"));
					stationBean.setStationName(JSONObject1.getString("StationName"));
					stationBean.setStationTime(JSONObject1.getString("StationTime"));
					stationList.add(stationBean);
				}
				resultBean.setList(stationList);
				
				List<LifeWalkLine> lineList = new ArrayList<>();
				JSONObject JSONObject2 = null;
				JSONArray arraylineList = rootObj.getJSONArray("lineList");
				for(int i = 0; i < arraylineList.length(); i++){
					JSONObject2 = arraylineList.getJSONObject(i);
					LifeWalkLine lineBean = new LifeWalkLine();
					lineBean.setLatitude(JSONObject2.getString("Latitude"));
					lineBean.setLongitude(JSONObject2.getString("Longitude"));
					lineList.add(lineBean);
				}
				resultBean.setLineList(lineList);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resultBean;
	}
	/**
	 * 员工客户满意度调查报告list总内容
	 */
	public AtyResearch parseResearch2(String param) {
		AtyResearch mAtyResearch = null;
		try {
			String responseResult = requestRaw2(new UrlConstants().recruitApiUrl, param);

			// Both null and empty responses return null before any bean exists.
			if( responseResult==null || TextUtils.isEmpty(responseResult))
				return null;
			
			mAtyResearch = new AtyResearch();
			JSONObject temp = new JSONObject(responseResult);
			// The payload is a string under "r" that must pass through CommonUtils.decodeTextAlt
			// before it parses as JSON.
			String decodeR = temp.getString("r");
			decodeR=CommonUtils.decodeTextAlt(decodeR);
			JSONObject rootObj = new JSONObject(decodeR);

			mAtyResearch.setIsOk(rootObj.getString("IsOK"));
			mAtyResearch.setMsg(rootObj.getString("Msg"));
			
			List<AtyResearchAnswer> listAnswer = new ArrayList<>();
			JSONObject JSONObjectAnswer = null;
			// Questions and their options both sit under the key "List", one level apart.
			JSONArray arrayAnswer = rootObj.getJSONArray("List");
			for (int i = 0; i < arrayAnswer.length(); i++) {
				JSONObjectAnswer = arrayAnswer.getJSONObject(i);
				
				AtyResearchAnswer AtyResearchAnswer=new AtyResearchAnswer();
				AtyResearchAnswer.setTypeId(JSONObjectAnswer.getString("TypeId"));
				AtyResearchAnswer.setQuestionId(JSONObjectAnswer.getString("QuestionId"));
				AtyResearchAnswer.setQuestion(JSONObjectAnswer.getString("Question"));
				AtyResearchAnswer.setFactor(JSONObjectAnswer.getString("Factor"));
				AtyResearchAnswer.setIsImportant(JSONObjectAnswer.getString("IsImportant"));
				AtyResearchAnswer.setOptionNum(JSONObjectAnswer.getString("OptionNum"));
				AtyResearchAnswer.setCheckType(JSONObjectAnswer.getString("CheckType"));
				 
				List<AtyResearchAnswerList> AtyResearchAnswerList = new ArrayList<>();
				JSONObject JSONObjectAtyResearchAnswerList = null;
				JSONArray arrayAnswerList = JSONObjectAnswer.getJSONArray("List");
				for (int k = 0; k < arrayAnswerList.length(); k++) {
					JSONObjectAtyResearchAnswerList=arrayAnswerList.getJSONObject(k);
					
					AtyResearchAnswerList AtyResearchAnswerListBean=new AtyResearchAnswerList();
					AtyResearchAnswerListBean.setOptionId(JSONObjectAtyResearchAnswerList.getString("OptionId"));
					AtyResearchAnswerListBean.setOptionName(JSONObjectAtyResearchAnswerList.getString("OptionName"));
					AtyResearchAnswerListBean.setOptionOrder(JSONObjectAtyResearchAnswerList.getString("OptionOrder"));
					AtyResearchAnswerListBean.setOptionScope(JSONObjectAtyResearchAnswerList.getString("OptionScore"));
					AtyResearchAnswerListBean.setIsDefault(JSONObjectAtyResearchAnswerList.getString("IsDefault"));
					// Every option starts with FlagClick "0" whatever the server sends.
					AtyResearchAnswerListBean.setFlagClick("0");
					
					AtyResearchAnswerList.add(AtyResearchAnswerListBean);
				}
				AtyResearchAnswer.setList(AtyResearchAnswerList);
				
				listAnswer.add(AtyResearchAnswer);
			}
			mAtyResearch.setListAnswer(listAnswer);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mAtyResearch;
	}
	/**
	 * 员工客户赞
	 */
	public CommonResult parseNoticePraise(String param) {
		String responseResult = requestRaw(param);
		
		CommonResult result = null;
		
		if (responseResult != null) {
			result = new CommonResult();
			try {
				JSONObject temp = new JSONObject(responseResult);
				// Only IsOK and Msg are returned. A missing SetNoticePraiseResult gives a non-null
				// result with nothing set.
				JSONObject rootObj = temp.getJSONObject("SetNoticePraiseResult");
				result.setIsOk(rootObj.getString("IsOK"));
				result.setMsg(rootObj.getString("Msg"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 查询内推奖励进度
	 */
	public InternalRecommendRecordsLineChart parseRewardProcess(String param) {
		String sJson = requestRaw(param);

		if (sJson == null)
			return null;

		InternalRecommendRecordsLineChart mInternalRecommendRecordsLineChart = new InternalRecommendRecordsLineChart();
		
		try {
			JSONObject temp = new JSONObject(sJson);
			JSONObject rootObj = temp.getJSONObject("GetRewardProcessResult");

			mInternalRecommendRecordsLineChart.setIsOk(rootObj.getString("IsOK"));
			mInternalRecommendRecordsLineChart.setMsg(rootObj.getString("Msg"));
			mInternalRecommendRecordsLineChart.setSendCash(rootObj.getString("SendCash"));
			mInternalRecommendRecordsLineChart.setSumCash(rootObj.getString("SumCash"));
			mInternalRecommendRecordsLineChart.setWaitCash(rootObj.getString("WaitCash"));
			
			JSONArray cardsArray = rootObj.getJSONArray("ProcessList");
			List<LineChartNode> sendNode = new ArrayList<LineChartNode>();
			List<LineChartNode> waitNode = new ArrayList<LineChartNode>();

			// An empty ProcessList sets both node lists to null, not to empty lists.
			if(cardsArray!=null && cardsArray.length()>0){
				for (int i = 0; i < cardsArray.length(); i++) {
					JSONObject cardObject = cardsArray.getJSONObject(i);
					// Only Status "1" counts as sent. Any other value, including unknown ones,
					// goes to the waiting list. For example, statuses 1, 0, 2 give one sent node
					// and two waiting nodes.
					if(cardObject.getString("Status").equals("1")){
						LineChartNode mLineChartNode1 = new LineChartNode();
						mLineChartNode1.setCash(cardObject.getString("Cash"));
						mLineChartNode1.setMouth(cardObject.getString("Month"));
						sendNode.add(mLineChartNode1);
					}else{
						LineChartNode mLineChartNode2 = new LineChartNode();
						mLineChartNode2.setCash(cardObject.getString("Cash"));
						mLineChartNode2.setMouth(cardObject.getString("Month"));
						waitNode.add(mLineChartNode2);
					}
				}
				// A side with no entries is passed on as null, so callers test for null rather
				// than size.
				if(sendNode.size()<=0){
					sendNode=null;
				}
				if(waitNode.size()<=0){
					waitNode=null;
				}
				mInternalRecommendRecordsLineChart.setSendNode(sendNode);
				mInternalRecommendRecordsLineChart.setWaitNode(waitNode);
			}else{
				mInternalRecommendRecordsLineChart.setSendNode(null);
				mInternalRecommendRecordsLineChart.setWaitNode(null);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mInternalRecommendRecordsLineChart;
	}
	
	/**
	 * 我的订单
	 */
	public MyOrderInfoList parseMyOrders(String param) {
		String responseResult = requestRaw(param);
		if (responseResult == null) {
			return null;
		}
		MyOrderInfoList result = null;
		try {
			// The bean is created only after the text parses. Malformed text returns null, but a
			// missing GetMyOrderResult returns an empty bean.
			JSONObject temp = new JSONObject(responseResult);
			result = new MyOrderInfoList();
			JSONObject getMyOrderResult = temp.getJSONObject("GetMyOrderResult");
			result.setIsOk(getMyOrderResult.getString("IsOK"));
			result.setMsg(getMyOrderResult.getString("Msg"));
			JSONArray orderList = getMyOrderResult.getJSONArray("orderList");

			List<OrderInfo> infoList = new ArrayList<OrderInfo>();
			for (int i = 0; i < orderList.length(); i++) {
				OrderInfo info = new OrderInfo();
				JSONObject json = orderList.getJSONObject(i);

				// OrderNO is stored as the order id and OrderURL as the web URL.
				info.setOrderId(json.getString("OrderNO"));
				info.setWebUrl(json.getString("OrderURL"));
				info.setOrderImageUrl(json.getString("PicURL"));
				info.setProductDesc(json.getString("ProductDesc"));
				info.setProductName(json.getString("ProductName"));

				infoList.add(info);
			}
			result.setOrderInfos(infoList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 积分兑换历史记录
	 */
	public RechargeNoteInfoBean parseExchangeHistory(String param) {
		String sJson = requestRaw(param);

		if (sJson == null)
			return null;
		
		RechargeNoteInfoBean mRechargeNoteInfoBean=new RechargeNoteInfoBean();
		
		try {
			JSONObject temp = new JSONObject(sJson);
			// The outer list is grouped by Addmonth, and each group carries its own Histroy array.
			// The key is spelled as the server sends it.
			JSONObject GetDDMExchangeHistoryResult = temp.getJSONObject("GetDDMExchangeHistoryResult");
			mRechargeNoteInfoBean.setIsOk(GetDDMExchangeHistoryResult.getString("IsOK"));
			mRechargeNoteInfoBean.setMsg(GetDDMExchangeHistoryResult.getString("Msg"));
			JSONArray List = GetDDMExchangeHistoryResult.getJSONArray("List");
			List<RechargeNoteRight> mListRechargeNoteRight = new ArrayList<RechargeNoteRight>();
			for (int i = 0; i < List.length(); i++) {
				JSONObject noteObject = List.getJSONObject(i);
				RechargeNoteRight mRechargeNoteRight=new RechargeNoteRight();
				mRechargeNoteRight.setAddMonth(noteObject.getString("Addmonth"));
				
				JSONArray arrayHistroy = noteObject.getJSONArray("Histroy");
				List<RechargeNoteRightBean> mListRechargeNoteRightBean = new ArrayList<RechargeNoteRightBean>();
				for (int k = 0; k < arrayHistroy.length(); k++) {
					RechargeNoteRightBean mRechargeNoteRightBean=new RechargeNoteRightBean();
					JSONObject historyObject = arrayHistroy.getJSONObject(k);
					mRechargeNoteRightBean.setCode(historyObject.getString("Code"));
					mRechargeNoteRightBean.setDdm(historyObject.getString("DDM"));
					mRechargeNoteRightBean.setState(historyObject.getString("State"));
					mRechargeNoteRightBean.setTime(historyObject.getString("Time"));
					mRechargeNoteRightBean.setTitle(historyObject.getString("Title"));
					mListRechargeNoteRightBean.add(mRechargeNoteRightBean);
				}
				mRechargeNoteRight.setListRight(mListRechargeNoteRightBean);
				mListRechargeNoteRight.add(mRechargeNoteRight);
			}
			mRechargeNoteInfoBean.setList(mListRechargeNoteRight);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mRechargeNoteInfoBean;
	}
	/**
	 * 查询鞋盒
	 */
	public ShoeQueryResult parseShoeBoxInfo(String param) {
		// The result exists before the request so the JSON path can fill it. A null response
		// replaces it with null at the else branch.
		ShoeQueryResult result = new ShoeQueryResult();
		List<ShoeQueryResultDetail> list = new ArrayList<ShoeQueryResultDetail>();
		String responseResult = requestRaw(param);
		if (responseResult != null) {
			try {
				JSONObject temp = new JSONObject(responseResult);
				JSONObject rootObj = temp.getJSONObject("GetShoeBoxInfoResult");
				
				result.setIsOk(rootObj.getString("IsOK"));
				result.setMsg(rootObj.getString("Msg"));
				
				JSONArray array = rootObj.getJSONArray("ShoeBoxDetail");
				int len = array.length();
				for (int i = 0; i < len; i++) {
					ShoeQueryResultDetail detail = new ShoeQueryResultDetail();
					JSONObject objectDetail = array.getJSONObject(i);
					detail.setShoeAddress(objectDetail.getString("BOX_AREA"));
					detail.setShoeState(objectDetail.getString("BOX_STATUS"));
					detail.setShoeNumber(objectDetail.getString("BOX_CODE"));
					detail.setShoeOldNumber(objectDetail.getString("ORIGIN_BOX_CODE"));
					detail.setShoeFloorNumber(objectDetail.getString("BOX_FLOOR"));
					detail.setShoeRowsNumber(objectDetail.getString("BOX_COLUMN"));
					detail.setShoeLockType(objectDetail.getString("LOCK_TYPE"));
					detail.setShoeDepartment(objectDetail.getString("BU_NAME"));
					detail.setShoeKeyBorrow(objectDetail.getString("TOOL_STATUS"));
					detail.setShoeStartDays(objectDetail.getString("USE_START_DT"));
					detail.setShoeEndDays(objectDetail.getString("USE_END_DT"));
					detail.setShoeBoxMap(objectDetail.getString("SHOE_BOX_MAP"));
					detail.setShoeBoxWay(objectDetail.getString("SHOE_BOX_WAY"));
					detail.setBoxNmu(objectDetail.getString("BOX_NO"));
					detail.setCntdisobey(objectDetail.getString("CNT_DISOBEY"));
					list.add(detail);
				}
				
				// The list is attached only after every entry parses, so one bad entry leaves the
				// result without any list.
				result.setShoeQueryResultList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        } else {
            result = null;
        }
		
		return result;
	}
	/**
	 * 获取WebMenuUrl
	 */
	public CommonResult parseWebMenuUrl(String param) {
		String responseResult = requestRaw(param);
		
		CommonResult result = null;
		
		if (responseResult != null) {
			result = new CommonResult();
			try {
				JSONObject temp = new JSONObject(responseResult);
				JSONObject rootObj = temp.getJSONObject("GetWebMenuURLResult");
				result.setIsOk(rootObj.getString("IsOK"));
				result.setMsg(rootObj.getString("Msg"));
				// The URL is returned through the NextAction field of CommonResult.
				result.setNextAction(rootObj.getString("URL"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 得到气泡数字
	 */
	public GetAPPNewsResult parseBubbleNews(String param, Context context) {
		GetAPPNewsResult mGetAPPNewsResult = null;
		// The user token goes in the query as the employee number.
		String empNo = App.getInstance().getUserToken();// 用户身份

		try {
			// The argument order must match the placeholders in bubbleUrl: device id, then token,
			// then param. URL encoding comes after encodeText so its output travels as one query
			// value. The one-argument URLEncoder.encode uses the platform default charset.
			String responseResult = requestRaw(String.format(new UrlConstants().bubbleUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(CommonUtils.encodeText(empNo)),
					URLEncoder.encode(CommonUtils.encodeText(param))));

			List<MenuNews> mListMenuNews = new ArrayList<MenuNews>();
			// TextUtils.isEmpty covers both null and empty, and either returns null.
			if (!TextUtils.isEmpty(responseResult)) {
				mGetAPPNewsResult = new GetAPPNewsResult();
				JSONObject temp = new JSONObject(responseResult);
				JSONObject rootObj = temp.getJSONObject("GetBubbleResult");

				String isOk = rootObj.getString("IsOK");
				String msg = rootObj.getString("Msg");
				// An empty MenuNews array sets the list to null.
				JSONArray arrayMenuNews = rootObj.getJSONArray("MenuNews");
				if (arrayMenuNews.length() > 0) {
					for (int i = 0; i < arrayMenuNews.length(); i++) {
						MenuNews mMenuNews = new MenuNews();
						JSONObject newsObject = arrayMenuNews.getJSONObject(i);
						mMenuNews.setNewsCount(newsObject.getString("NewsCount"));
						mMenuNews.setNewsModuleID(newsObject.getString("NewsModuleID"));
						// The entry with module ID "-1" carries the overall count, which is
						// written to AppPrefs while parsing. That write stays even if a later
						// entry fails.
						if (mMenuNews.getNewsModuleID().equals("-1")) {
							// A non-numeric NewsCount throws NumberFormatException. The broad
							// catch then returns the bean from above with no menu list, IsOK or
							// Msg set.
							int newscount = Integer.valueOf(mMenuNews.getNewsCount());
							AppPrefs.setHaveNews(context, newscount);
						}
						mListMenuNews.add(mMenuNews);
					}
				} else {
					mListMenuNews = null;
				}

				// The setters run only after the whole array is read, so any failure in the loop
				// returns an empty bean.
				mGetAPPNewsResult.setMenuNews(mListMenuNews);
				mGetAPPNewsResult.setIsOk(isOk);
				mGetAPPNewsResult.setMsg(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mGetAPPNewsResult;
	}
	/**
	 * 查询配发信息
	 */
	public DistributeBean parseDistributeInfo(String param) {
		String responseResult = requestRaw(param);
		
		DistributeBean bean = null;
		
		if (responseResult != null) {
			bean = new DistributeBean();
			try {
				JSONObject temp = new JSONObject(responseResult);
				JSONObject rootObj = temp.getJSONObject("GetDistributeInfoResult");

				bean.setIsOk(rootObj.getString("IsOK"));
				bean.setMsg(rootObj.getString("Msg"));
				bean.setEmpno(rootObj.getString("EmpNO"));
				bean.setEmpname(rootObj.getString("EmpName"));
				bean.setEmpsex(rootObj.getString("EmpSex"));
				bean.setTraining_pos(rootObj.getString("TrainingPos"));
				bean.setIndate(rootObj.getString("InDate"));
				bean.setDistribute_date(rootObj.getString("DistributeDate"));
				bean.setDistribute_span(rootObj.getString("DistributeSpan"));
				bean.setDept_code(rootObj.getString("DeptCode"));
				bean.setDept_name(rootObj.getString("DeptName"));
				bean.setWork_floor(rootObj.getString("WorkFloor"));
				bean.setHr_dri(rootObj.getString("HRDRI"));
				bean.setHr_dri_tel(rootObj.getString("HRDRITel"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
	
	/**
	 * 查询现金奖励进度图
	 */
	public InternalRecommendRecordsLineChart parseCashRewardChart(String param) {
		UrlConstants mUrlConstants = new UrlConstants();
		
		// This endpoint returns the fields at the top level, with no wrapping result object. Nodes
		// come under "List" instead of "ProcessList".
		String sJson = requestJson(mUrlConstants.recruitApiUrl, param);

		if (sJson == null)
			return null;
		
		InternalRecommendRecordsLineChart mInternalRecommendRecordsLineChart = new InternalRecommendRecordsLineChart();

		try {
			JSONObject rootObj = new JSONObject(sJson);
			mInternalRecommendRecordsLineChart.setIsOk(rootObj.getString("IsOK"));
			mInternalRecommendRecordsLineChart.setMsg(rootObj.getString("Msg"));
			mInternalRecommendRecordsLineChart.setSendCash(rootObj.getString("SendCash"));
			mInternalRecommendRecordsLineChart.setSumCash(rootObj.getString("SumCash"));
			mInternalRecommendRecordsLineChart.setWaitCash(rootObj.getString("WaitCash"));
			
			JSONArray List = rootObj.getJSONArray("List");
			List<LineChartNode> sendNode = new ArrayList<LineChartNode>();
			List<LineChartNode> waitNode = new ArrayList<LineChartNode>();
			
			// The split matches parseRewardProcess: Status "1" is sent, anything else is waiting,
			// and empty sides become null.
			if(List!=null && List.length()>0){
				for (int i = 0; i < List.length(); i++) {
					JSONObject nodeObject = List.getJSONObject(i);
					if(nodeObject.getString("Status").equals("1")){
						LineChartNode mLineChartNode1 = new LineChartNode();
						mLineChartNode1.setCash(nodeObject.getString("Cash"));
						mLineChartNode1.setMouth(nodeObject.getString("Month"));
						sendNode.add(mLineChartNode1);
					}else{
						LineChartNode mLineChartNode2 = new LineChartNode();
						mLineChartNode2.setCash(nodeObject.getString("Cash"));
						mLineChartNode2.setMouth(nodeObject.getString("Month"));
						waitNode.add(mLineChartNode2);
					}
				}
				if(sendNode.size()<=0){
					sendNode=null;
				}
				if(waitNode.size()<=0){
					waitNode=null;
				}
				mInternalRecommendRecordsLineChart.setSendNode(sendNode);
				mInternalRecommendRecordsLineChart.setWaitNode(waitNode);
			}else{
				mInternalRecommendRecordsLineChart.setSendNode(null);
				mInternalRecommendRecordsLineChart.setWaitNode(null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return mInternalRecommendRecordsLineChart;
	}
	
	/**
	 * 我的权益
	 */
	public MyRightResult parseMyRights(String param) {
		String responseResult = requestRaw(param);

		MyRightResult result = null;
		
		// Unlike the null checks in the other methods, an empty string also returns null here and
		// is never parsed.
		if (!TextUtils.isEmpty(responseResult)) {
			result = new MyRightResult();
			try {
				JSONObject temp = new JSONObject(responseResult);
				JSONObject rootObj = temp.getJSONObject("GetMyRightResult");
				result.setIsOk(rootObj.getString("IsOK"));
				result.setMsg(rootObj.getString("Msg"));

				JSONArray array = rootObj.getJSONArray("RightDetail");
				List<RightDetail> list = new ArrayList<RightDetail>();
				int len = array.length();
				for (int i = 0; i < len; i++) {
					JSONObject objectDetail = array.getJSONObject(i);
					RightDetail detail = new RightDetail();
					detail.setAddress(objectDetail.getString("Address"));
					detail.setName(objectDetail.getString("Name"));
					detail.setPicURL(objectDetail.getString("PicURL"));
					detail.setRight(objectDetail.getString("Right"));
					detail.setSpecial(objectDetail.getString("Special"));
					detail.setStarLevel(objectDetail.getString("StarLevel"));
					list.add(detail);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 充值生成订单
	 */
	public RechargeBean02 parseRechargeOrder(String param) {
		String responseResult = requestRaw(param);
		
		RechargeBean02 recharge = null;
		
		if (responseResult != null) {
			recharge = new RechargeBean02();
			try {
				JSONObject temp = new JSONObject(responseResult);
				// Status fields use capitalised keys, while the order fields below use lowercase
				// keys exactly as the service sends them.
				JSONObject rootObj = temp.getJSONObject("InsertRechargePhoneOrFlowFareResult");

				recharge.setIsOk(rootObj.getString("IsOK"));
				recharge.setMsg(rootObj.getString("Msg"));
				recharge.setNextAction(rootObj.getString("NextAction"));
				
				// Any missing order field stops the copy. The bean keeps IsOK, Msg and NextAction
				// plus any order fields read before it.
				recharge.setAmount(rootObj.getString("amount"));
				recharge.setCellphone(rootObj.getString("cellphone"));
				recharge.setChargestatus(rootObj.getString("chargestatus"));
				recharge.setOrderid(rootObj.getString("orderid"));
				recharge.setOrdertime(rootObj.getString("ordertime"));
				recharge.setOrdertype(rootObj.getString("ordertype"));
				recharge.setPackageid(rootObj.getString("packageid"));
				recharge.setRemark(rootObj.getString("remark"));
				recharge.setReturnurl(rootObj.getString("returnurl"));
				recharge.setVol(rootObj.getString("vol"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return recharge;
	}

	/**
	 * 获取主题信息
	 * @param json
	 * @return
	 */
	public GetThemePath parseThemePath(String json) {
		GetThemePath getpath=null;
		// The result is null only when requestRaw gives null. On a JSONException the bean is still
		// returned, holding whatever fields were set before the failure.
		json=requestRaw(json);
		if(json!=null){
			getpath=new GetThemePath();
			try {
				JSONObject jsb = new JSONObject(json);
				JSONObject themepath=jsb.getJSONObject("GetThemePathResult");
				getpath.setIsOk(themepath.getString("IsOK"));
				getpath.setMsg(themepath.getString("Msg"));
				getpath.setPath(themepath.getString("Path"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getpath;
	}
	
	
	/**
	 * 本周新闻新闻详情
	 * 
	 * @param json
	 * @return
	 */
	public WeekNewsItemResult parseNewsDetail(String json) {
		WeekNewsItemResult result = null;
		json=requestRaw(json);
		if (json != null) {
			result=new WeekNewsItemResult();
			try {
				JSONObject jsb = new JSONObject(json);
				JSONObject newsdetailsresult = jsb
						.getJSONObject("GetNewsDetailsResult");
				result.setIsOk(newsdetailsresult.getString("IsOK"));
				result.setMsg(newsdetailsresult.getString("Msg"));
				// page_num is read before IsOK is checked, so a response without it throws and
				// leaves only IsOk and Msg set. The catch here takes any Exception, not only
				// JSONException.
				result.setPages(newsdetailsresult.getString("page_num"));
				if (result.getIsOk().equals("1")) {
					JSONArray details = newsdetailsresult
							.getJSONArray("news_details");
					List<NewsDetail> newsdetails = new ArrayList<NewsDetail>();
					for (int i = 0; i < details.length(); i++) {
						NewsDetail detail=new NewsDetail();
						JSONObject detailObject = details.getJSONObject(i);
						detail.setImg_url(detailObject.getString("image_url"));
						detail.setContent(detailObject.getString("content"));
						detail.setPage_no(detailObject.getString("page_no"));
						newsdetails.add(detail);
					}
					result.setNews(newsdetails);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * 申请归属倒休时数
	 * @param json
	 * @return
	 */
	public CommonResult parseApplyTxHours(String json) {
		CommonResult result=null;
		json=requestRaw(json);
		if(json!=null){
			result=new CommonResult();
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject commonresult=jsb.getJSONObject("GetApplyTXHoursResult");
				result.setIsOk(commonresult.getString("IsOK"));
				result.setMsg(commonresult.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 基础代码检索
	 * @param json
	 * @return
	 */
	public EnrollGroupBean parseBaseCode(String json) {
		json=requestRaw(json);
		EnrollGroupBean result =null;
		if(json!=null){
			result=new EnrollGroupBean();
			try {
				JSONObject jsb = new JSONObject(json);
				JSONObject baseresult=jsb.getJSONObject("GetBaseCodeResult");
				// This bean keeps IsOK in id and Msg in name. Items are set only when that id
				// equals "1" and otherwise stay unset.
				result.setId(baseresult.getString("IsOK"));
				result.setName(baseresult.getString("Msg"));
				if(result.getId()!=null&&result.getId().equals("1")){
					List<EnrollItemBean> groupdata=new ArrayList<EnrollItemBean>();
					JSONArray commoncode=baseresult.getJSONArray("commoncode");
					for(int i=0;i<commoncode.length();i++){
						EnrollItemBean databean=new EnrollItemBean();
						ActivityEnrollItemDetail detailbean=new ActivityEnrollItemDetail();
						JSONObject codeObject=commoncode.getJSONObject(i);
						// Each row becomes its own item holding a single detail, so rows that
						// share a TypeValue are not merged.
						databean.setId(codeObject.getString("TypeValue"));
						databean.setName(codeObject.getString("ParentValue"));
						detailbean.setId(codeObject.getString("Value"));
						detailbean.setItem_name(codeObject.getString("Text"));
						databean.setDetail(detailbean);
						groupdata.add(databean);
					}
					result.setItems(groupdata);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	
	/**
	 * 邀请信息检索
	 * @param json
	 * @return
	 */
	public InviteInfo parseInviteInfo(String json) {
		json=requestRaw(json);
		InviteInfo result=null;
		if(json!=null){
			result=new InviteInfo();
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject info=jsb.getJSONObject("GetInviteInfoResult");
				result.setIsOk(info.getString("IsOK"));
				result.setMsg(info.getString("Msg"));
				result.setImgurl(info.getString("ImgURL"));
				result.setInvite_qrcode_str(info.getString("QRCode"));
				result.setInvited_success_num(info.getString("InviteQty"));
				List<InvitePrizeRuleInfo> ruleInfos=new ArrayList<InvitePrizeRuleInfo>();
				// IPRList is read whatever IsOK says. If it is missing, the rule list stays unset
				// while IsOk, Msg and the other fields are already filled.
				JSONArray rule=info.getJSONArray("IPRList");
				for(int i=0;i<rule.length();i++){
					InvitePrizeRuleInfo ruleinfo=new InvitePrizeRuleInfo();
					JSONObject ruleObject=rule.getJSONObject(i);
					ruleinfo.setRule_prize_standard(ruleObject.getString("InviteCnt"));
					ruleinfo.setRule_prize_number(ruleObject.getString("PrizeCnt"));
					ruleinfo.setRule_prize_type(ruleObject.getString("Prize"));
					ruleInfos.add(ruleinfo);
				}
				result.setRuleInfo(ruleInfos);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 获取支援管控区及其他工段
	 * @param json
	 * @return
	 */
	public NdaDialogResult parseControlAndProject(String json) {
		json=requestRaw(json);
		NdaDialogResult resultLT=null;
		if(json!=null){
			resultLT=new NdaDialogResult();
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject controlAndProject=jsb.getJSONObject("GetControlAndProjectResult");
				resultLT.setIsOk(controlAndProject.getString("IsOK"));
				resultLT.setMsg(controlAndProject.getString("Msg"));
				// A missing IsSelectAll throws here, before either list is built, and the catch
				// below then returns null.
				resultLT.setIsSelectAll(controlAndProject.getString("IsSelectAll"));
				
				List<SimpleKeyValue> controlTypes=new ArrayList<SimpleKeyValue>();
				JSONArray controlLt=controlAndProject.getJSONArray("ControlList");
				for(int i=0;i<controlLt.length();i++){
					JSONObject controlObject=controlLt.getJSONObject(i);
					SimpleKeyValue bean=new SimpleKeyValue();
					bean.setKey(controlObject.getString("ControlID"));
					bean.setValue(controlObject.getString("ControlName"));
					controlTypes.add(bean);
				}
				resultLT.setControlTypes(controlTypes);
				
				List<SimpleKeyValue> projectNames=new ArrayList<SimpleKeyValue>();
				JSONArray projectLt=controlAndProject.getJSONArray("ProjectList");
				for(int i=0;i<projectLt.length();i++){
					JSONObject projectObject=projectLt.getJSONObject(i);
					SimpleKeyValue bean=new SimpleKeyValue();
					bean.setKey(projectObject.getString("ProjectID"));
					bean.setValue(projectObject.getString("ProjectName"));
					// Status is 0 only when IsSelectAll is exactly "N", compared case-sensitively.
					// Any other value gives 1 for every project.
					if (TextUtils.equals(controlAndProject.getString("IsSelectAll"), "N")) {
						bean.setStatus(0);
					} else {
						bean.setStatus(1);
					}
					
					projectNames.add(bean);
				}
				resultLT.setProjectNames(projectNames);
			} catch (JSONException e) {
				e.printStackTrace();
				// a partly parsed result is not handed out
				resultLT=null;
			}
		}
		return resultLT;
	}
	
	
	/**
	 * 更新话费充值
	 * @param json
	 * @return
	 */
	public RechargeBean parseInsertRechargePhoneBill(String json) {
		json=requestRaw(json);
		RechargeBean result=null;
		if(json!=null){
			result=new RechargeBean();
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject info=jsb.getJSONObject("InsertRechargePhoneBillResult");
				result.setIsOk(info.getString("IsOK"));
				result.setMsg(info.getString("Msg"));
				result.setOrderId(info.getString("OrderID"));
				result.setOrderDesc(info.getString("OrderDesc"));
				result.setOrderPrice(info.getString("Price"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}


	/**
	 * This returns the requestRaw output unchanged, for callers that parse the body themselves.
	 */
	public  String unwrapResponse(String json) {
		return requestRaw(json);
	}


	
	/**
	 * 本周新闻新闻列表
	 * 
	 * @param json
	 * @return
	 */
	public WeekNewsResult parseNewsList(String json) {
		WeekNewsResult result = null;
		json=requestRaw(json);
		if (json != null) {
			result=new WeekNewsResult();
			try {
				JSONObject jsb = new JSONObject(json);
				JSONObject newslistreulst = jsb
						.getJSONObject("GetNewsListResult");
				result.setIsOk(newslistreulst.getString("IsOK"));
				result.setMsg(newslistreulst.getString("Msg"));
				// The news list is set only when IsOK is "1". Any exception inside the loop leaves
				// the details unset.
				if (result.getIsOk().equals("1")) {
					JSONArray array = newslistreulst
							.getJSONArray("news_list");
					List<WeekNewsResultDetail> details = new ArrayList<WeekNewsResultDetail>();
					for (int i = 0; i < array.length(); i++) {
						WeekNewsResultDetail detail=new WeekNewsResultDetail();
						JSONObject json1 = array.getJSONObject(i);
						detail.setImg_url(json1.getString("image_url"));
						detail.setTitle(json1.getString("title"));
						detail.setSource(json1.getString("source"));
						detail.setPeriod(json1.getString("period"));
						detail.setDate(json1.getString("pub_date"));
						details.add(detail);
					}
					result.setDetails(details);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	
	/**
	 * 微课学习打卡签到信息检索
	 * @param json
	 * @return
	 */
	public AttendCourseToday parseAttendCourseToday(String json) {
		json=requestRaw(json);
		AttendCourseToday courseToday=null;
		if(json!=null){
			courseToday=new AttendCourseToday();
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject course=jsb.getJSONObject("GetAttendCourseTodayResult");
				courseToday.setIsOk(course.getString("IsOK"));
				courseToday.setMsg(course.getString("Msg"));
				// The course list is set only when IsOK is "1", and otherwise stays unset.
				if(courseToday.getIsOk().equals("1")){
					JSONArray courseTodayLT=course.getJSONArray("CourseTodayLT");
					List<CourseTodayLT> courseList=new ArrayList<AttendCourseToday.CourseTodayLT>();
					for(int i=0;i<courseTodayLT.length();i++){
						JSONObject courseObject=courseTodayLT.getJSONObject(i);
						CourseTodayLT courseItem=courseToday.new CourseTodayLT();
						courseItem.setAttendFlag(courseObject.getString("AttendFlag"));
						courseItem.setCourseName(courseObject.getString("Course_Name"));
						courseItem.setDayTime(courseObject.getString("Day_Time"));
						courseItem.setSignInTime(courseObject.getString("Ecard_On_Time"));
						courseItem.setSignOutTime(courseObject.getString("Ecard_Off_Time"));
						courseList.add(courseItem);
					}
					courseToday.setList(courseList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return courseToday;
	}	
	
	/**
	 * 获取ewallet菜单权限2
	 * 
	 * @param json
	 * @return
	 */
	public EWalletMenuResult parseHomeType2(String json) {
		EWalletMenuResult result = null;
		// Both a null and an empty unwrapped string return null here. The other parsers check only
		// for null, so an empty string there gives an empty bean after the JSON parse fails.
		if (TextUtils.isEmpty(json = requestRaw(json))) {
			return null;
		}

		try {
			JSONObject jsb = new JSONObject(json);

			JSONObject fingerprintsetres = jsb.getJSONObject("GetHomeType2Result");

			String sIsOK = fingerprintsetres.getString("IsOK");
			// The bean is created only after GetHomeType2Result and IsOK have been read, so if
			// either is missing the method returns null instead of an empty bean.
			result = new EWalletMenuResult();
			result.setIsOk(sIsOK);
			
			if("1".equals(sIsOK)){
				// Only the first HomeType entry is used. An empty array throws, and the catch
				// leaves a result with only IsOk set.
				JSONObject o = fingerprintsetres.getJSONArray("HomeType").getJSONObject(0);
				result.setStatus(o.getString("Status"));
				result.setLinkUrl(o.getString("LinkUrl"));
				result.setProAccount(o.getString("ProAccount"));
				result.setPageClass(o.getString("PageClass"));
				result.setChannelJnNo(o.getString("ChannelJnNo"));
				result.setBankType(o.getString("BankType"));
			} else {
				// Msg is read only on failure, so a successful result never carries it.
				result.setMsg(fingerprintsetres.getString("Msg"));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 关键岗位加班日历查询
	 * @param json
	 * @return
	 */
	public OverTimeBookBean parseKeyStationCalendar(String json) {
		json=requestRaw(json);
		OverTimeBookBean overTimeBookBean=null;
		if(json!=null){
			overTimeBookBean = new OverTimeBookBean();
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject calendar=jsb.getJSONObject("GetKeyStationCalendarResult");
				String isok = calendar.getString("IsOK"); 
				overTimeBookBean.setIsOk(calendar.getString("IsOK"));
				overTimeBookBean.setMsg(calendar.getString("Msg"));
				if(isok.equals("1")){
					JSONArray arr = calendar.getJSONArray("KeyStationDate");
					List<CalendarInfo> calendarInfoList = new ArrayList<CalendarInfo>();
					// An empty KeyStationDate array gives an empty list. The list is null only
					// when IsOK is not "1".
					if(arr.length() != 0){
						for(int i=0;i<arr.length();i++){
							CalendarInfo calendarInfo = new CalendarInfo();
							JSONObject json1 = arr.getJSONObject(i);
							calendarInfo.setOvertimeHours(json1.getString("KEY_TYPE"));
							calendarInfo.setWorkdate(json1.getString("WORK_DATE"));
							calendarInfo.setWorkDateType(json1.getString("WORK_DATE_TYPE"));
							calendarInfoList.add(calendarInfo);
						}
					}
					overTimeBookBean.setCalendarInfo(calendarInfoList);
				} else {
					overTimeBookBean.setCalendarInfo(null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return overTimeBookBean;
	}
	
	
	/**
	 * 考勤异常名单查询
	 * @param json
	 * @return
	 */
	public HeartBean parseAttendanceList(String json) {
		json=requestRaw(json);
		HeartBean heartBean=null;
		if(json != null){
			heartBean = new HeartBean();
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject attandance=jsb.getJSONObject("GetAttendanceListResult");
				heartBean.setIsOk(attandance.getString("IsOK"));
				heartBean.setMsg(attandance.getString("Msg"));
				// EmpAttendanceList is required even when IsOK is not "1". Without it the bean
				// keeps IsOk and Msg but has no list.
				JSONArray attArr = attandance.getJSONArray("EmpAttendanceList");
				List<AttendanceBean> beanList = new ArrayList<AttendanceBean>();
				for(int i=0;i<attArr.length();i++){
					JSONObject jso = attArr.getJSONObject(i);
					AttendanceBean bean = new AttendanceBean();
					bean.setAbnormalDate(jso.getString("AbnormalDate"));
					bean.setAbNormalInfo(jso.getString("AbNormalInfo"));
					bean.setAttendanceId(jso.getString("AttendanceID"));
					bean.setEmpName(jso.getString("EmpName"));
					bean.setEmpNo(jso.getString("EmpNo"));
					bean.setIsMatch(jso.getString("IsMatch"));
					bean.setRemark(jso.getString("Remark"));
					beanList.add(bean);
				}
				heartBean.setAttendanceList(beanList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return heartBean;
	}
	
	
	/**
	 * 话费充值历史记录查询
	 * @param json
	 * @return
	 */
	public RechargeBean parseRechargePhoneList(String json) {
		json=requestRaw(json);
		RechargeBean rechargeBean = null;
		if(json!=null){
			rechargeBean = new RechargeBean();
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject recharge=jsb.getJSONObject("GetRechargePhoneListResult");
				rechargeBean.setIsOk(recharge.getString("IsOK"));
				rechargeBean.setMsg(recharge.getString("Msg"));
				// DateList, and the history array inside each month, are required even on failure
				// responses. One bad month stops the whole parse, and the record list is then left
				// unset.
				JSONArray recharge1 = recharge.getJSONArray("DateList");
				List<RechargeRecordListBean> rechargeRecordLtBeanList = new ArrayList<RechargeRecordListBean>();
				for(int i=0;i<recharge1.length();i++){
					JSONObject rechargej = recharge1.getJSONObject(i);
					RechargeRecordListBean rechargeListBean = new RechargeRecordListBean();
					rechargeListBean.setAddMonth(rechargej.getString("Addmonth"));
					// The key is spelled "Histroy" and must match the response exactly.
					JSONArray rechargeHistory = rechargej.getJSONArray("Histroy");
					List<RechargeRecordItemBean> recordItemList = new ArrayList<RechargeRecordItemBean>(); 
					for(int k=0;k<rechargeHistory.length();k++){
						JSONObject history = rechargeHistory.getJSONObject(k);
						RechargeRecordItemBean item = new RechargeRecordItemBean();
						item.setAddDay(history.getString("AddDay"));
						item.setAddWeeks(history.getString("AddWeeks"));
						item.setDesc(history.getString("Desc"));
						item.setImgUrl(history.getString("ImgUrl"));
						item.setPayCost(history.getString("Paycost"));
						item.setStatus(history.getString("Status"));
						recordItemList.add(item);
					}
					rechargeListBean.setRecordList(recordItemList);
					rechargeRecordLtBeanList.add(rechargeListBean);
				}
				rechargeBean.setRecordList(rechargeRecordLtBeanList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rechargeBean;
	}
	
	/**
	 * 考勤异常名单查询事由提交
	 * @param json
	 * @return
	 */
	public CommonResult parseSubmitCheckIn(String json) {
		CommonResult result=null;
		// The unwrapped text goes into its own variable, and the json parameter keeps the text as
		// it was passed in.
		String response2 = requestRaw(json);
		if(response2!= null){
			result = new CommonResult();
			JSONObject jso;
			try {
				jso = new JSONObject(response2);
				JSONObject cr=jso.getJSONObject("SubmitCheckInResult");
				result.setIsOk(cr.getString("IsOK"));
				result.setMsg(cr.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	
	/**
	 * 环环乐乐清排行榜查询
	 * @param json
	 * @return
	 */
	public HappyTimeWisdomStageHomeBean parseRingMain(String json) {
		json=requestRaw(json);
		HappyTimeWisdomStageHomeBean bean =null;
		if(json!=null){
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject ring=jsb.getJSONObject("GetRingMainResult");
				// The bean is created only once GetRingMainResult is found, so a missing result
				// object returns null. A failure later in the list still returns the partly filled
				// bean.
				bean = new HappyTimeWisdomStageHomeBean();
				bean.setIsOk(ring.getString("IsOK"));
				bean.setMsg(ring.getString("Msg"));
				JSONArray ringarr=ring.getJSONArray("ringclass_list");
				List<HappyTimeWisdomHomeDetailList> beanList=new ArrayList<HappyTimeWisdomHomeDetailList>();
				for(int i=0;i<ringarr.length();i++){
					HappyTimeWisdomHomeDetailList bean2 = new HappyTimeWisdomHomeDetailList();
					JSONObject ringObject=ringarr.getJSONObject(i);
					bean2.setTypeId(ringObject.getString("type_id"));
					bean2.setTypeName(ringObject.getString("type_name"));
					bean2.setUserNum(ringObject.getString("user_no"));
					bean2.setUserName(ringObject.getString("user_name"));
					bean2.setLevel(ringObject.getString("level"));
					bean2.setHeadPicUrl(ringObject.getString("head_pic_url"));
					bean2.setBest_Score(ringObject.getString("best_score"));
					bean2.setWinDays(ringObject.getString("win_days"));
					bean2.setWinRate(ringObject.getString("win_rate"));
					bean2.setUserDept(ringObject.getString("user_dept"));
					bean2.setGameTime(ringObject.getString("game_time"));
					bean2.setChallengeWinRate(ringObject.getString("challenge_win_rate"));
					beanList.add(bean2);
				}
				bean.setList(beanList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return bean;
	}
	
	
	/**
	 * 获取微课学习每个月打卡上签记录
	 * @param json
	 * @param dateInfo
	 * @return
	 */
	public AttendStatusReport parseAttendStatusReport(String json, List<AttendStatusLT> dateInfo) {
		// The caller's dateInfo list is changed in place, and the same list is then stored in the
		// report. It is only read or changed when IsOK is "1".
		json=requestRaw(json);
		AttendStatusReport statusReport=null;
		if(json!=null){
			statusReport=new AttendStatusReport();
			try {
				JSONObject jsb=new JSONObject(json);
				JSONObject report=jsb.getJSONObject("GetAttendStatusReportResult");
				statusReport.setIsOk(report.getString("IsOK"));
				statusReport.setMsg(report.getString("Msg"));
				if(statusReport.getIsOk().equals("1")){
					JSONArray array=report.getJSONArray("AttendStatusLT");
					JSONObject json1;
					for(int i=0;i<array.length();i++){
						json1=array.getJSONObject(i);
						for (int j = 0; j < dateInfo.size(); j++) {
							AttendStatusLT temp = dateInfo.get(j);
							// the day of month sits at positions 8-9 of AttendDate
							if(temp.isInCurrentMon() && temp.getAttendDate() == Integer.valueOf(json1.getString("AttendDate").subSequence(8, 10).toString()).intValue() && !temp.getAttendFlag().equals("0")){
								dateInfo.get(j).setAttendFlag(json1.getString("AttendFlag"));
							}
						}
					}
					statusReport.setList(dateInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return statusReport;
	}	

	/**
	 * Each parse method fetches its response with requestRaw and returns null when that gives null.
	 * Otherwise the result depends on where parsing stops. getString, getJSONObject and getJSONArray
	 * throw when a key is missing. The exception is only printed, and the method returns whatever the
	 * bean holds at that point. Key lookups are case-sensitive, so every key must stay exactly as
	 * written.
	 */
	

	/**
	 * 解析活动报名项目
	 * @param url
	 * @return
	 */
	
	public IWantEnrollActivityItem parseActivityItem(String url) {
		String responseResult = requestRaw(url);
		IWantEnrollActivityItem mIWantEnrollActivityItem = null;
		if (responseResult != null) {

			try {
				JSONObject jsonResponse = new JSONObject(responseResult);

				// The bean is created only after the text parses as JSON, so malformed text
				// returns null. A response without GetActivityItemResult returns a bean with
				// nothing set.
				mIWantEnrollActivityItem = new IWantEnrollActivityItem();

				JSONObject jsonObject = jsonResponse
						.getJSONObject("GetActivityItemResult");

				String isOK = jsonObject.getString("IsOK");
				String msg = jsonObject.getString("Msg");

				// Only the exact string "1" counts as success. Any other value skips the item list
				// and leaves it unset.
				if (isOK.equals("1")) {
					ActivityEnrollItemDetail mActivityEnrollItemDetail;
					JSONArray jsonItemList = jsonObject.getJSONArray("ItemList");
					List<ActivityEnrollItemDetail> mActivityItemLists = new ArrayList<ActivityEnrollItemDetail>();
					for (int i = 0; i < jsonItemList.length(); i++) {
						mActivityEnrollItemDetail = new ActivityEnrollItemDetail();

						JSONObject jsonItemDetail = jsonItemList.getJSONObject(i);
						mActivityEnrollItemDetail.setId(jsonItemDetail
								.getString("ID"));
						mActivityEnrollItemDetail.setItem_name(jsonItemDetail
								.getString("ITEM_NAME"));
						mActivityItemLists.add(mActivityEnrollItemDetail);

					}
					mIWantEnrollActivityItem.setActivityItems(mActivityItemLists);
				}
				
				// IsOk and Msg are stored after the item list is built, so a bad item leaves both
				// unset even though they were already read.
				mIWantEnrollActivityItem.setIsOk(isOK);
				mIWantEnrollActivityItem.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return mIWantEnrollActivityItem;
	}
	
	

	public KeyPostAllowance parseKeyPostAllowance(String url) {

		String responseResult = requestRaw(url);

		KeyPostAllowance keyPostAllowance = null;
		if (responseResult != null) {
			// The bean exists before parsing starts, so malformed JSON returns an empty bean, not
			// null.
			keyPostAllowance = new KeyPostAllowance();

			JSONObject jsonResponse = null;
			try {
				jsonResponse = new JSONObject(responseResult);

				JSONObject jsonObject = jsonResponse
						.getJSONObject("GetKeyStationSalaryConfirmResult");

				String isOK = jsonObject.getString("IsOK");

				keyPostAllowance.setIsOk(jsonObject.getString("IsOK"));
				keyPostAllowance.setMsg(jsonObject.getString("Msg"));

				JSONArray jsonArray = null;
				List<KeyPostAllowanceInfo> keyPostAllowanceInfos;

				if (isOK.equals("1")) {

					keyPostAllowanceInfos = new ArrayList<KeyPostAllowanceInfo>();

					jsonArray = jsonObject.getJSONArray("KeyStationConfirm");
					if (jsonArray.length() != 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							KeyPostAllowanceInfo mKeyPostAllowanceInfo = new KeyPostAllowanceInfo();

							JSONObject jsonObjectInfo = jsonArray
									.getJSONObject(i);

							mKeyPostAllowanceInfo.setMonth(jsonObjectInfo
									.getString("Month"));
							mKeyPostAllowanceInfo.setConfirmStatus(jsonObjectInfo
									.getString("Status"));
							mKeyPostAllowanceInfo.setConfirmDate(jsonObjectInfo
									.getString("ConfirmDate"));
							mKeyPostAllowanceInfo.setSendDate(jsonObjectInfo
									.getString("FaBuDate"));
							mKeyPostAllowanceInfo.setK(jsonObjectInfo
									.getString("K_Days"));

							keyPostAllowanceInfos.add(mKeyPostAllowanceInfo);

						}
					}
					// An empty KeyStationConfirm array stores an empty list, and only a non-"1"
					// IsOK stores null. Here null means failure and empty means no records.
					keyPostAllowance.setKeyPostAllowanceInfos(keyPostAllowanceInfos);

				} else {
					keyPostAllowance.setKeyPostAllowanceInfos(null);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return keyPostAllowance;
	}
	
	
	/**
	 * Unlike the other methods, this maps the whole top-level object onto GetNewsChannel instead
	 * of unwrapping a Result key. Text that is not a JSON object returns null, because the bean is
	 * assigned only after the org.json check.
	 */
	public GetNewsChannel parseNewsChannel(String request){
		String responseResult = requestRaw(request);

		GetNewsChannel getNewsChannel = null;
		if (responseResult != null) {
			JSONObject jsonResponse = null;
			try {
				// validates the response as JSON before mapping it
				jsonResponse = new JSONObject(responseResult);	
				
				getNewsChannel = new GetNewsChannel();
				getNewsChannel = JSON.parseObject(responseResult,GetNewsChannel.class);
					
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getNewsChannel;
	}
	
	
	public RechargeBean parseRechargeRecord(String url) {
		String responseResult = requestRaw(url);

		RechargeBean rechargeBean = null;
		if (responseResult != null) {
			rechargeBean = new RechargeBean();

			JSONObject jsonResponse = null;
			try {
				jsonResponse = new JSONObject(responseResult);

				JSONObject jsonObject = jsonResponse
						.getJSONObject("GetRechargeRecordListResult");
				rechargeBean.setIsOk(jsonObject.getString("IsOK"));
				rechargeBean.setMsg(jsonObject.getString("Msg"));
				// DateList is read without checking IsOK, so a failure reply lacking it returns a
				// bean with IsOk and Msg but no record list.
				JSONArray jsonArray = jsonObject.getJSONArray("DateList");

				JSONObject jsonObject2 = null;
				JSONArray jsonArray2 = null;
				List<RechargeRecordListBean> recordLists = new ArrayList<RechargeRecordListBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject2 = jsonArray.getJSONObject(i);
					RechargeRecordListBean rechargeRecordListBean = new RechargeRecordListBean();
					rechargeRecordListBean.setAddMonth(jsonObject2
							.getString("Addmonth"));

					// Every month entry must carry its own history array. One entry without it
					// stops the whole parse and leaves the record list unset.
					jsonArray2 = jsonObject2.getJSONArray("Histroy");

					JSONObject jsonObject3 = null;
					List<RechargeRecordItemBean> recordItemBeans = new ArrayList<RechargeRecordItemBean>();
					for (int j = 0; j < jsonArray2.length(); j++) {
						jsonObject3 = jsonArray2.getJSONObject(j);
						RechargeRecordItemBean rechargeRecordItemBean = new RechargeRecordItemBean();
						rechargeRecordItemBean.setAddDay(jsonObject3
								.getString("AddDay"));
						rechargeRecordItemBean.setAddWeeks(jsonObject3
								.getString("AddWeeks"));
						rechargeRecordItemBean.setDesc(jsonObject3
								.getString("Desc"));
						rechargeRecordItemBean.setImgUrl(jsonObject3
								.getString("ImgUrl"));
						rechargeRecordItemBean.setPayCost(jsonObject3
								.getString("Paycost"));
						rechargeRecordItemBean.setStatus(jsonObject3
								.getString("Status"));
						recordItemBeans.add(rechargeRecordItemBean);
					}
					rechargeRecordListBean.setRecordList(recordItemBeans);
					recordLists.add(rechargeRecordListBean);
				}
				rechargeBean.setRecordList(recordLists);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rechargeBean;
	}
	
	public CommonResult parseCheckInResult(String url) {
		String responseResult = requestRaw(url);

		CommonResult mCommonResult = null;
		if (responseResult != null) {
			mCommonResult = new CommonResult();

			JSONObject jsonResponse = null;
			try {
				jsonResponse = new JSONObject(responseResult);

				JSONObject jsonObject = jsonResponse.getJSONObject("PostCheckInResult");

				mCommonResult.setIsOk(jsonObject.getString("IsOK"));
				mCommonResult.setMsg(jsonObject.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mCommonResult;
	}
	
	public WorkExperienceGroupBean parseWorkLiveList(String url) {
		String responseResult = requestRaw(url);

		WorkExperienceGroupBean mWorkExperienceGroupBean = null;
		if (responseResult != null) {
			mWorkExperienceGroupBean = new WorkExperienceGroupBean();

			JSONObject jsonResponse = null;
			try {
				jsonResponse = new JSONObject(responseResult);

				JSONObject jsonObject = jsonResponse
						.getJSONObject("GetWorkLiveListResult");
				String IsOK = jsonObject.getString("IsOK");
				String Msg = jsonObject.getString("Msg");

				mWorkExperienceGroupBean.setIsOk(IsOK);
				mWorkExperienceGroupBean.setMsg(Msg);
				// URL is read before IsOK is checked, so a response without it stops parsing even
				// on success and leaves the experience list unset.
				mWorkExperienceGroupBean.setUrl(jsonObject.getString("URL"));

				// The experience list is set only when IsOK is "1"; otherwise it stays unset.
				if (IsOK != null && IsOK.equals("1")) {

					JSONArray jsonArray = jsonObject.getJSONArray("PersonalInformation");
					List<WorkExperienceBean> workExperienceBeans = new ArrayList<WorkExperienceBean>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						WorkExperienceBean bean = new WorkExperienceBean();
						bean.setId(jsonObject2.getString("ID"));
						bean.setInfoDesc1(jsonObject2.getString("InfoDesc1"));
						bean.setInfoId2(jsonObject2.getString("InfoID2"));
						bean.setInfoDesc2(jsonObject2.getString("InfoDesc2"));
						bean.setInfoId3(jsonObject2.getString("InfoID3"));
						bean.setInfoDesc3(jsonObject2.getString("InfoDesc3"));
						bean.setInfoDesc4(jsonObject2.getString("InfoDesc4"));
						bean.setInfoDesc5(jsonObject2.getString("InfoDesc5"));
						bean.setInfoId6(jsonObject2.getString("InfoID6"));
						bean.setInfoDesc6(jsonObject2.getString("InfoDesc6"));
						workExperienceBeans.add(bean);
					}
					mWorkExperienceGroupBean.setWorkExperienceList(workExperienceBeans);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mWorkExperienceGroupBean;
	}
	
	public AttendanceList parseCardAttend(String url) {

		String responseResult = requestRaw(url);
		AttendanceList mAttendanceList = null;

		if (responseResult != null) {

			List<Attendance> mAttendances = new ArrayList<Attendance>();
			JSONObject jsonObject = null;

			try {
				jsonObject = new JSONObject(responseResult);
				jsonObject = jsonObject.getJSONObject("GetCardAttendResult");

				String IsOK = jsonObject.getString("IsOK");
				String msg = jsonObject.getString("Msg");
				String results_Flag = jsonObject.getString("RESULT_FLAG");
				String attend_Result = jsonObject.getString("Attend_Result");
				String hwt_Code = jsonObject.getString("HWT_CODE");
				String hwt_Detail = jsonObject.getString("HWT_DETAIL");
				String remark_Url = jsonObject.getString("Remark_Url");
				String tip_s = jsonObject.getString("Tips");

				// The bean is created only after all eight header fields are read, so a response
				// missing any one of them returns null rather than a partly filled result.
				mAttendanceList = new AttendanceList();

				mAttendanceList.setIsOk(IsOK);
				mAttendanceList.setMsg(msg);
				mAttendanceList.setResult_Flag(results_Flag);
				mAttendanceList.setAttend_Result(attend_Result);
				mAttendanceList.setHwt_Code(hwt_Code);
				mAttendanceList.setHwt_Detail(hwt_Detail);
				mAttendanceList.setRemark_Url(remark_Url);
				mAttendanceList.setTips(tip_s);

				// CARD_DETAIL is read whatever IsOK says. If it is absent, the bean keeps its
				// header fields but gets no attendance list. An empty array gives an empty list,
				// not null.
				JSONArray jsonArray = jsonObject.getJSONArray("CARD_DETAIL");
				if (jsonArray.length() != 0) {

					for (int i = 0; i < jsonArray.length(); i++) {
						Attendance mAttendance = new Attendance();
						JSONObject jsonDeatail = jsonArray.getJSONObject(i);

						mAttendance.setCard_Time(jsonDeatail
								.getString("Card_TIME"));
						mAttendance.setCard_Position(jsonDeatail
								.getString("CARD_POSITION"));

						mAttendances.add(mAttendance);

					}

				}

				mAttendanceList.setAttendanceList(mAttendances);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return mAttendanceList;
	}

	public EntranceException parseEntranceException(String request) {
		String response_String = requestRaw(request);
		EntranceException entranceException = null;
		if (response_String != null) {

			entranceException = new EntranceException();

			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(response_String);
				jsonObject = jsonObject
						.getJSONObject("GetEntranceGuardExceptionResult");

				entranceException.setIsOk(jsonObject.getString("IsOK"));
				entranceException.setMsg(jsonObject.getString("Msg"));
				entranceException.setTotalPages(jsonObject
						.getString("TotalPages"));
				entranceException.setTotalRecords(jsonObject
						.getString("TotalRecords"));

				// The summary list is stored before the detail array is read, so a response
				// missing GuardExceptionDetail returns the summary items with no detail list.
				JSONArray jsonArray = jsonObject.getJSONArray("GuardExceptionTotal");
				List<EntranceExceptionItem> entranceExceptionItems = new ArrayList<EntranceExceptionItem>();

				for (int i = 0; i < jsonArray.length(); i++) {
					EntranceExceptionItem entranceExceptionItem = new EntranceExceptionItem();
					JSONObject jsonItem = jsonArray.getJSONObject(i);
					entranceExceptionItem
							.setTitle(jsonItem.getString("Title"));
					entranceExceptionItem.setValue(jsonItem
							.getString("Value"));
					entranceExceptionItems.add(entranceExceptionItem);

				}

				entranceException.setListItem(entranceExceptionItems);

				JSONArray detailArray = jsonObject
						.getJSONArray("GuardExceptionDetail");
				List<EntranceExceptionList> entranceExceptionLists = new ArrayList<EntranceExceptionList>();

				for (int i = 0; i < detailArray.length(); i++) {
					EntranceExceptionList entranceExceptionList = new EntranceExceptionList();
					JSONObject jsonItem = detailArray.getJSONObject(i);
					entranceExceptionList
							.setFloor(jsonItem.getString("Floor"));
					entranceExceptionList.setGateCentryName(jsonItem
							.getString("GateCentryName"));
					// The response field CardTime is stored as the effective time; the names
					// differ.
					entranceExceptionList.setEffectiveTime(jsonItem
							.getString("CardTime"));

					entranceExceptionLists.add(entranceExceptionList);

				}

				entranceException.setList(entranceExceptionLists);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return entranceException;
	}
	
	/**
	 * 解析离职申请流程
	 * 
	 * @param request
	 */

	public LeaveApplicationTrace parseDimissionTrace(String request) {
		String response = requestRaw(request);
		LeaveApplicationTrace leaveApplicationTrace = null;

		if (response != null) {
			leaveApplicationTrace = new LeaveApplicationTrace();
			JSONObject json = null;
			try {
				json = new JSONObject(response);
				JSONObject jsonObject;
				jsonObject = json.getJSONObject("DimissionFormTrackingResult");
				leaveApplicationTrace.setIsOk(jsonObject.getString("IsOK"));
				leaveApplicationTrace.setMsg(jsonObject.getString("Msg"));

				// Both lists are parsed only when IsOK is exactly "1".
				if (jsonObject.getString("IsOK").equals("1")) {

					// 解析离职申请--审批轨迹
					JSONArray jsonArray = jsonObject
							.getJSONArray("DimissionSignLog");
					List<LeaveApplicationTraceNode> node = new ArrayList<LeaveApplicationTraceNode>();
					// An empty sign log stores null rather than an empty list, so callers must
					// read null as "no entries" as well as failure. When IsOK is not "1", neither
					// list is set at all.
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonItem = jsonArray.getJSONObject(i);
							LeaveApplicationTraceNode entity = new LeaveApplicationTraceNode();
							entity.setOPT_TIME(jsonItem.getString("OPT_TIME"));
							entity.setROUTE_DESC(jsonItem
									.getString("ROUTE_DESC"));
							entity.setROUTE_FLAG(jsonItem
									.getString("ROUTE_FLAG"));
							entity.setFORM_CODE(jsonItem.getString("FORM_CODE"));
							entity.setFORM_STATUS(jsonItem.getString("FORM_STATUS"));
							
							node.add(entity);
						}
						leaveApplicationTrace.setNode(node);
					} else {
						leaveApplicationTrace.setNode(null);
					}

					// 离职申请--申请明细
					JSONArray issueArray = jsonObject
							.getJSONArray("DimissionInfo");
					List<LeaveApplicationTraceDetail> detail = new ArrayList<LeaveApplicationTraceDetail>();
					if (issueArray != null && issueArray.length() > 0) {
						for (int i = 0; i < issueArray.length(); i++) {
							JSONObject jsonItem = issueArray.getJSONObject(i);
							LeaveApplicationTraceDetail entity = new LeaveApplicationTraceDetail();
							entity.setDIMISSION_EXPLAIN(jsonItem
									.getString("DIMISSION_EXPLAIN"));
							// The response key DIMISSION_REASON fills reason 1, while reasons 2
							// and 3 keep their numbered keys.
							entity.setDIMISSION_REASON1(jsonItem
									.getString("DIMISSION_REASON"));
							entity.setDIMISSION_REASON2(jsonItem
									.getString("DIMISSION_REASON2"));
							entity.setDIMISSION_REASON3(jsonItem
									.getString("DIMISSION_REASON3"));
							entity.setDIMISSION_SUGGEST(jsonItem
									.getString("DIMISSION_SUGGEST"));
							entity.setDIMISSION_TYPE(jsonItem
									.getString("DIMISSION_TYPE"));
							// The response key EMP_NAME fills the user name.
							entity.setUSER_NAME(jsonItem.getString("EMP_NAME"));
							entity.setIS_CITY(jsonItem.getString("IS_CITY"));
							entity.setMOBILE_TEL(jsonItem
									.getString("MOBILE_TEL"));
							entity.setSINCE_WAY(jsonItem
									.getString("SINCE_WAY"));
							entity.setTAKE_WORK(jsonItem
									.getString("TAKE_WORK"));
							entity.setINSURANCE_CHANGE_INFO(jsonItem
									.getString("INSURANCE_CHANGE_INFO"));
							entity.setLAST_WORK_DATE(jsonItem
									.getString("LAST_WORK_DATE"));
							
							detail.add(entity);
						}
						leaveApplicationTrace.setlDetail(detail);
					}  else {
						leaveApplicationTrace.setlDetail(null);
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return leaveApplicationTrace;
	}

	
	/**
	 * 获取新闻动态路径
	 * @param url
	 * @return
	 */
	
	public NewsPreUrl parseNewsUrl(String url){
		String response = requestRaw(url);
		NewsPreUrl newsPreUrl = null;
		if (response != null) {
			newsPreUrl = new NewsPreUrl();
			
			try {
				// This catches every exception, so any failure returns the bean with whatever
				// fields were set before it.
				JSONObject jsonObject = new JSONObject(response);		
				jsonObject = jsonObject.getJSONObject("GetNewsResult");		
				newsPreUrl.setIsOk(jsonObject.getString("IsOK"));
				newsPreUrl.setMsg(jsonObject.getString("Msg"));
				
				newsPreUrl.setDailyNewsUrl(jsonObject.getString("DailyNewsURL"));
				newsPreUrl.setWeeklyViewUrl(jsonObject.getString("WeeklyViewURL"));
				newsPreUrl.setWeeklyViewDetailUrl(jsonObject.getString("WeeklyViewDetailURL"));
			} catch (Exception e) {
				e.printStackTrace();
			}
					
		}	
		
		return newsPreUrl;
	}
	
	
	public RechargeBean parseRechargePhoneBill(String url) {
		String responseResult = requestRaw(url);

		RechargeBean rechargeBean = null;
		if (responseResult != null) {
			rechargeBean = new RechargeBean();

			JSONObject jsonResponse = null;
			try {
				jsonResponse = new JSONObject(responseResult);

				JSONObject jsonObject = jsonResponse
						.getJSONObject("RechargePhoneBillResult");
				rechargeBean.setIsOk(jsonObject.getString("IsOK"));
				rechargeBean.setMsg(jsonObject.getString("Msg"));
				rechargeBean.setFirstTitle(jsonObject.getString("FirstTitle"));
				rechargeBean.setSecondTitle(jsonObject
						.getString("SecondTitle"));
				rechargeBean.setRegion(jsonObject.getString("Region"));
				// Choice is read regardless of IsOK, so a failure reply without it returns the
				// titles and region but no choice list.
				JSONArray jsonArray = jsonObject.getJSONArray("Choice");
				JSONObject jsonObject2 = null;
				List<RechargeChoiceBean> choiceBeans = new ArrayList<RechargeChoiceBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject2 = jsonArray.getJSONObject(i);
					RechargeChoiceBean radioButton = new RechargeChoiceBean();
					radioButton.setCost(jsonObject2.getString("Cost"));
					radioButton.setPrice(jsonObject2.getString("Price"));
					radioButton.setFavorable(jsonObject2.getString("Favorable"));
					radioButton.setId(jsonObject2.getString("ID"));
					choiceBeans.add(radioButton);
				}
				rechargeBean.setChoiceList(choiceBeans);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rechargeBean;
	}
	
	
	/**
	 * 提交挑休
	 * 
	 * @param requestUrl
	 * @return
	 */
	public CommonResult parseTiaoXiuSubmitResult(String requestUrl) {
		String responseResult = requestRaw(requestUrl);

		CommonResult mCommonResult = null;
		if (responseResult != null) {
			mCommonResult = new CommonResult();

			JSONObject jsonResponse = null;
			try {
				jsonResponse = new JSONObject(responseResult);

				JSONObject jsonObject = jsonResponse
						.getJSONObject("SubmitTiaoXiuFormResult");

				mCommonResult.setIsOk(jsonObject.getString("IsOK"));
				mCommonResult.setMsg(jsonObject.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mCommonResult;
	}
	
	
	/**
	 * Builds a three-level tree: post levels, each holding course groups, each holding courses. A
	 * missing key at any depth stops the parse and leaves the plan list unset.
	 */
	public WorkPlanResult parseWorkPlan(String requestUrl) {
		String responseResult = requestRaw(requestUrl);
		WorkPlanResult mWorkPlanResult = null;
		if (responseResult != null) {

			JSONObject jsonResult = null;
			JSONArray jsonArray = null;
			try {
				JSONObject jsonObject = new JSONObject(responseResult);
				jsonResult = jsonObject.getJSONObject("GetWorkPlanResult");

				// The bean is created only after GetWorkPlanResult is found, so a response without
				// it returns null.
				mWorkPlanResult = new WorkPlanResult();
				mWorkPlanResult.setIsOk(jsonResult.getString("IsOK"));
				mWorkPlanResult.setMsg(jsonResult.getString("Msg"));

				PlanPostLevelList mPlanPostLevelList;
				jsonArray = jsonResult.getJSONArray("PlanPostLevelList");		
				List<PlanPostLevelList> mPlanPostLevelLists = new ArrayList<PlanPostLevelList>();
				for (int j = 0; j < jsonArray.length(); j++) {
					mPlanPostLevelList = new PlanPostLevelList();
					JSONObject jsonObject3 = jsonArray.getJSONObject(j);
					mPlanPostLevelList.setPostLevel(jsonObject3
							.getString("PostLevel"));

					// Both nested levels use the key "List". Here it holds the course groups, and
					// one level down it holds the courses of a group.
					JSONArray jsonArray2 = jsonObject3.getJSONArray("List");
					CourseInfoList mCourseInfoList;
					List<CourseInfoList> mCourseInfoLists = new ArrayList<CourseInfoList>();
					for (int k = 0; k < jsonArray2.length(); k++) {
						mCourseInfoList = new CourseInfoList();

						JSONObject jsonObject4 = jsonArray2.getJSONObject(k);
						mCourseInfoList.setClassType(jsonObject4
								.getString("ClassType"));
						mCourseInfoList.setCurManCourseRate(jsonObject4
								.getString("CurCourseRate"));
						mCourseInfoList.setPlanCourseRate(jsonObject4
								.getString("PlanCourseRate"));

						JSONArray jsonArray3 = jsonObject4.getJSONArray("List");
						CourseDetailList mCourseDetailList;
						List<CourseDetailList> mCourseDetailLists = new ArrayList<CourseDetailList>();

						for (int l = 0; l < jsonArray3.length(); l++) {
							mCourseDetailList = new CourseDetailList();

							JSONObject jsonObject5 = jsonArray3
									.getJSONObject(l);
							mCourseDetailList.setCourseDate(jsonObject5
									.getString("CourseDate"));
							mCourseDetailList.setCourseName(jsonObject5
									.getString("CourseName"));
							mCourseDetailList.setResource(jsonObject5
									.getString("Resource"));
							mCourseDetailList.setStudyFlag(jsonObject5
									.getString("StudyFlag"));
							mCourseDetailList.setCourseHours(jsonObject5
									.getString("CourseHours"));
							mCourseDetailList.setCourseTeacher(jsonObject5
									.getString("CourseTeacher"));
							mCourseDetailList.setCourseIntro(jsonObject5
									.getString("CourseIntro"));
							mCourseDetailList.setScore(jsonObject5
									.getString("Score"));

							mCourseDetailLists.add(mCourseDetailList);

						}

						mCourseInfoList.setCourseDetailList(mCourseDetailLists);
						mCourseInfoLists.add(mCourseInfoList);

					}

					mPlanPostLevelList.setCourseInfoList(mCourseInfoLists);
					mPlanPostLevelLists.add(mPlanPostLevelList);

				}
				mWorkPlanResult.setPlanPostLevelList(mPlanPostLevelLists);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return mWorkPlanResult;
	}


	/**
	 * Returns null when no response arrives. Otherwise the raw text is parsed by parseBannerList2
	 * as a GetAdvertistInfoResult answer (imei is not part of the answer).
	 */
	public BannerListResult parseBannerList(Context context, String url, String imei) {

		String responseResult = requestRaw(url);
		BannerListResult result = null;
		if (responseResult != null) {
			result = parseBannerList2(context, responseResult, "GetAdvertistInfoResult");
		}
		return result;
	}
	
	

	/**
	 * Each parse method reads one response wrapped under a single result key. A null response gives
	 * null. A JSONException is printed and then swallowed, so the caller gets whatever fields were set
	 * before the failure.
	 */
	
	/**
	 * Returns null only when requestRaw gives null. Any missing key leaves a partly filled
	 * EntranceException, and setList is then never called on it.
	 */
	public EntranceException parseGuardInfo(String url){
        String string = requestRaw(url);
        if (string != null) {
        	EntranceException  entrance= new EntranceException();
            JSONObject object;
            try {
                // getString throws when a key is absent, which aborts every step after it. It also
                // turns numbers into text and a JSON null into the text "null".
                object = new JSONObject(string).getJSONObject("GetGuardInfoDetailResult");                
                entrance.setIsOk(object.getString("IsOK"));
                entrance.setMsg(object.getString("Msg"));
                entrance.setTotalPages(object.getString("TotalPages"));
                entrance.setTotalRecords(object.getString("TotalRecords"));
                // An empty GuardInfoDetail array still reaches setList, as an empty list.
                JSONArray array=object.getJSONArray("GuardInfoDetail");
                List<EntranceExceptionList> elist=new ArrayList<EntranceExceptionList>();
                for (int i = 0; i < array.length(); i++) {
                	EntranceExceptionList ee= new EntranceExceptionList();
                	JSONObject guardObject=array.getJSONObject(i);
                	ee.setFloor(guardObject.getString("Floor"));
                	ee.setGateCentryName(guardObject.getString("Gate"));
                	ee.setEffectiveTime(guardObject.getString("EffectDate"));
                	ee.setStatus(guardObject.getString("GateStatus"));
                	elist.add(ee);
				}
                entrance.setList(elist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            return entrance;

        }
        return null;
    }
	
	/**
	 * Leave types in two flat lists. Small types refer to their big type through PARENT_HLT_CODE,
	 * and the two lists are not linked here.
	 */
	public GetLeaveInfoResult parseLeaveInfo(String url){
        String string = requestRaw(url);
        if (string != null) {
        	GetLeaveInfoResult  glir= new GetLeaveInfoResult();
            JSONObject object;
            try {
            	object = new JSONObject(string).getJSONObject("GetLeaveInfoResult"); 
            	glir.setIsOk(object.getString("IsOK"));
            	glir.setMsg(object .getString("Msg"));
            	List<VacateBigType> vblist=new ArrayList<VacateBigType>();
            	// Reading BigType through getString and re-parsing it accepts both a nested JSON
            	// array and a string that holds the array text.
            	JSONArray array=new JSONArray(object.getString("BigType"));
            	for (int i = 0; i < array.length(); i++) {
            		JSONObject jsonObject = array.getJSONObject(i);
            		VacateBigType vb = new VacateBigType();
            		vb.setHltComment(jsonObject.getString("HLT_COMMENT"));
            		vb.setParentHltCode(jsonObject.getString("PARENT_HLT_CODE"));
            		vb.setParentHltName(jsonObject.getString("PARENT_HLT_NAME"));
            		vb.setLeave_unit(jsonObject.getString("LEAVE_UNIT"));
            		// The test searches the whole response text, not this item. Once IS_SHOW
            		// appears anywhere, every big and small type must carry it. Otherwise
            		// getString throws and neither list is set.
            		if (string.contains("IS_SHOW")) {
            			vb.setIsShow(jsonObject.getString("IS_SHOW"));
					}
            		
            		vblist.add(vb);
            	}
            	List<VacateSmallType> vslist=new ArrayList<VacateSmallType>();
            	// SmallType is parsed only after every BigType entry succeeds. A bad big type
            	// leaves both lists unset.
            	JSONArray arraySmall=new JSONArray(object.getString("SmallType"));
            	for (int i = 0; i < arraySmall.length(); i++) {
            		JSONObject jsonSmall=arraySmall.getJSONObject(i);
            		VacateSmallType vsmall=new VacateSmallType();
            		vsmall.setParentHltCode(jsonSmall.getString("PARENT_HLT_CODE"));
            		vsmall.setChildHltCode(jsonSmall.getString("CHILD_HLT_CODE"));
            		vsmall.setChildHltName(jsonSmall.getString("CHILD_HLT_NAME"));
            		vsmall.setLeave_unit(jsonSmall.getString("LEAVE_UNIT"));
            		// Same whole-response test as for the big types.
            		if (string.contains("IS_SHOW")) {
            			vsmall.setIsShow(jsonSmall.getString("IS_SHOW"));
            		}
            		vslist.add(vsmall);
            	}
            	glir.setVbtList(vblist);
            	glir.setVstList(vslist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The return holds IsOK and Msg but no lists if a later step threw.
            return glir;
        }
        return null;
    }
	
	
	/**
	 * 心跳-异常上报原因(异常&原因)
	 * @param url
	 * @return HeartBean
	 */
	public HeartBean parseAbnormalList(String url){
        String string = requestRaw(url);
        if (string != null) {
        HeartBean heartBean=new HeartBean();
        JSONObject object;
        try {
	        object = new JSONObject(string).getJSONObject("GetAbnormalListResult"); 
	        heartBean.setIsOk(object.getString("IsOK"));
	        heartBean.setMsg(object .getString("Msg"));
	        JSONArray array=object.getJSONArray("AbnormalList");
	        List<HeartReasonBean> heartList=new ArrayList<HeartReasonBean>();
	        for(int i=0;i<array.length();i++){
	        	JSONObject stepObj = array.getJSONObject(i);
	        	HeartReasonBean heartReason=new HeartReasonBean();
	        	heartReason.setId(stepObj.getString("AimCodeID"));
	        	heartReason.setCategory(stepObj.getString("AimCodeName"));
	        	heartReason.setCategoryCode(stepObj.getString("SourceCodeID"));
	        	heartReason.setReason(stepObj.getString("SourceCodeName"));
	        	heartList.add(heartReason);
	        }
	        // Stays unset if any list entry lacks one of its four keys.
	        heartBean.setNormalList(heartList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return heartBean;
        }
        return null;
	}
	
	/**
	 * 充值流量包、充值电话费
	 * @param url
	 * @return RechargeBean
	 */
	public RechargeBean parseRechargePhoneBill2(String url){
        String string = requestRaw(url);
        if (string != null) {
        	RechargeBean rechargeBean=new RechargeBean();
	        JSONObject object;
	        try {
		        object = new JSONObject(string).getJSONObject("RechargePhoneBillListResult"); 
		        rechargeBean.setIsOk(object.getString("IsOK"));
		        rechargeBean.setMsg(object .getString("Msg"));
		        rechargeBean.setFirstTitle(object.getString("FirstTitle"));	//第一个title内容
		        rechargeBean.setSecondTitle(object.getString("SecondTitle"));	//第二个title内容
		        rechargeBean.setRegion(object.getString("Region"));
		        // FirstTitle, SecondTitle and Region must all be present before Choice is read.
		        // Otherwise the choice list stays unset.
		        JSONArray array=object.getJSONArray("Choice");
		        List<RechargeChoiceBean> choiceList=new ArrayList<RechargeChoiceBean>();
		        for(int i=0;i<array.length();i++){
		        	JSONObject stepObj = array.getJSONObject(i);
		        	RechargeChoiceBean choiceBean=new RechargeChoiceBean();
		        	choiceBean.setCost(stepObj.getString("Cost"));
		        	choiceBean.setPrice(stepObj.getString("Price"));	//价格
		        	choiceBean.setFavorable(stepObj.getString("Favorable"));	//优惠
		        	choiceBean.setId(stepObj.getString("ID"));	//ID
		        	choiceBean.setOrderType(stepObj.getString("OrderType"));
		        	choiceBean.setPackageId(stepObj.getString("PackageId"));	//PackageId
		        	choiceList.add(choiceBean);
		        }
		        rechargeBean.setChoiceList(choiceList);
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return rechargeBean;
        }
        return null;
	}
	
	/**
	 * 提交使用体验打分的结果
	 *
	 */
	public CommonResult parseSubmitExperience(String url){
        String string = requestRaw(url);
        if (string != null) {
        	CommonResult commonResult=new CommonResult();
	        JSONObject object;
	        try {
		        object = new JSONObject(string).getJSONObject("SubmitExperienceResult"); 
		        commonResult.setIsOk(object.getString("IsOK"));
		        commonResult.setMsg(object .getString("Msg"));
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return commonResult;
        }
        return null;
	}
	
	/**
	 * 考核计划获取
	 * @param url
	 * @return
	 */
	public WorkPlanResult parseWorkPlan2(String url){
        String string = requestRaw(url);
        WorkPlanResult workPlanResult = null;
        if (string != null) {
	        JSONObject object;
	        try {
		        object = new JSONObject(string).getJSONObject("GetWorkPlan2Result");
		        
		        // From here on a failure returns a partly filled result, not null.
		        workPlanResult=new WorkPlanResult();
		        workPlanResult.setIsOk(object.getString("IsOK"));
		        workPlanResult.setMsg(object .getString("Msg"));
		        workPlanResult.setCommittee(object .getString("Committee"));
		        workPlanResult.setEmpName(object .getString("EmpName"));
		        workPlanResult.setPostLevel(object .getString("PostLevel"));
		        workPlanResult.setPostRank(object .getString("PostRank"));
		        workPlanResult.setRemark(object.getString("Remark"));
		        
		        // Remark is required. Without it the plan list is never read.
		        JSONArray array=object.getJSONArray("PlanPostLevelSumList");
		        List<PlanPostLevelList> planPostLevelList=new ArrayList<PlanPostLevelList>();
		        for(int i=0;i<array.length();i++){
		        	JSONObject stepObj = array.getJSONObject(i);
		        	PlanPostLevelList planPostLevel=new PlanPostLevelList();
		        	planPostLevel.setActualCourse(stepObj.getString("ActualCourse"));
		        	planPostLevel.setPlanCourse(stepObj.getString("PlanCourse"));
		        	planPostLevel.setPostLevel(stepObj.getString("PostLevel"));
		        	planPostLevel.setCourseRate(stepObj.getString("CourseRate"));
		        	planPostLevelList.add(planPostLevel);
		        }
		        workPlanResult.setPlanPostLevelList(planPostLevelList);
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
        }
        return workPlanResult;
	}
	
	/**
	 * 获取图片、视频列表
	 * @param url
	 * @param keyResult
	 * @return
	 */
	public BannerListResult parseBannerList(String url,final String keyResult) {
		String string = requestRaw(url);
		// isEmpty also rejects an empty string, which the other parsers would pass on to
		// JSONObject and then catch.
		if (!TextUtils.isEmpty(string)) {
			BannerListResult mBl = new BannerListResult();
			try {
				JSONObject jsonObjectAPP = new JSONObject(string).getJSONObject(keyResult);
				mBl.setIsOk(jsonObjectAPP.getString("IsOK"));
				mBl.setMsg(jsonObjectAPP.getString("Msg"));
				// All thirteen keys are required on every banner entry. One entry missing a share
				// field stops the loop and leaves the list unset.
				JSONArray array = jsonObjectAPP.getJSONArray("BannerDetail");
				List<BannerDetail> bList = new ArrayList<BannerDetail>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					BannerDetail bBean = new BannerDetail();
					bBean.setType(jsonObject.getString("TYPE"));
					bBean.setPicUrl(jsonObject.getString("PIC_URL"));
					bBean.setLinkUrl(jsonObject.getString("LINK_URL"));
					bBean.setFunctionName(jsonObject.getString("FUNCTION_NAME"));
					bBean.setIsJumpin(jsonObject.getString("IS_JUMPIN"));
					bBean.setFunReturnName(jsonObject.getString("FUN_RETURN_NAME"));
					bBean.setKey(jsonObject.getString("Key"));
					bBean.setId(jsonObject.getString("ID"));
					bBean.setIsCount(jsonObject.getString("IS_COUNT"));
					bBean.setShare(jsonObject.getString("Share"));
					bBean.setShareDes(jsonObject.getString("ShareDes"));
					bBean.setShareIcon(jsonObject.getString("ShareIcon"));
					bBean.setShareTitle(jsonObject.getString("ShareTitle"));
					bList.add(bBean);
				}
				mBl.setList(bList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return mBl;
		}
		return null;
	}

	/**
	 * 获取门岗总数
	 * @param url
	 * @return
	 */
	public EntranceTotal parseGuardInfoTotal(String url){
        String string = requestRaw(url);
        if (string != null) {
        	EntranceTotal  entranceTotal= new EntranceTotal();
            JSONObject object;
            try {
                object = new JSONObject(string).getJSONObject("GetGuardInfoTotalResult");                
                entranceTotal.setIsOk(object.getString("IsOK"));
                entranceTotal.setMsg(object.getString("Msg"));
                entranceTotal.setGuardPicUrl(object.getString("GuardPicUrl"));
                entranceTotal.setDefaultGuardPic(object.getString("DefaultGuardPic"));
                JSONArray array=object.getJSONArray("GuardInfoTotal");
                List<EntranceTotalUp> elist=new ArrayList<EntranceTotalUp>();
                object.getString("DefaultGuardPic");
                // An empty array skips the loop and still sets an empty list.
                if(array.length()!=0){
                    for (int i = 0; i < array.length(); i++) {
                        EntranceTotalUp ee= new EntranceTotalUp();
                        JSONObject guardObject=array.getJSONObject(i);
                        ee.setCaseArea(guardObject.getString("Area"));
                        
                        List<EntranceTotalItem> elistItem=new ArrayList<EntranceTotalItem>();
                        // Every area must carry its own GuardInfoTotalList array, even an empty
                        // one. A missing array ends the parse, and no areas are set.
                        JSONArray arrayItem=guardObject.getJSONArray("GuardInfoTotalList");
                        for (int k =0; k < arrayItem.length(); k++) {
                        	EntranceTotalItem etItem= new EntranceTotalItem();
                        	JSONObject itemObject=arrayItem.getJSONObject(k);
                        	etItem.setBu(itemObject.getString("BU"));
                        	etItem.setEffective(itemObject.getString("ValidCount"));
                        	etItem.setForbid(itemObject.getString("InvalidCount"));
                        	elistItem.add(etItem);
                        }
                        ee.setList(elistItem);
                        elist.add(ee);
                    }
                }
                entranceTotal.setList(elist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return entranceTotal;
        }
        return null;
    }
	
	/**
	 * 请假类型
	 * @param jsonStr
	 * @return
	 */
	public GetLeaveInfoResult parseLeaveInfoFromJson(String jsonStr){
        if (jsonStr != null) {
        	GetLeaveInfoResult  glir= new GetLeaveInfoResult();
            JSONObject object;
            try {
            	object = new JSONObject(jsonStr).getJSONObject("GetLeaveInfoResult"); 
            	glir.setIsOk(object.getString("IsOK"));
            	glir.setMsg(object .getString("Msg"));
            	List<VacateBigType> vblist=new ArrayList<VacateBigType>();
            	JSONArray array=new JSONArray(object.getString("BigType"));
            	for (int i = 0; i < array.length(); i++) {
            		JSONObject jsonObject = array.getJSONObject(i);
            		VacateBigType vb = new VacateBigType();
            		vb.setHltComment(jsonObject.getString("HLT_COMMENT"));
            		vb.setParentHltCode(jsonObject.getString("PARENT_HLT_CODE"));
            		vb.setParentHltName(jsonObject.getString("PARENT_HLT_NAME"));
            		vb.setLeave_unit(jsonObject.getString("LEAVE_UNIT"));
            		// Searches the whole input text, so one IS_SHOW anywhere makes it required on
            		// every entry.
            		if (jsonStr.contains("IS_SHOW")) {
            			vb.setIsShow(jsonObject.getString("IS_SHOW"));
					}
            		vblist.add(vb);
            	}
            	List<VacateSmallType> vslist=new ArrayList<VacateSmallType>();
            	JSONArray arraySmall=new JSONArray(object.getString("SmallType"));
            	for (int i = 0; i < arraySmall.length(); i++) {
            		JSONObject jsonSmall=arraySmall.getJSONObject(i);
            		VacateSmallType vsmall=new VacateSmallType();
            		vsmall.setParentHltCode(jsonSmall.getString("PARENT_HLT_CODE"));
            		vsmall.setChildHltCode(jsonSmall.getString("CHILD_HLT_CODE"));
            		vsmall.setChildHltName(jsonSmall.getString("CHILD_HLT_NAME"));
            		vsmall.setLeave_unit(jsonSmall.getString("LEAVE_UNIT"));
            		if (jsonStr.contains("IS_SHOW")) {
            			vsmall.setIsShow(jsonSmall.getString("IS_SHOW"));
            		}
            		vslist.add(vsmall);
            	}
            	glir.setVbtList(vblist);
            	glir.setVstList(vslist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return glir;
        }
        return null;
    }
	
	/**
	 * 获取员工旷工信息
	 * @param url
	 * @return
	 */
	public NotWork parseAbsentInfo(String url){
        String string = requestRaw(url);
        if (string != null) {
        	NotWork  entranceTotal= new NotWork();
            JSONObject object;
            try {
                object = new JSONObject(string).getJSONObject("GetAbsentInfoResult");                
                entranceTotal.setIsOk(object.getString("IsOK"));
                entranceTotal.setMsg(object.getString("Msg"));
                entranceTotal.setCount(object.getString("Absent_TTL"));
                entranceTotal.setRemarkUrl(object.getString("Remark_Url"));
                entranceTotal.setLeaveWraing(object.getString("Leave_Rate"));
                JSONArray array=object.getJSONArray("AbsentDetail");
                List<NotWorkList> elist=new ArrayList<NotWorkList>();
                if(array.length()!=0){
                    for (int i = 0; i < array.length(); i++) {
                        NotWorkList ee= new NotWorkList();
                        JSONObject absentObject=array.getJSONObject(i);
                        ee.setNotWorkDate(absentObject.getString("AbsentDate"));
                        ee.setNotWorkCountTime(absentObject.getString("AbsentHours"));
                        ee.setNotWorkType(absentObject.getString("AbsentType"));
                        ee.setNotWorkDataSource(absentObject.getString("DataSource"));
                        ee.setNotWorkAffirmDate(absentObject.getString("ConfirmDate"));
                        elist.add(ee);
                    }
                }
                entranceTotal.setList(elist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return entranceTotal;
        }
        return null;
    }
	
	/**
	 * 员工内推进度追踪
	 * @param url
	 * @return
	 */
	public List<InternalRecommandDetailOneStatusEntity> parseProcessTrack(String url){
        String string = requestRaw(url);
        List<InternalRecommandDetailOneStatusEntity> oneList=new ArrayList<InternalRecommandDetailOneStatusEntity>();
        if (string != null) {
        		try {
	        		JSONArray jExperiments = null;
					// Here the result key holds an array directly. Each element carries its own
					// IsOK and Msg.
					jExperiments = new JSONObject(string).getJSONArray("GetEmpProcessTrackResult");
	    	        if(jExperiments != null && jExperiments.length() > 0){
	    				for(int i=0;i<jExperiments.length();i++){
	    					JSONObject stepObj = jExperiments.getJSONObject(i);
	    					InternalRecommandDetailOneStatusEntity oneStatus=new InternalRecommandDetailOneStatusEntity();
	    					oneStatus.setIsOk(stepObj.getString("IsOK"));
	    					oneStatus.setMsg(stepObj.getString("Msg"));
	    					oneStatus.setStatus(stepObj.getString("Status"));
	    					oneStatus.setName(stepObj.getString("Name"));
	    					oneStatus.setTelephone(stepObj.getString("Telephone"));
	    					oneStatus.setStatusID(stepObj.getString("StatusID"));
	    					JSONArray arrayEx=stepObj.getJSONArray("ProcessList");
	    					List<InternalRecommandDetailTwoStatusEntity> twoList=new ArrayList<InternalRecommandDetailTwoStatusEntity>();
	    					// An empty ProcessList stores a null list, not an empty one. Readers
	    					// of getTwoList must allow for null.
	    					if(arrayEx != null && arrayEx.length() > 0){
	    						for(int j=0;j<arrayEx.length();j++){
	        						JSONObject stepObjEx = arrayEx.getJSONObject(j);
	        						InternalRecommandDetailTwoStatusEntity twoStatus=new InternalRecommandDetailTwoStatusEntity();
	        						twoStatus.setProgressDate(stepObjEx.getString("Date"));
	        						twoStatus.setStatus(stepObjEx.getString("Status"));
	        						twoList.add(twoStatus);
	        					}
	    						oneStatus.setTwoList(twoList);
	    					}else{
	    						oneStatus.setTwoList(null);
	    					}
	    					oneList.add(oneStatus);
	    				}
	    				// Returned inside the check, so an empty array falls through to the null
	    				// at the end.
	    				return oneList;
	    			}
				} catch (JSONException e) {
					e.printStackTrace();
					// Entries added before the failing element stay in the list that is returned.
					return oneList;
				}
        	
        }
        return null;
    }
	
	/**
	 * 签到提交结果
	 * @param url
	 * @return
	 */
	public CommonResult parseSignPaResult(String url){
        String string = requestRaw(url);
        if (string != null) {
        	CommonResult  entranceTotal= new CommonResult();
            JSONObject object;
            try {
                object = new JSONObject(string).getJSONObject("SignPaScreenResult");                
                entranceTotal.setIsOk(object.getString("IsOK"));
                entranceTotal.setMsg(object.getString("Msg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return entranceTotal;
        }
        return null;
    }
	
	/**
	 * 获取员工年收入等信息
	 * @param url
	 * @return
	 */
	public GetYearIncomeResult parseYearIncome(String url){
        String string = requestRaw(url);
        if (string != null) {
        	GetYearIncomeResult  entranceTotal= new GetYearIncomeResult();
            JSONObject object;
            try {
                object = new JSONObject(string).getJSONObject("GetYearIncomeResult");                
                entranceTotal.setIsOk(object.getString("IsOK"));
                entranceTotal.setMsg(object.getString("Msg"));
                JSONArray array=object.getJSONArray("data");
                List<GetYear> elist=new ArrayList<GetYear>();
                if(array.length()!=0){
                    for (int i = 0; i < array.length(); i++) {
                        GetYear ee= new GetYear();
                        JSONObject object1=array.getJSONObject(i);
                        ee.setIsShow(object1.getString("IsShow"));
                        ee.setPageNO(object1.getString("PageNO"));
                        
                        List<GetYearInCome> gList=new ArrayList<GetYearInCome>();
                        // Every page must have a dic array. A page without one ends the parse, and
                        // no pages are set.
                        JSONArray arrayGe=object1.getJSONArray("dic");
                        for (int j = 0; j < arrayGe.length(); j++) {
                        	GetYearInCome gCome=new GetYearInCome();
                        	JSONObject object2=arrayGe.getJSONObject(j);
                        	gCome.setContent(object2.getString("Content"));
                        	// The key is spelled "Titile", matching setTitile. Changing either
                        	// spelling alone breaks the match.
                        	gCome.setTitile(object2.getString("Titile"));
                        	gList.add(gCome);
                        }
                        ee.setListCome(gList);
                        elist.add(ee);
                    }
                }
                entranceTotal.setList(elist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return entranceTotal;
        }
        return null;
    }

	/**
	 * Each parser turns one service reply into a bean, and a null reply gives null. Most parsers
	 * unwrap one object named after the call with a "Result" suffix, then copy its keys in the order
	 * written. A missing key or bad JSON stops copying at that key. The exception is only printed, and
	 * the half-filled bean is still returned, so only its unset fields show that parsing stopped
	 * early.
	 */
	/**
	 * 加班员工基本信息
	 */
	public OvertimeEmpBaseInfo parseOvertimeEmpBaseInfo(String requestTag) {
		String responseStr = requestRaw(requestTag);
		OvertimeEmpBaseInfo empbaseInfo = null;
		if (responseStr != null) {
			empbaseInfo = new OvertimeEmpBaseInfo();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetPublicEmpBaseInfoResult");

				empbaseInfo.setIsOk(json.getString("IsOK"));
				empbaseInfo.setMsg(json.getString("Msg"));
				empbaseInfo.setEmpNo(json.getString("EmpNo"));
				empbaseInfo.setEmpName(json.getString("EmpName"));
				empbaseInfo.setDeptId(json.getString("DeptId"));
				empbaseInfo.setDeptName(json.getString("DeptName"));
				empbaseInfo.setPostLevel(json.getString("PostLevel"));
				empbaseInfo.setSupportDept(json.getString("SupportDept"));
				empbaseInfo.setOverType(json.getString("OverType"));
				// The keys are ChuDept and ZuDept, while the setters are named IsChuDeptSign and
				// IsZuDeptSign; renaming one side will not rename the other.
				empbaseInfo.setIsChuDeptSign(json.getString("ChuDept"));
				empbaseInfo.setIsZuDeptSign(json.getString("ZuDept"));
				empbaseInfo.setTotalHours(json.getString("TotalHours"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return empbaseInfo;
	}

	/**
	 * 提交意见结果
	 */
	public CommonResult parseSetCommentResult(String requestTag) {
		String responseStr = requestRaw(requestTag);
		CommonResult result = null;
		if (responseStr != null){
			result = new CommonResult();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("SetCommentResult");

				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 获取员工假单记录
	 * */
	public GetLeaveRecordsResult parseLeaveRecords(String requestTag) {
		// The result is built before the request so the try block can fill it. It is set back to
		// null below when no reply arrives, which matches the other parsers.
		GetLeaveRecordsResult mResult = new GetLeaveRecordsResult();
		List<LeaveRecordInfo> records = new ArrayList<LeaveRecordInfo>();

		String responseStr = requestRaw(requestTag);
		if (responseStr != null) {
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetLeaveByMResult");
				mResult.setIsOk(json.getString("IsOK"));
				mResult.setMsg(json.getString("Msg"));
				// LEAVE_THOURS and TX_THOURS are kept as strings; nothing here parses them as
				// numbers.
				mResult.setThours(json.getString("LEAVE_THOURS"));
				mResult.setTx_thours(json.getString("TX_THOURS"));

				JSONArray recordarray = json.getJSONArray("LeaveRecord");
				// An empty LeaveRecord array stores null rather than an empty list, so callers
				// must check for null. A missing LeaveRecord key throws before this point and
				// leaves the list unset.
				if (recordarray != null && recordarray.length() > 0) {
					for (int i = 0; i < recordarray.length(); i++) {
						LeaveRecordInfo info = new LeaveRecordInfo();
						JSONObject object = recordarray.getJSONObject(i);
						info.setLeave_type(object.getString("Leave_Type"));
						info.setLeave_hours(object.getString("Leave_Hours"));
						info.setStart_time(object.getString("Start_Time"));
						info.setEnd_time(object.getString("End_Time"));
						info.setForm_status(object.getString("Form_Status"));
						info.setLeave_reason(object.getString("Leave_Reason"));
						records.add(info);
					}
					mResult.setLeaveRecordInfo(records);
				} else {
					mResult.setLeaveRecordInfo(null);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			mResult = null;
		}

		return mResult;
	}

	/**
	 * 通知列表
	 */
	public NoticeDeliver parseNoticeDeliver(String requestTag) {
		String responseStr = requestRaw(requestTag);
		NoticeDeliver deliver = null;
		if (responseStr != null) {
			deliver = new NoticeDeliver();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("RefreshNoticeListResult");

				deliver.setIsOk(json.getString("IsOK"));
				deliver.setMsg(json.getString("Msg"));

				List<NoticeDeliverDetail> list = new ArrayList<NoticeDeliverDetail>();
				JSONArray jsonArray = json.getJSONArray("NoticeDetail");
				// Unlike the leave and recommendation parsers, an empty NoticeDetail array still
				// yields an empty, non-null list.
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						NoticeDeliverDetail noticeDetail = new NoticeDeliverDetail();

						JSONObject object = jsonArray.getJSONObject(i);
						noticeDetail.setNoticeId(object.getString("NoticeID"));
						noticeDetail.setPublishTime(object.getString("PublishTime"));
						noticeDetail.setSubject(object.getString("Subject"));
						noticeDetail.setSummary(object.getString("Summary"));
						noticeDetail.setTipURL(object.getString("TipURL"));
						noticeDetail.setId(object.getString("ID"));
						noticeDetail.setIsNew(object.getString("IsNew"));
						noticeDetail.setIsUp(object.getString("IsUp"));
						noticeDetail.setLookTimes(object.getString("LookTimes"));
						noticeDetail.setUpTimes(object.getString("UpTimes"));
						noticeDetail.setShare(object.getString("Share"));
						noticeDetail.setLinkTo(object.getString("LinkTo"));

						list.add(noticeDetail);
					}
				}
				deliver.setDetailList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return deliver;
	}

	/**
	 * 获取用户内推职位的进度
	 */
	public InternalRecommendDetailResult parseInternalRecommendDetail(String requestTag) {
		// This call builds its own endpoint and uses fetchResultField instead of requestRaw. The
		// reply is read directly, with no "...Result" wrapper to unwrap.
		String jsonUrl = new UrlConstants().recruitApiUrl;

		String responseStr = fetchResultField(jsonUrl, requestTag);
		InternalRecommendDetailResult result = null;
		if (responseStr != null) {
			try {
				// The bean is created inside the try, but a failure on a later key still returns
				// it partly filled.
				result = new InternalRecommendDetailResult();
				JSONObject json = new JSONObject(responseStr);

				result.setIsOK(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));

				JSONArray jsonArray = json.getJSONArray("List");
				List<InternalRecommandDetailOneStatusEntity> oneStatusEntities = new ArrayList<InternalRecommandDetailOneStatusEntity>();
				// An empty top-level List stores null, not an empty list. The loop and the add
				// below run only when it has entries.
				if (jsonArray == null || jsonArray.length() <= 0) {
					oneStatusEntities = null;
				} else {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						InternalRecommandDetailOneStatusEntity entity = new InternalRecommandDetailOneStatusEntity();
						entity.setStatus(object.getString("Status"));
						entity.setName(object.getString("Name"));
						// The phone number comes from the key "MoblePhNo", spelled as the reply
						// sends it.
						entity.setTelephone(object.getString("MoblePhNo"));
						entity.setStatusID(object.getString("StatusId"));

						// Every outer entry must carry its own List array, or the whole parse
						// aborts, not just that entry. An empty inner array gives that entry a
						// null second-level list.
						JSONArray array = object.getJSONArray("List");
						List<InternalRecommandDetailTwoStatusEntity> twoStatusEntities = new ArrayList<InternalRecommandDetailTwoStatusEntity>();
						if (array == null || array.length() <= 0) {
							entity.setTwoList(null);
						} else {
							for (int j = 0; j < array.length(); j++) {
								JSONObject twoObject = array.getJSONObject(j);
								InternalRecommandDetailTwoStatusEntity twoEntity = new InternalRecommandDetailTwoStatusEntity();
								twoEntity.setProgressDate(twoObject.getString("LogDate"));
								twoEntity.setStatus(twoObject.getString("Status"));
								twoStatusEntities.add(twoEntity);
							}
							entity.setTwoList(twoStatusEntities);
						}

						oneStatusEntities.add(entity);
					}
				}

				result.setmOnelist(oneStatusEntities);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 提交消息结果
	 */
	public CommonResult parseSubmitMessageResult(String requestTag) {
		String responseStr = requestRaw(requestTag);
		CommonResult result = null;
		if (responseStr != null) {
			result = new CommonResult();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("SubmitMessageResult");

				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获取易丰收URL
	 */
	public GridViewItemInfo parseYfsGridItem(String requestTag) {
		String responseStr = requestRaw(requestTag);
		GridViewItemInfo gridViewItemInfo = null;
		if (responseStr != null) {
			gridViewItemInfo = new GridViewItemInfo();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetYFS_URLResult");

				// IsOK and Msg go into the extra name and value fields of the grid item. The menu
				// name and the flag of 1 are fixed here and are not read from the reply.
				gridViewItemInfo.setExtraName(json.getString("IsOK"));
				gridViewItemInfo.setExtraValue(json.getString("Msg"));
				gridViewItemInfo.setMenuName("易丰收");
				gridViewItemInfo.setWebURL(json.getString("PAGE_URL"));
				gridViewItemInfo.setFlag(1);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return gridViewItemInfo;
	}
	
	/**
	 * 查询书籍章节
	 */
	public BookAgendaResult parseBookAgenda(String requestTag) {
		String responseStr = requestRaw(requestTag);
		BookAgendaResult result = null;
		if (responseStr != null) {
			result = new BookAgendaResult();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetBookAgendaResult");

				// BookID is read before IsOK, so a reply without BookID leaves even the status and
				// message unset.
				result.setBookID(json.getString("BookID"));
				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));

				JSONArray jsonArray = json.getJSONArray("Agenda");
				List<BookAgenda> bookAgendas = new ArrayList<BookAgenda>();
				// Agenda entries keep the reply's order, and an empty array gives an empty list,
				// not null.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					BookAgenda bookAgenda = new BookAgenda();
					bookAgenda.setChapterNum(object.getString("CHAPTER_NUM"));
					bookAgenda.setChapterTitle(object.getString("CHAPTER_TITLE"));
					bookAgenda.setChapterUrl(object.getString("CHAPTER_URL"));
					
					bookAgendas.add(bookAgenda);
				}
				
				result.setList(bookAgendas);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获取员工基本信息
	 */
	public FactoryBaseInfo parseFactoryBaseInfo(String requestTag) {
		String responseStr = requestRaw(requestTag);
		FactoryBaseInfo bean = null;
		if (responseStr != null){
			bean = new FactoryBaseInfo();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetBaseInfoResult");

				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setFactoryID(json.getString("FactoryID"));
				bean.setPersonalID(json.getString("PersonalID"));
				bean.setrPRID(json.getString("RPRID"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
	
	/**
	 * 离职申请初始化
	 */
	public LeaveBean parseDimissionInit(String requestTag) {
		String responseStr = requestRaw(requestTag);
		LeaveBean result = null;
		if (responseStr != null) {
			result = new LeaveBean();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetDimissionInitResult");

				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));

				// 获取离职类型
				JSONArray jsonArray = json.getJSONArray("DimissionType");
				List<LeaveItemBean> list = new ArrayList<LeaveItemBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					LeaveItemBean bean = new LeaveItemBean();
					bean.setCodeDesc(obj.getString("CODE_DESC"));
					bean.setId(obj.getString("ID"));

					// Each dimission type must have a subDataList array, even an empty one. One
					// missing array aborts the remaining types and all three lists that follow.
					JSONArray dataListArray = obj.getJSONArray("subDataList");
					List<LeaveItemListBean> itemlist = new ArrayList<LeaveItemListBean>();
					for (int j = 0; j < dataListArray.length(); j++) {
						JSONObject data = dataListArray.getJSONObject(j);
						LeaveItemListBean itemBean = new LeaveItemListBean();
						itemBean.setCodeDesc(data.getString("CODE_DESC"));
						itemBean.setId(data.getString("ID"));

						itemlist.add(itemBean);
					}
					bean.setSubDataList(itemlist);

					list.add(bean);
				}
				// The type list is stored before the fund, insurance and injury arrays are read. A
				// failure in any of those still leaves it set, while later lists stay unset.
				result.setDimissionType(list);

				// 获取公积金列表
				JSONArray gjjjsonArray = json.getJSONArray("GJJDataList");
				List<LeaveItemListBean> gjjlist = new ArrayList<LeaveItemListBean>();
				for (int i = 0; i < gjjjsonArray.length(); i++) {
					JSONObject obj = gjjjsonArray.getJSONObject(i);
					LeaveItemListBean bean = new LeaveItemListBean();
					bean.setCodeDesc(obj.getString("CODE_DESC"));
					bean.setId(obj.getString("ID"));

					gjjlist.add(bean);
				}
				result.setgJJDataList(gjjlist);

				// 获取社保列表
				JSONArray sbjsonArray = json.getJSONArray("SBDataList");
				List<LeaveItemListBean> sblist = new ArrayList<LeaveItemListBean>();
				for (int i = 0; i < sbjsonArray.length(); i++) {
					JSONObject obj = sbjsonArray.getJSONObject(i);
					LeaveItemListBean bean = new LeaveItemListBean();
					bean.setCodeDesc(obj.getString("CODE_DESC"));
					bean.setId(obj.getString("ID"));

					sblist.add(bean);
				}
				result.setsBDataList(sblist);

				// 获取工伤列表
				JSONArray gsjsonArray = json.getJSONArray("InjuryDataList");
				List<LeaveItemListBean> gslist = new ArrayList<LeaveItemListBean>();
				for (int i = 0; i < gsjsonArray.length(); i++) {
					JSONObject obj = gsjsonArray.getJSONObject(i);
					LeaveItemListBean bean = new LeaveItemListBean();
					bean.setCodeDesc(obj.getString("CODE_DESC"));
					bean.setId(obj.getString("ID"));

					gslist.add(bean);
				}
				result.setInjuryDataList(gslist);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获取活动消息
	 */
	public CommonResult parseMsgResult(String LDAP, String actID, String msgID) {
		UrlConstants mUrl = new UrlConstants();
		// The three values are encoded separately and fill getMsgUrl's placeholders in the order
		// LDAP, actID, msgID. Encoding keeps characters like '&' or spaces from breaking the
		// query. The one-argument encode uses the platform default charset and throws on a null
		// argument.
		String requestTag = String.format(mUrl.getMsgUrl, URLEncoder.encode(LDAP),
				URLEncoder.encode(actID), URLEncoder.encode(msgID));
		String responseStr = requestRaw(requestTag);
		CommonResult result = null;
		if (responseStr != null) {
			result = new CommonResult();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetMsgResult");

				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));
				// NextAction is required. A reply without it still returns a result, but with only
				// status and message set.
				result.setNextAction(json.getString("NextAction"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获取用户乘车记录
	 */
	public LifeMyRecordBean parseCarRecord(String requestTag) {
		String responseStr = requestRaw(requestTag);
		LifeMyRecordBean bean = null;
		if (responseStr != null) {
			bean = new LifeMyRecordBean();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetCarRecordResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setCarType(json.getString("CarType"));
				bean.setCarRoute(json.getString("CarRoute"));
				bean.setCarStation(json.getString("CarStation"));
				// TTLTimes is stored as sent; nothing checks it against the number of CarRecord
				// entries.
				bean.setTtlTimes(json.getString("TTLTimes"));

				// CarRecord must be present even when empty. Without it the summary fields are set
				// but the list stays unset.
				JSONArray jsonArray = json.getJSONArray("CarRecord");
				List<LifeMyRecordItemBean> itemBeans = new ArrayList<LifeMyRecordItemBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					LifeMyRecordItemBean item = new LifeMyRecordItemBean();
					item.setCarTimes(object.getString("CarTimes"));
					item.setCarDate(object.getString("CarDate"));
					itemBeans.add(item);
				}
				bean.setList(itemBeans);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
	
	/**
	 * 离职申请(新)
	 */
	public CommonResult parseSubmitDimissionResult(String requestTag) {
		String responseStr = requestRaw(requestTag);
		CommonResult result = null;
		if (responseStr != null) {
			result = new CommonResult();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("SubmitDimissionNewResult");

				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获取个人成功抢福利列表
	 */
	public ActivityLogResult parseActivityLog(String requestTag) {
		String responseStr = requestRaw(requestTag);
		ActivityLogResult result = null;
		// Only this parser treats an empty reply like a missing one and returns null. The others
		// would fail to parse "" and return an empty bean.
		if (!TextUtils.isEmpty(responseStr)) {
			result = new ActivityLogResult();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetActivityLogResult");

				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));

				JSONArray jsonArray = json.getJSONArray("ActivityLogDetail");
				List<SeckillRecord> list = new ArrayList<SeckillRecord>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					SeckillRecord record = new SeckillRecord();
					record.setActID(obj.getString("ACTID"));
					record.setAddress(obj.getString("Address"));
					record.setGetTime(obj.getString("GetTime"));
					record.setGiftName(obj.getString("GiftName"));
					record.setId(obj.getString("ID"));
					record.setIsGet(obj.getString("IsGet"));
					record.setName(obj.getString("Name"));
					record.setPicURL(obj.getString("PicURL"));
					record.setSuccessTime(obj.getString("SuccessTime"));

					list.add(record);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获取书籍评论列表
	 */
	public BookCommentResult parseBookComment(String requestTag) {
		String responseStr = requestRaw(requestTag);
		BookCommentResult result = null;
		if (responseStr != null) {
			result = new BookCommentResult();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetBookCommentResult");

				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));

				List<BookCommentList> list = new ArrayList<BookCommentList>();
				JSONArray jsonArray = json.getJSONArray("Comments");
				// An empty Comments array yields an empty list, not null.
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						BookCommentList comments = new BookCommentList();
						JSONObject obj = jsonArray.getJSONObject(i);
						comments.setUser(obj.getString("USER"));
						comments.setContent(obj.getString("CONTENT"));
						comments.setPublishTime(obj.getString("PUBLISH_TIME"));
						comments.setUpDowm(obj.getString("UP_DOWN"));
						list.add(comments);
					}
				}
				result.setList(list);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 获取厂别列表
	 */
	public FactoryBean parseFactoryInfo(String requestTag) {
		String responseStr = requestRaw(requestTag);
		FactoryBean bean = null;
		if (responseStr != null) {
			bean = new FactoryBean();
			try {
				JSONObject json = new JSONObject(responseStr);
				json = json.getJSONObject("GetFactoryInfoResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));

				// The key "factoryList" starts in lower case, unlike the other keys, and JSON keys
				// are case-sensitive.
				JSONArray jsonArray = json.getJSONArray("factoryList");
				List<FactoryItemBean> lists = new ArrayList<FactoryItemBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					FactoryItemBean itemBean = new FactoryItemBean();
					itemBean.setFactoryID(object.getString("FactoryID"));
					itemBean.setFactoryName(object.getString("FactoryName"));
					lists.add(itemBean);
				}
				bean.setList(lists);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * Parses repair types and shoe boxes. Any missing key or array returns null rather than a
	 * partial result.
	 */
	public RepairShoeCaseTypeResult parseShoeCaseRepairTypes(String url) {
		RepairShoeCaseTypeResult result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			RepairShoeCaseTypeResult parsed = new RepairShoeCaseTypeResult();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				obj = jsonObject
						.getJSONObject("GetShoeBoxRepairsInfoResult");
				// getString throws JSONException on a missing key, so every field read here is
				// required.
				parsed.setIsOk(obj.getString("IsOK"));
				parsed.setMsg(obj.getString("Msg"));
				parsed.setGate_site(obj.getString("strInOutGate"));
				parsed.setWork_area(obj.getString("strWorkArea"));
				List<SimpleKeyValue> typeList = new ArrayList<SimpleKeyValue>();
				// Both arrays are looked up before either loop runs, so a missing RepairsTypeList
				// or ShoeBoxIDList fails before any shoe box is read.
				JSONArray typeArray = obj.getJSONArray("RepairsTypeList");
				List<ShoeCaseInfo> shoeCaseList = new ArrayList<ShoeCaseInfo>();
				JSONArray shoeCaseArray = obj.getJSONArray("ShoeBoxIDList");
				for (int j = 0; j < shoeCaseArray.length(); j++) {
					JSONObject o = shoeCaseArray.getJSONObject(j);
					ShoeCaseInfo shoeCase = new ShoeCaseInfo();
					shoeCase.setShoeCaseNo(o.getString("strShoeBoxID"));
					shoeCase.setShoeCaseArea(o.getString("strShoeBox_Area"));
					shoeCaseList.add(shoeCase);
				}
				// Shoe boxes are stored before the type loop runs, but the result is still
				// discarded if a type entry fails.
				parsed.setShoeCases(shoeCaseList);
				for (int i = 0; i < typeArray.length(); i++) {
					SimpleKeyValue item = new SimpleKeyValue();
					JSONObject typeObj = typeArray.getJSONObject(i);
					item.setKey(typeObj.getString("RepairsTypeID"));
					item.setValue(typeObj.getString("RepairsTypeName"));
					typeList.add(item);
				}
				parsed.setTypes(typeList);
				// only a fully parsed reply is returned
				result = parsed;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public LifeClothesBean parseClothesInfo(String url){
		LifeClothesBean result = null;
		String jsonStr = requestRaw(url);
		if (null != jsonStr) {
			// The bean is created before parsing, so a reply missing any key still comes back
			// non-null with only the fields set before the failure. Null means requestRaw gave
			// nothing.
			result = new LifeClothesBean();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				obj = jsonObject
						.getJSONObject("GetWorkClothesInfoResult");
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				result.setPicShowTitle(obj.getString("PicShowTitle"));
				JSONArray baseArray = obj.getJSONArray("baseInfo");
				List<LifeWalkBaseBean> walkBaseList = new ArrayList<LifeWalkBaseBean>();
				for(int i = 0 ; i < baseArray.length() ; i++){
					JSONObject baseInfoObject = baseArray.getJSONObject(i);
					LifeWalkBaseBean baseInfo = new LifeWalkBaseBean();
					baseInfo.setFunIconUrl(baseInfoObject.getString("FunIconUrl"));
					baseInfo.setFunText(baseInfoObject.getString("FunText"));
					baseInfo.setFunType(baseInfoObject.getString("FunType"));
					baseInfo.setFunDetailUrl(baseInfoObject.getString("FunDetailUrl"));
					 
					// Type "3" keeps the class name as text, and every other type resolves it to a
					// class here. AndroidClass is required for each entry either way.
					if (baseInfo.getFunType().equals("3")) {
						baseInfo.setAndroidClass(baseInfoObject
								.getString("AndroidClass"));
					} else {
						baseInfo.setIntentClass(CommonUtils
								.loadClassByName(baseInfoObject
										.getString("AndroidClass")));
					}
					walkBaseList.add(baseInfo);
				}
				result.setBaseList(walkBaseList);
				
				// Picture entries carry only a URL. An empty PicShowList gives an empty list, not
				// an unset one.
				JSONArray picShowArray = obj.getJSONArray("PicShowList");
				List<LifeClothesPicShowBean> picShowList = new ArrayList<LifeClothesPicShowBean>();
				for(int i = 0 ; i < picShowArray.length() ; i++){
					JSONObject PicShowObject = picShowArray.getJSONObject(i);
					LifeClothesPicShowBean picShow = new LifeClothesPicShowBean();
					picShow.setCloPicURL(PicShowObject.getString("CloPicURL"));
					picShowList.add(picShow);
				}
				result.setPicList(picShowList);
				
				JSONArray cloArray = obj.getJSONArray("BlockList");
				List<LifeClothesBlockBean> cloList = new ArrayList<LifeClothesBlockBean>();
				for(int i = 0 ; i < cloArray.length() ; i++){
					JSONObject cloObject = cloArray.getJSONObject(i);
					LifeClothesBlockBean clo = new LifeClothesBlockBean();
					clo.setCloIcon(cloObject.getString("CloIcon"));
					clo.setCloName(cloObject.getString("CloName"));
					clo.setCloURL(cloObject.getString("CloURL"));
					clo.setFunType(cloObject.getString("FunType"));
					// Unlike the base entries, block entries always resolve AndroidClass to a
					// class, whatever their FunType.
					clo.setIntentClass(CommonUtils.loadClassByName(cloObject.getString("AndroidClass")));
					cloList.add(clo);
				}
				result.setBlockList(cloList);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	public CommonResult parseSendSmsResult(String url) {
		CommonResult result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				// Created only after the JSON text parses, so malformed text yields null. A
				// missing SendSMSResult or field yields an empty or partly filled result instead.
				result = new CommonResult();
				obj = jsonObject.getJSONObject("SendSMSResult");
				String isOk = obj.getString("IsOK");
				String msg = obj.getString("Msg");
				String nextAction = obj.getString("NextAction");
				result.setIsOk(isOk);
				result.setMsg(msg);

				result.setNextAction(nextAction);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Parses the absence tracking reply: status fields, then the absent hour details, then the
	 * sign log.
	 */
	public RemoveNameTrack parseAbsentFormTrack(String url) {
		RemoveNameTrack result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			try {
				// Created before the text is parsed, so even malformed JSON returns a non-null,
				// empty result. Only a missing reply gives null.
				result = new RemoveNameTrack();
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				obj = jsonObject.getJSONObject("AbsentFormTrackingResult");
				String isOk = obj.getString("IsOK");
				String msg = obj.getString("Msg");
				String nextAction = obj.getString("NextAction");
				String dimissionDate = obj.getString("DimissionDate");// 离职日期
				String leaveType = obj.getString("LeaveType");// 离职类型

				result.setIsOK(isOk);
				result.setMsg(msg);
				result.setNextAction(nextAction);
				result.setDimissionDate(dimissionDate);
				result.setLeaveType(leaveType);

				List<RemoveNameTrackItemDetail> listA = new ArrayList<RemoveNameTrackItemDetail>();
				// Each entry is fetched from the array again for every field. A missing key in any
				// entry stops parsing, and the detail list is then never set.
				JSONArray absentArray = obj.getJSONArray("AbsentHourDetail");
				for (int i = 0; i < absentArray.length(); i++) {
					RemoveNameTrackItemDetail detail = new RemoveNameTrackItemDetail();
					detail.setAbsentDate(absentArray.getJSONObject(i).getString(
							"AbsentDate"));
					detail.setAbsentType(absentArray.getJSONObject(i).getString(
							"AbsentType"));
					detail.setAbsentHours(absentArray.getJSONObject(i)
							.getString("AbsentHours"));
					listA.add(detail);
				}
				result.setAbsentHourDetail(listA);

				List<RemoveNameTrackItemLog> listB = new ArrayList<RemoveNameTrackItemLog>();
				// Same as the detail list: the log list is attached only once every entry has
				// parsed.
				JSONArray signArray = obj.getJSONArray("SignLog");
				for (int i = 0; i < signArray.length(); i++) {
					RemoveNameTrackItemLog log = new RemoveNameTrackItemLog();
					log.setOPT_TIME(signArray.getJSONObject(i).getString(
							"OPT_TIME"));
					log.setROUTE_DESC(signArray.getJSONObject(i).getString(
							"ROUTE_DESC"));
					log.setROUTE_FLAG(signArray.getJSONObject(i).getString(
							"ROUTE_FLAG"));
					listB.add(log);
				}
				result.setSignLog(listB);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns null only when there is no reply. Otherwise it returns a result that may be partly
	 * filled.
	 */
	public CResult parseSetOrderResult(String url) {
		CResult result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			result = new CResult();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				obj = jsonObject.getJSONObject("SetOrderResult");
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				// The order number is carried back in pro1.
				result.setPro1(obj.getString("OrderNO"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public BookCategoryResult parseBookCategories(String url) {
		// The result exists from the start and is replaced by null only when there is no reply. A
		// parse failure returns it partly filled.
		BookCategoryResult result = new BookCategoryResult();
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				obj = jsonObject.getJSONObject("GetBooksByTypeTotalResult");
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				JSONArray typeArray = obj.getJSONArray("BookType");
				List<BookTypeInfo> book_type_info_list = new ArrayList<BookTypeInfo>();
				for (int i = 0; i < typeArray.length(); i++) {
					JSONObject typeObj = typeArray.getJSONObject(i);
					BookTypeInfo typeinfo = new BookTypeInfo();
					typeinfo.setTypeId(typeObj.getString("TypeID"));
					typeinfo.setTypeName(typeObj.getString("TypeName"));
					JSONArray bookArray = typeObj.getJSONArray("BookList");
					List<BookInfo> book_category_list = new ArrayList<BookInfo>();
					for (int j = 0; j < bookArray.length(); j++) {
						JSONObject order_detail_object = bookArray
								.getJSONObject(j);
						BookInfo bookinfo = new BookInfo();
						bookinfo.setBookId(order_detail_object.getString("ID"));
						bookinfo.setBookCoverUrl((order_detail_object
								.getString("COVER_URL")));
						bookinfo.setTitle(order_detail_object
								.getString("TITLE"));
						bookinfo.setSize((order_detail_object.getString("SIZE")));
						bookinfo.setPrice(order_detail_object.getString("PRICE"));
						bookinfo.setSummary((order_detail_object
								.getString("SUMMARY")));
						bookinfo.setUpTiems((order_detail_object
								.getString("UP_TIMES")));
						bookinfo.setLookTimes(order_detail_object
								.getString("LOOK_TIMES"));
						bookinfo.setAuthor((order_detail_object
								.getString("AUTHOR")));
						bookinfo.setPublishTime((order_detail_object
								.getString("PUBLISH_TIME")));
						bookinfo.setStyleFlag((order_detail_object
								.getString("STYLE_FLAG")));
						bookinfo.setWebUrl((order_detail_object
								.getString("WEB_URL")));
						book_category_list.add(bookinfo);
					}
					typeinfo.setBook_category_list(book_category_list);
					book_type_info_list.add(typeinfo);
					// Set on every pass with the same list object, so it always holds the types
					// read so far. With an empty BookType array this setter is never called.
					result.setBook_type_info_list(book_type_info_list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			result = null;
		}
		return result;
	}

	public BookCommentResult parsePublishCommentResult(String url) {
		BookCommentResult result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			result = new BookCommentResult();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				// Only IsOK and Msg are read. A missing one leaves the result partly filled but
				// non-null.
				obj = jsonObject.getJSONObject("PublishCommentResult");
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public GridViewItemInfo parseGridViewItem(String url) {
		GridViewItemInfo result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			result = new GridViewItemInfo();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject firstObj = jsonObject.getJSONObject("GetECURLNewResult");
				// The item's extra name and value hold the reply's IsOK and Msg.
				result.setExtraName(firstObj.getString("IsOK"));
				result.setExtraValue(firstObj.getString("Msg"));
				// The menu name is fixed here rather than read from the reply.
				result.setMenuName("口袋购");
				result.setWebURL(firstObj.getString("PAGE_URL"));
				
				// The flag is always 1 for an item built from this reply.
				result.setFlag(1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns a local path to the factory image for cunTel, or null when it is neither cached nor
	 * fetched and saved.
	 */
	public String downloadAndCacheImage(String cunTel) {
		String filePath = null;
		try {
			String cachePath = AppContants.PathConstants
					.getHeadIconPath(cunTel + "_" + "factory");
			// An existing cached file is returned as is and never fetched again. The file is keyed
			// by cunTel plus "_factory", so "123" gives "123_factory".
			if (new File(cachePath).exists()) {
				filePath = cachePath;
			} else {
				UrlConstants urls = new UrlConstants();
				// cunTel goes through CommonUtils.encodeText first, and only that output is
				// URL-encoded before being formatted into the URL.
				String url = String.format(urls.factoryImageUrlFormat, URLEncoder.encode(CommonUtils.encodeText(cunTel)));
				HttpHelper hh = new HttpHelper();
				Bitmap b = hh.fetchBitmap(url);
				// A fetch that returns no bitmap leaves filePath null. Any exception, including
				// one while saving, also ends with null.
				if (b != null) {
					filePath = BitmapUtils2.saveBitmap(b, cachePath);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return filePath;
	}

	public LifeDormitoryPlanBean parseDormitoryPlan(String url) {
		LifeDormitoryPlanBean result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			result = new LifeDormitoryPlanBean();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				// Four levels nest here: area, building, floor, type. A missing key at any level
				// aborts the whole tree, leaving IsOK and Msg set but no area list.
				obj = jsonObject.getJSONObject("GetDormMapListResult");
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				JSONArray areaArray = obj.getJSONArray("Dormarea");
				List<DormAreaBean> areaList = new ArrayList<DormAreaBean>();
				for (int i = 0; i < areaArray.length(); i++) {
					JSONObject areaObj = areaArray.getJSONObject(i);
					DormAreaBean area = new DormAreaBean();
					area.setDormAreaName(areaObj.getString("DormAreaName"));
					JSONArray buildArray = areaObj.getJSONArray("Dormbulid");
					List<DormBulidBean> buildList = new ArrayList<DormBulidBean>();
					for (int j = 0; j < buildArray.length(); j++) {
						JSONObject buildObj = buildArray.getJSONObject(j);
						DormBulidBean build = new DormBulidBean();
						build.setDormBulidName(buildObj.getString("DormBulidName"));
						JSONArray floorArray = buildObj.getJSONArray("Dormfloor");
						List<DormFloorBean> floorList = new ArrayList<DormFloorBean>();
						for (int k = 0; k < floorArray.length(); k++) {
							JSONObject floorObj = floorArray.getJSONObject(k);
							DormFloorBean floor = new DormFloorBean();
							floor.setDormFloorName(floorObj.getString("DormFloorName"));
							JSONArray typeArray = floorObj.getJSONArray("Dormtype");
							List<DormTypeBean> typeList = new ArrayList<DormTypeBean>();
							for (int m = 0; m < typeArray.length(); m++) {
								JSONObject typeObj = typeArray.getJSONObject(m);
								DormTypeBean type = new DormTypeBean();
								type.setDormType(typeObj.getString("TypeName"));
								type.setSafetyMapUrl(typeObj.getString("DORM_MAP_URL"));
								typeList.add(type);
							}
							floor.setDromType_list(typeList);
							floorList.add(floor);
						}
						build.setDormFloor_list(floorList);
						buildList.add(build);
					}
					area.setDormBulid_list(buildList);
					areaList.add(area);
				}
				// The area list is attached only after every level has parsed.
				result.setDormAreaBean_list(areaList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public CommonResult parseInsertMessageResult(String url) {
		CommonResult result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			result = new CommonResult();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// Same pattern as the SMS reply, except the result exists before the JSON text is
				// parsed, so malformed text still returns a non-null result.
				JSONObject firstObj = jsonObject.getJSONObject("InsertMessageResult");
				result.setIsOk(firstObj.getString("IsOK"));
				result.setMsg(firstObj.getString("Msg"));
				result.setNextAction(firstObj.getString("NextAction"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public PerfectAccountInfo parseAccountInfo(String url) {
		PerfectAccountInfo result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			result = new PerfectAccountInfo();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// All seven fields are required. The first missing one throws and leaves the rest
				// unset on the returned object.
				JSONObject firstObj = jsonObject.getJSONObject("SubmitAccountInfoV211Result");
				result.setIsOk(firstObj.getString("IsOK"));
				result.setMsg(firstObj.getString("Msg"));
				result.setRoleID(firstObj.getString("RoleID"));
				result.setUid(firstObj.getString("Uid"));
				result.setUserName(firstObj.getString("UserName"));
				result.setUserNO(firstObj.getString("UserNO"));
				result.setTelephone(firstObj.getString("Telephone"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public BookInfo parseBookDetail(String url) {
		BookInfo result = null;
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			result = new BookInfo();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				obj = jsonObject.getJSONObject("GetBookDetail2Result");
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				result.setBookId(obj.getString("ID"));
				result.setAuthor(obj.getString("AUTHOR"));
				result.setBookCoverUrl(obj.getString("COVER_URL"));
				result.setTitle(obj.getString("TITLE"));
				result.setSize(obj.getString("SIZE"));
				result.setPrice(obj.getString("PRICE"));
				result.setSummary(obj.getString("SUMMARY"));
				result.setIsOnline(obj.getString("IS_ONLINE"));
				result.setIsDown(obj.getString("IS_DOWNLOAD"));
				result.setBriefInfo(obj.getString("BRIEF_INTRO"));
				result.setUpTiems(obj.getString("UP_TIMES"));
				result.setDownTimes(obj.getString("DOWN_TIMES"));
				result.setPublishTime(obj.getString("PUBLISH_TIME"));
				result.setBookName(obj.getString("BOOK_NAME"));
				result.setBookPage(obj.getString("BOOK_PAGES"));
				result.setIsAddSheet(obj.getString("IS_ADD_SHEET"));
				result.setHasPraise(obj.getString("HAS_PRAISE"));
				result.setShowSize(obj.getString("SHOW_SIZE"));
				result.setStyleFlag(obj.getString("STYLE_FLAG"));
				result.setWebUrl(obj.getString("WEB_URL"));
				result.setLookTimes(obj.getString("LOOK_TIMES"));
				// isNull is true both for an absent key and for a JSON null, so IS_TEST is
				// optional. Once it is present, TEST_TYPE is required, and its absence throws
				// after every other field is already set.
				if (!obj.isNull("IS_TEST")) {
					result.setIsTest(obj.getString("IS_TEST"));
					result.setTestType(obj.getString("TEST_TYPE"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public BookDetailResult parseMyBooks(String url) {
		// Non-null unless there is no reply. A parse failure returns it with whatever of IsOK and
		// Msg was read.
		BookDetailResult result = new BookDetailResult();
		List<BookInfo> bookInfoList = new ArrayList<BookInfo>();
		String jsonStr = requestRaw(url);
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject obj = null;
				obj = jsonObject.getJSONObject("GetMyBooksResult");
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				JSONArray bookArray = obj.getJSONArray("BookList");
				for (int j = 0; j < bookArray.length(); j++) {
					BookInfo bookinfo = new BookInfo();
					JSONObject order_detail_object = bookArray
							.getJSONObject(j);
					bookinfo.setBookId(order_detail_object.getString("ID"));
					bookinfo.setBookCoverUrl((order_detail_object
							.getString("COVER_URL")));
					bookinfo.setBookIsFix((order_detail_object
							.getString("IS_FIX")));
					bookinfo.setBookType(order_detail_object
							.getString("TYPE"));
					bookinfo.setTitle(order_detail_object
							.getString("TITLE"));
					bookinfo.setStyleFlag(order_detail_object
							.getString("STYLE_FLAG"));
					bookinfo.setWebUrl(order_detail_object
							.getString("WEB_URL"));
					bookInfoList.add(bookinfo);
				}
				// The book list is attached only after the loop, so one bad entry leaves the
				// result without any books.
				result.setBookInfoList(bookInfoList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * Turns the service's JSON replies into bean objects. Each parser reads one wrapper object named
	 * after the call and takes IsOK and Msg from it first. getString throws when a key is missing and
	 * turns numbers and booleans into text, so a numeric IsOK of 1 arrives as "1". A JSONException is
	 * printed and swallowed, and the bean is returned holding only the fields set before the failing
	 * key.
	 */
	
	/**
	 * Java原生代码解析IPortal--餐厅信息
	 * @param str
	 */
	public LifeFoodBean parseRestaurantInfo(String str){
		// Returns null when requestService gives null. Otherwise it returns a LifeFoodBean, which
		// is only partly filled if the reply breaks off.
		LifeFoodBean lifeFoodBean = null;
		//解析RestaurantInfo
		String result = requestService(str);
		if(result != null){
			lifeFoodBean = new LifeFoodBean();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject detailJson = jsonObject.getJSONObject("GetRestaurantInfoResult");
				lifeFoodBean.setIsOk(detailJson.getString("IsOK"));
				lifeFoodBean.setMsg(detailJson.getString("Msg"));
				JSONArray array = detailJson.getJSONArray("baseInfo");
				List<LifeWalkBaseBean> baseList = new ArrayList<LifeWalkBaseBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					LifeWalkBaseBean lifeWalkBaseBean = new LifeWalkBaseBean();
					lifeWalkBaseBean.setFunIconUrl(obj.getString("FunIconUrl"));
					lifeWalkBaseBean.setFunText(obj.getString("FunText"));
					lifeWalkBaseBean.setFunType(obj.getString("FunType"));
					lifeWalkBaseBean.setFunDetailUrl(obj.getString("FunDetailUrl"));
					// Type "3" keeps AndroidClass as plain text, and every other type resolves it
					// to a Class through CommonUtils.loadClassByName. FunType comes from
					// getString, so it is never null here.
					if(lifeWalkBaseBean.getFunType().equals("3")){
						lifeWalkBaseBean.setAndroidClass(obj.getString("AndroidClass"));
					}else{
						lifeWalkBaseBean.setIntentClass(CommonUtils.loadClassByName(obj.getString("AndroidClass")));
					}
					lifeWalkBaseBean.setShowType(obj.getString("ShowType"));
					baseList.add(lifeWalkBaseBean);
				}
				// The function list is stored before RestList is read, so a failure inside
				// RestList still leaves these entries on the bean.
				lifeFoodBean.setBaseList(baseList);
				
				//解析外循环RestList部分
				JSONArray arrayRes = detailJson.getJSONArray("RestList");
				List<LifeFoodItemBean> restList = new ArrayList<LifeFoodItemBean>();
				for (int i = 0; i < arrayRes.length(); i++) {
					JSONObject obj = arrayRes.getJSONObject(i);
					// The seat-usage keys differ from the setter names. ResPercent feeds the usage
					// ratio, ResMin_Count the remaining seats, ResColor the progress bar colour
					// and ResStatisticsDate the statistics time.
					LifeFoodItemBean lifeFoodItemBean = new LifeFoodItemBean();
					lifeFoodItemBean.setRestName(obj.getString("RestName"));
					lifeFoodItemBean.setRestURL(obj.getString("RestURL"));
					lifeFoodItemBean.setRestSite(obj.getString("RestSite"));
					lifeFoodItemBean.setRestHours(obj.getString("RestHours"));
					lifeFoodItemBean.setRestFeature(obj.getString("RestFeature"));
					lifeFoodItemBean.setRestDetailURL(obj.getString("RestDetailURL"));
					//解析座位使用情况部分
					lifeFoodItemBean.setUsage_ratio(obj.getString("ResPercent"));   
	                lifeFoodItemBean.setRest_seats(obj.getString("ResMin_Count"));
					lifeFoodItemBean.setProgressBar_color(obj.getString("ResColor"));
                    lifeFoodItemBean.setStatistics_time(obj.getString("ResStatisticsDate"));
					restList.add(lifeFoodItemBean);
				}
				lifeFoodBean.setList(restList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeFoodBean;
	}
	
	/**
	 * Java原生代码解析抽奖结果
	 * @param str
	 */
	public MicroClassOnlineTestResult parseDrawResult(String str){
		// Returns null when requestService gives null.
		MicroClassOnlineTestResult initialResult = null;
		String result = requestService(str);
		if (result != null) {
			initialResult = new MicroClassOnlineTestResult();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject drawResultJSON = jsonObject.getJSONObject("GetRingResultResult");
				initialResult.setIsOk(drawResultJSON.getString("IsOK"));
				initialResult.setMsg(drawResultJSON.getString("Msg"));
				// Reward fields are read only when IsOK is exactly "1". A failed draw may leave
				// those keys out without throwing, and they stay unset on the bean.
				if("1".equals(initialResult.getIsOk())){
					initialResult.setResult(drawResultJSON.getString("result"));
					initialResult.setRewardType(drawResultJSON.getString("reward_type"));
					initialResult.setNum(drawResultJSON.getString("num"));
					initialResult.setRewardPic(drawResultJSON.getString("reward_pic"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return initialResult;
	}
	
	/**
	 * Java原生代码解析IPortal-->额度个人资料获取
	 * @param str
	 */
	public ReportOnlineCode parseCardLimitCheck(String str){
		// Returns null when requestService gives null. EmpNo and Name are required keys even when
		// IsOK reports a failure.
		ReportOnlineCode checkResult = null;
		String result = requestService(str);
		if (result != null) {
			checkResult = new ReportOnlineCode();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject checkResultJSON = jsonObject.getJSONObject("CheckCardLimitResult");
				checkResult.setIsOk(checkResultJSON.getString("IsOK"));
				checkResult.setMsg(checkResultJSON.getString("Msg"));
				checkResult.setEmpNo(checkResultJSON.getString("EmpNo"));
				checkResult.setName(checkResultJSON.getString("Name"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return checkResult;
	}
	
	/**
	 * Java原生代码解析IPortal-->工作日志提交
	 * @param empID
	 * @param workingHours
	 * @param workingContents
	 * @param workingDate
	 * @param workingRefNo1
	 * @param workingRefNo2
	 */
	public CommonResult submitWorkLog(String empID,String workingHours,String workingContents,String workingDate,String workingRefNo1,String workingRefNo2){
		// Posts a work log entry and reduces the reply to IsOk "1" or "0". Returns null when the
		// reply is null or empty, or when anything throws before the reply is read.
		CommonResult commonResult  = null;
			try {
				JSONObject inputJson = new JSONObject();
				inputJson.put("actionname", "CreateWorkLog_IDPBGMobile");
				inputJson.put("@RemotingServiceName", "ToDay");
				inputJson.put("V2", "V2");
				inputJson.put("empID", empID);
				inputJson.put("workingHours", workingHours);
				inputJson.put("workingContents", workingContents);
				inputJson.put("workingDate", workingDate);
				inputJson.put("workingRefNo1", workingRefNo1);
				inputJson.put("workingRefNo2", workingRefNo2);
				JSONObject requestJson = new JSONObject();
				// The parameters are sent as one JSON string under "input" rather than as a nested
				// object, so the request body is JSON held inside a string.
				requestJson.put("input", inputJson.toString());
				String result = postService(new UrlConstants().workLogUrl, requestJson.toString());
				if(result != null && !TextUtils.isEmpty(result)){
					commonResult = new CommonResult();
					JSONObject jsonObject = new JSONObject(result);
					// The "d" field carries a JSON array as text and has to be parsed a second
					// time.
					String str = jsonObject.getString("d");
					// Carriage returns, line feeds and every space are stripped before parsing,
					// including spaces inside values. Only the "Result" value is compared
					// afterwards.
					str = str.replace("\r", "");
					str = str.replace("\n", "");
					str = str.replace(" ", "");
					JSONArray getResultJSONArray = new JSONArray(str);
					// Every pass reads element 0, so the first element alone decides the outcome.
					// An empty array leaves IsOk unset on a non-null bean.
					for(int i = 0;i<getResultJSONArray.length();i++){
						if(getResultJSONArray.getJSONObject(0).getString("Result").equals("SUCCESS")){
							commonResult.setIsOk("1");
						}else{
							commonResult.setIsOk("0");
						}
					}
				}
				} catch (Exception e) {
					// This handler catches any Exception, not only JSONException. A bean that
					// already exists is marked "0", and a failure before it was created returns
					// null.
					if(commonResult != null){
						commonResult.setIsOk("0");
					}
					e.printStackTrace();
				}
		return commonResult;
	}
	
	/**
	 * Java原生代码解析IPortal_近期期刊
	 * @param str
	 */
	public BookRecommendResult parsePeriodicalList(String str){
		// The result is created up front but is replaced by null when requestService gives null.
		// Callers therefore get the same null-or-bean contract as the other parsers.
		BookRecommendResult bookRecommendResult = new BookRecommendResult();
		BookInfo bookInfo = null;
		List<BookInfo> bookRecommendInfoList = new ArrayList<BookInfo>();
		String result = requestService(str);
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject resultObject = jsonObject.getJSONObject("GetPeriodicalListResult");
				bookRecommendResult.setIsOk(resultObject.getString("IsOK"));
				bookRecommendResult.setMsg(resultObject.getString("Msg"));
				JSONArray recommendArray = resultObject.getJSONArray("BookList");
				for ( int i = 0; i < recommendArray.length(); i++) {
					bookInfo = new BookInfo();
					JSONObject jObject = recommendArray.getJSONObject(i);
					bookInfo.setBookId(jObject.getString("ID"));
					//封面URL
					bookInfo.setBookCoverUrl(jObject.getString("COVER_URL"));
					bookInfo.setTitle(jObject.getString("TITLE"));
					//文件大小
					bookInfo.setSize(jObject.getString("SIZE"));
					//文件价格
					bookInfo.setPrice(jObject.getString("PRICE"));
					//文件摘要
					bookInfo.setSummary(jObject.getString("SUMMARY"));
					//是否是新的标记
					bookInfo.setIsNew(jObject.getString("IS_NEW"));
					//文件周赞次数
					bookInfo.setUpTiems(jObject.getString("UP_TIMES"));
					//文件查看次数
					bookInfo.setLookTimes(jObject.getString("LOOK_TIMES"));
					bookInfo.setPublishTime(jObject.getString("PUBLISH_TIME"));
					bookInfo.setAuthor(jObject.getString("AUTHOR"));
					bookInfo.setStyleFlag(jObject.getString("STYLE_FLAG"));
					//文件在线阅读URL
					bookInfo.setWebUrl(jObject.getString("WEB_URL"));
					bookRecommendInfoList.add(bookInfo);
				}
				bookRecommendResult.setBook_recommend_list(bookRecommendInfoList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			bookRecommendResult = null;
		}
		return bookRecommendResult;
	}
	
	/**
	 * Java原生代码解析IPortal_按类型获取书籍列表
	 * @param str
	 */
	public BookDetailByTypeResult parseBooksByType(String str){
		// Returns null when requestService gives null.
		BookDetailByTypeResult bookDetailByTypeResult = null;
		BookInfo bookInfo = null;
		List<BookInfo> bookByTypeInfoList = null;
		String result = requestService(str);
		if (result != null) {
			bookDetailByTypeResult = new BookDetailByTypeResult();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject resultObject = jsonObject.getJSONObject("GetBooksByTypeDetailResult");
				bookDetailByTypeResult.setIsOk(resultObject.getString("IsOK"));
				bookDetailByTypeResult.setMsg(resultObject.getString("Msg"));
				 // The list is created only after IsOK and Msg are read, so a failure before this
				 // point leaves the bean's list unset. An empty BookList gives an empty list.
				 bookByTypeInfoList = new ArrayList<BookInfo>();
				JSONArray typeArray = resultObject.getJSONArray("BookList");
				//拿到数据之后进行处理
				if(typeArray.length() != 0){
					for (int i = 0; i < typeArray.length(); i++) {
						bookInfo = new BookInfo();
						JSONObject jObject = typeArray.getJSONObject(i);
						bookInfo.setBookId(jObject.getString("ID"));
						//封面URL
						bookInfo.setBookCoverUrl(jObject.getString("COVER_URL"));
						bookInfo.setTitle(jObject.getString("TITLE"));
						//文件大小
						bookInfo.setSize(jObject.getString("SIZE"));
						//文件价格
						bookInfo.setPrice(jObject.getString("PRICE"));
						//文件摘要
						bookInfo.setSummary(jObject.getString("SUMMARY"));
						//作者
						bookInfo.setAuthor(jObject.getString("AUTHOR"));
						//出版时间
						bookInfo.setPublishTime(jObject.getString("PUBLISH_TIME"));
						//周赞次数
						bookInfo.setUpTiems(jObject.getString("UP_TIMES"));
						//查看次数
						bookInfo.setLookTimes(jObject.getString("LOOK_TIMES"));
						bookInfo.setStyleFlag(jObject.getString("STYLE_FLAG"));
						//文件在线阅读URL
						bookInfo.setWebUrl(jObject.getString("WEB_URL"));
						bookByTypeInfoList.add(bookInfo);
					}
				}
				bookDetailByTypeResult.setList(bookByTypeInfoList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			bookDetailByTypeResult = null;
		}
		return bookDetailByTypeResult;
	}
	
	/**
	 * Java原生代码解析IPortal--首页信息及签署状态
	 * @param str
	 */
	public GetFiredInfoResult parseMainPageInfo(String str){
		// A flat reply with no list. IsSign, IsSignClause and IsSignReward feed the isSigned
		// setters, and Button_Text feeds btn_text.
		GetFiredInfoResult getFiredInfoResult = null;
		String result = requestService(str);
		if (result != null) {
			getFiredInfoResult = new GetFiredInfoResult();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject getResultJSONObject = jsonObject.getJSONObject("GetMainPageInfoResult");
				getFiredInfoResult.setIsOk(getResultJSONObject.getString("IsOK"));
				getFiredInfoResult.setMsg(getResultJSONObject.getString("Msg"));
				getFiredInfoResult.setBtn_text(getResultJSONObject.getString("Button_Text"));
				getFiredInfoResult.setContent_url(getResultJSONObject.getString("Content_URL"));
				getFiredInfoResult.setHasPaScreen(getResultJSONObject.getString("HasPaScreen"));
				getFiredInfoResult.setId(getResultJSONObject.getString("ID"));
				getFiredInfoResult.setIsSigned(getResultJSONObject.getString("IsSign"));
				getFiredInfoResult.setIsSignedClause(getResultJSONObject.getString("IsSignClause"));
				getFiredInfoResult.setIsSignedReward(getResultJSONObject.getString("IsSignReward"));
				getFiredInfoResult.setShowTitle(getResultJSONObject.getString("ShowTitle"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getFiredInfoResult;
	}
	
	/**
	 * Java原生代码解析IPortal--获取首页生活导视图icon数据
	 * @param str
	 */
	public LifeHomeBean parseAreaList(String str){
		// Returns null when requestService gives null.
		LifeHomeBean lifeHomeBean = null;
		String result = requestService(str);
		if (result != null) {
			lifeHomeBean = new LifeHomeBean();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject lifeResultJSONObject = jsonObject.getJSONObject("GetAreaListResult");
				lifeHomeBean.setIsOk(lifeResultJSONObject.getString("IsOK"));
				lifeHomeBean.setMsg(lifeResultJSONObject.getString("Msg"));
				lifeHomeBean.setFactoryPic(lifeResultJSONObject.getString("FactoryPic"));
				JSONArray lifeResultsJSONArray = lifeResultJSONObject.getJSONArray("AreaListDetail");
				List<LifeHomeItemBean> lifeHomeItemBeanList = new ArrayList<LifeHomeItemBean>();
				for (int i = 0 ; i < lifeResultsJSONArray.length(); i++) {
					JSONObject lifeResultJSONObject2 = lifeResultsJSONArray.getJSONObject(i);
					LifeHomeItemBean lifeHomeItemBean = new LifeHomeItemBean();
					// The item's ID is stored as its icon name, and AREA_LIST_URL as its icon URL.
					lifeHomeItemBean.setIconName(lifeResultJSONObject2.getString("ID"));
					lifeHomeItemBean.setIconURL(lifeResultJSONObject2.getString("AREA_LIST_URL"));
					lifeHomeItemBeanList.add(lifeHomeItemBean);
				}
				lifeHomeBean.setList(lifeHomeItemBeanList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			lifeHomeBean = null;
		}
		return lifeHomeBean;
	}
	
	/**
	 * description:解析IPortal-->获取我的餐点的消息列表
	 * @param str
	 */
	public CResult parsePushList(String str){
		// Returns null when requestService gives null.
		CResult cResult = null;
		String result = requestService(str);
		if (result != null) {
			cResult = new CResult();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject getResultJSONObject = jsonObject.getJSONObject("GetPushListResult");
				cResult.setIsOk(getResultJSONObject.getString("IsOK"));
				cResult.setMsg(getResultJSONObject.getString("Msg"));
				JSONArray getResultJSONArray = getResultJSONObject.getJSONArray("OrderList");
				List<InstantMessage> list = new ArrayList<InstantMessage>();
				for (int i =0 ; i < getResultJSONArray.length(); i++) {
					// The element is cast rather than read with getJSONObject. A non-object entry
					// therefore raises ClassCastException, which the JSONException handler does
					// not catch.
					JSONObject messageObject = (JSONObject) getResultJSONArray.get(i);
					InstantMessage message = new InstantMessage();
					message.setOrderNo(messageObject.getString("OrderNO"));
					message.setText(messageObject.getString("Text"));
					list.add(message);
				}
				cResult.setItems(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			cResult = null;
		}
		return cResult;
	}
	
	/**
	 * Java原生代码解析bar code Submit 系统报障
	 * @param str
	 */
	public ReportOnlineCode parseBarCodeSubmit(String str){
		// Only IsOK and Msg are read from the submit reply. Returns null when requestService gives
		// null.
		ReportOnlineCode result = null;
		String s = requestService(str);
		if (s != null) {
			result = new ReportOnlineCode();
			try {
				JSONObject jsonObject = new JSONObject(s);
				JSONObject leaderresultJSONObject = jsonObject.getJSONObject("SubmitBarCodeResult");
				result.setIsOk(leaderresultJSONObject.getString("IsOK"));
				result.setMsg(leaderresultJSONObject.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			result = null;
		}
		return result;
	}
	
	/**
	 * Java原生代码解析IPortal--PZ-->获取PZ津贴补助同意列表（补助，津贴）
	 * @param str
	 */
	public SubsidyAgreeBean parseSubsidyList(String str){
		// Returns null when requestService gives null. Each list entry must carry ConfirmTime,
		// Month, SendTime and Status, or parsing stops at that entry.
		SubsidyAgreeBean subsidyAgreeBean = null;
		String result = requestService(str);
		if (result != null) {
			subsidyAgreeBean = new SubsidyAgreeBean();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject subsidyResultJSONObject1 = jsonObject.getJSONObject("GetSubsidyListResult");
				subsidyAgreeBean.setIsOk(subsidyResultJSONObject1.getString("IsOK"));
				subsidyAgreeBean.setMsg(subsidyResultJSONObject1.getString("Msg"));
				List<SubsidyAgreeItemBean> subsidyItemList = new ArrayList<SubsidyAgreeItemBean>();
				JSONArray subsidyResultJSONArray = subsidyResultJSONObject1
						.getJSONArray("List");
				for (int i = 0; i < subsidyResultJSONArray.length(); i++) {
					JSONObject subsidyResultJSONObject2 = subsidyResultJSONArray
							.getJSONObject(i);
					SubsidyAgreeItemBean subsidyAgreeItemBean = new SubsidyAgreeItemBean();
					subsidyAgreeItemBean.setConfirmTime(subsidyResultJSONObject2.getString("ConfirmTime"));
					subsidyAgreeItemBean.setMonth(subsidyResultJSONObject2.getString("Month"));
					subsidyAgreeItemBean.setSendTime(subsidyResultJSONObject2.getString("SendTime"));
					subsidyAgreeItemBean.setStatus(subsidyResultJSONObject2.getString("Status"));
					subsidyItemList.add(subsidyAgreeItemBean);
				}
				subsidyAgreeBean.setList(subsidyItemList);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			subsidyAgreeBean = null;
		}
		return subsidyAgreeBean;
	}
	
	/**
	 * description:Java原生代码解析IPortal—图书排行
	 * @param str
	 */
	public BookRankingResult parseBooksByRank(String str){
		// The result is created up front and replaced by null when requestService gives null,
		// which matches the other parsers.
		BookRankingResult bookRankingResult = new BookRankingResult();
		BookInfo bookInfo = null;
		List<BookInfo> bookRankingInfoList = new ArrayList<BookInfo>();
		String result = requestService(str);
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result);
				JSONObject resultObject = json.getJSONObject("GetBooksByRankResult");
				//处理IsOK和Msg数据
				bookRankingResult.setIsOk(resultObject.getString("IsOK"));
				bookRankingResult.setMsg(resultObject.getString("Msg"));
				JSONArray rankingArray = resultObject.getJSONArray("BookList");
				//拿到数据之后进行处理
				for (int i = 0; i < rankingArray.length(); i++) {
					bookInfo = new BookInfo();
					JSONObject jObject = rankingArray.getJSONObject(i);
					bookInfo.setBookId(jObject.getString("ID"));
					//封面URL
					bookInfo.setBookCoverUrl(jObject.getString("COVER_URL"));
					bookInfo.setTitle(jObject.getString("TITLE"));
					//文件大小
					bookInfo.setSize(jObject.getString("SIZE"));
					//文件价格
					bookInfo.setPrice(jObject.getString("PRICE"));
					//文件摘要
					bookInfo.setSummary(jObject.getString("SUMMARY"));
					//周赞次数
					bookInfo.setUpTiems(jObject.getString("UP_TIMES"));
					//查看次数
					bookInfo.setLookTimes(jObject.getString("LOOK_TIMES"));
					//作者
					bookInfo.setAuthor(jObject.getString("AUTHOR"));
					//出版时间
					bookInfo.setPublishTime(jObject.getString("PUBLISH_TIME"));
					bookInfo.setStyleFlag(jObject.getString("STYLE_FLAG"));
					//文件在线阅读URL
					bookInfo.setWebUrl(jObject.getString("WEB_URL"));
					bookRankingInfoList.add(bookInfo);
				}
				bookRankingResult.setBook_ranking_list(bookRankingInfoList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			bookRankingResult = null;
		}
		return bookRankingResult;
	}
	
	/**
	 * description:Java原生代码解析IPortal_点赞结果文件
	 * @param str
	 */
	public BookCommentResult parsePraiseResult(String str){
		// Only IsOK and Msg are read. Returns null when requestService gives null.
		BookCommentResult bookCommentResult = null;
		String result = requestService(str);
		if (result != null) {
			bookCommentResult = new BookCommentResult();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject resultObject = jsonObject.getJSONObject("PublishPraiseResult");
				//IsOK
				bookCommentResult.setIsOk(resultObject.getString("IsOK"));
				//Msg
				bookCommentResult.setMsg(resultObject.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bookCommentResult;
	}
	
	
	/**
	 * description:Java原生代码解析IPortal---提交充值成功的订单和微信订单号-->成功，失败
	 * @param str
	 */
	public RechargeBean parseRechargeOrderResult(String str){
		// Reports whether the recharge order update succeeded, through IsOK and Msg only. Returns
		// null when requestService gives null.
		RechargeBean rechargeBean = null;
		String result = requestService(str);
		if (result != null) {
			rechargeBean = new RechargeBean();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject getResultJSONObject = jsonObject.getJSONObject("UpdateRechargeDataOrderResult");
				rechargeBean.setIsOk(getResultJSONObject.getString("IsOK"));
				rechargeBean.setMsg(getResultJSONObject.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			rechargeBean = null;
		}
		return rechargeBean;
	}
	
	/**
	 * Java原生代码解析IPortal--详细地图信息
	 * @param str
	 */
	public LifeHomeDetail parseAreaDetail(String str){
		// AREA_SHOW_NUM is kept as text, as are all other fields. The site list is stored only
		// after every entry has parsed.
		LifeHomeDetail lifeHomeDetail = null;
		String result = requestService(str);
		if (result != null) {
			lifeHomeDetail = new LifeHomeDetail();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject getResultJSONObject = jsonObject.getJSONObject("GetAreaDetailResult");
				lifeHomeDetail.setIsOk(getResultJSONObject.getString("IsOK"));
				lifeHomeDetail.setMsg(getResultJSONObject.getString("Msg"));
				lifeHomeDetail.setAreaMapName(getResultJSONObject.getString("AREA_MAP_NAME"));
				lifeHomeDetail.setAreaMapUrl(getResultJSONObject.getString("AREA_MAP_URL"));
				lifeHomeDetail.setAreaShowNum(getResultJSONObject.getString("AREA_SHOW_NUM"));
				JSONArray getResultJSONArray = getResultJSONObject.getJSONArray("AreaSiteDetail");
				List<LifeHomeDetailItem> lifeDetailList = new ArrayList<LifeHomeDetailItem>();
				for (int i = 0 ; i < getResultJSONArray.length(); i++) {
					JSONObject itemJSONObject = getResultJSONArray.getJSONObject(i);
					LifeHomeDetailItem item = new LifeHomeDetailItem();
					item.setSiteIcon(itemJSONObject.getString("SITE_ICON"));
					item.setSiteId(itemJSONObject.getString("SITE_ID"));
					item.setSiteName(itemJSONObject.getString("SITE_NAME"));
					lifeDetailList.add(item);
				}
				lifeHomeDetail.setList(lifeDetailList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			lifeHomeDetail = null;
		}
		return lifeHomeDetail;
	}
	
	/**
	 * Java原生代码解析IPortal--点击人力资源原账号接入链接
	 * @param str
	 */
	public AccountBaseInfo parseOriginAccountInfo(String str){
		// Returns null when requestService gives null. The employee number key is "EmpNO" here,
		// unlike "EmpNo" in the card limit reply.
		AccountBaseInfo accountInfo = null;
		String result = requestService(str);
		if (result != null) {
			accountInfo = new AccountBaseInfo();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject getResultJSONObject = jsonObject.getJSONObject("GetOriginAccountInfoResult");
				accountInfo.setIsOk(getResultJSONObject.getString("IsOK"));
				accountInfo.setMsg(getResultJSONObject.getString("Msg"));
				accountInfo.setAccountID(getResultJSONObject.getString("AccountID"));
				accountInfo.setAccountName(getResultJSONObject.getString("AccountName"));
				accountInfo.setEmpNo(getResultJSONObject.getString("EmpNO"));
				accountInfo.setRoleID(getResultJSONObject.getString("RoleID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			accountInfo = null;
		}
		return accountInfo;
	}

	/**
	 * 解析服务器返回的数据
	 */
	// 查询宿舍信息
	public LifeResideDetailBean parseDormDetail(String request) {
		// Returns null only when requestRaw gives null. If any required key is missing, the
		// JSONException is caught and the partly filled bean is still returned, with the fields
		// before the failing key set and the rest left unset.
		LifeResideDetailBean bean = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			bean = new LifeResideDetailBean();
			JSONObject json;
			try {
				// Every response nests its payload under a single "<Method>Result" object, so the
				// top-level keys are never read directly.
				json = new JSONObject(rawString)
						.getJSONObject("GetDormDetailResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setDormName(json.getString("DormName"));
				bean.setDormSite(json.getString("DormSite"));
				bean.setDormHours(json.getString("DormHours"));
				bean.setDormPost(json.getString("DormPost"));
				bean.setDormAddress(json.getString("DormAddress"));
				bean.setDormTel(json.getString("DormTel"));
				bean.setDormPicUrl(json.getString("DormPicUrl"));
				bean.setDormProperty(json.getString("DormProperty"));
				bean.setDormPicContentUrl(json
						.getString("DormPicContentUrl"));
				// The building list is attached only after every element parses, so a bad element
				// leaves the bean's list unset rather than partly filled.
				JSONArray buildArray = json.getJSONArray("buildList");
				List<LifeResideDetailItemBean> itemList = new ArrayList<LifeResideDetailItemBean>();
				for (int i = 0; i < buildArray.length(); i++) {
					JSONObject buildObject = buildArray.getJSONObject(i);
					LifeResideDetailItemBean item = new LifeResideDetailItemBean();
					item.setBuildName(buildObject.getString("BuildName"));
					item.setBuildSex(buildObject.getString("BuildSex"));
					item.setBuildLevel(buildObject.getString("BuildLevel"));
					itemList.add(item);
				}
				bean.setList(itemList);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return bean;
	}

	// 查询授权补贴状态
	public SubsidyBean parseSubsidy(String request) {
		SubsidyBean bean = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			// Same contract as parseDormDetail: null when there is no raw response, otherwise a
			// bean that may be partly filled if parsing stops early.
			bean = new SubsidyBean();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("GetAccreditSubsidyResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setStatus(json.getString("Status"));

				List<SubsidyItemBean> itemList = new ArrayList<SubsidyItemBean>();
				// The array key here is "List", not "buildList" or "BookList"; each service names
				// its own array.
				JSONArray jsonArray = json.getJSONArray("List");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json1 = jsonArray.getJSONObject(i);
					SubsidyItemBean item = new SubsidyItemBean();
					item.setStrUnit(json1.getString("strUnit"));
					item.setTitle(json1.getString("Title"));
					item.setType(json1.getString("type"));
					item.setValue(json1.getString("value"));
					itemList.add(item);
				}
				bean.setList(itemList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return bean;
	}

	// 查询推荐图书
	public BookRecommendResult parseBookRecommend(String request) {
		// Unlike most parsers here, the result object is built before the request and swapped for
		// null in the else branch, so the caller sees null for no response and a non-null result
		// otherwise.
		BookRecommendResult bookRecommendResult = new BookRecommendResult();
		List<BookInfo> bookRecommedList = new ArrayList<BookInfo>();
		String rawString = requestRaw(request);
		if (rawString != null) {
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("GetBooksByRecomResult");
				bookRecommendResult.setIsOk(json.getString("IsOK"));
				bookRecommendResult.setMsg(json.getString("Msg"));
				JSONArray jsonArray = json.getJSONArray("BookList");
				for (int i = 0; i < jsonArray.length(); i++) {
					BookInfo bookInfo = new BookInfo();
					JSONObject bookObject = jsonArray.getJSONObject(i);
					bookInfo.setBookId(bookObject.getString("ID"));
					bookInfo.setBookCoverUrl(bookObject.getString("COVER_URL"));
					bookInfo.setTitle(bookObject.getString("TITLE"));
					bookInfo.setSize(bookObject.getString("SIZE"));
					bookInfo.setPrice(bookObject.getString("PRICE"));
					bookInfo.setSummary(bookObject.getString("SUMMARY"));
					bookInfo.setBriefInfo(bookObject.getString("BRIEF_INTRO"));
					bookInfo.setAuthor(bookObject.getString("AUTHOR"));
					bookInfo.setPublishTime(bookObject.getString("PUBLISH_TIME"));
					bookInfo.setUpTiems(bookObject.getString("UP_TIMES"));
					bookInfo.setLookTimes(bookObject.getString("LOOK_TIMES"));
					bookInfo.setStyleFlag(bookObject.getString("STYLE_FLAG"));
					bookInfo.setWebUrl(bookObject.getString("WEB_URL"));
					bookRecommedList.add(bookInfo);
				}

				// Set only after the whole loop; if one book fails to parse, IsOK and Msg are
				// already set but the book list is never attached.
				bookRecommendResult.setBook_recommend_list(bookRecommedList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else
			bookRecommendResult = null;
		return bookRecommendResult;
	}

	// 解析取消在训假
	public CommonResult parseCancelTrainingLeave(String request) {
		// Only IsOK and Msg are read; a missing Msg throws after IsOK is set, leaving a result
		// with Msg unset.
		CommonResult result = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			result = new CommonResult();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("CancelTrainingLeaveResult");
				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	// 获取美食过滤器
	public FoodFilter parseFoodFilter(String request) {
		// The catch below takes any Exception, not only JSONException, so any runtime failure
		// while parsing also ends in a partly built filter.
		FoodFilter filter = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			filter = new FoodFilter();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("GetIndexFilterResult");
				filter.setIsOk(json.getString("IsOK"));
				filter.setMsg(json.getString("Msg"));
				// Sections are parsed in a fixed order: Style, Order, Location, Filter. A failure
				// in one keeps the earlier sections and leaves the later ones unset.
				List<FoodBaseItem> styles_list = new ArrayList<FoodBaseItem>();
				JSONArray styles = json.getJSONArray("Style");
				for (int i = 0; i < styles.length(); i++) {
					JSONObject json1 = styles.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					// FoodBaseItem is used here as a text/value pair: Text is kept in its price
					// field and Value in its icon field, and readers of these lists look for them
					// there.
					item.setPrice(json1.getString("Text"));
					item.setIcon(json1.getString("Value"));
					styles_list.add(item);
				}
				filter.setStyles(styles_list);
				List<FoodBaseItem> orders_list = new ArrayList<FoodBaseItem>();
				JSONArray orders = json.getJSONArray("Order");
				for (int i = 0; i < orders.length(); i++) {
					JSONObject json1 = orders.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setPrice(json1.getString("Text"));
					item.setIcon(json1.getString("Value"));
					orders_list.add(item);
				}
				filter.setOrders(orders_list);

				// Locations are nested three levels deep: Location[] holds groups under "List",
				// and each group holds items under its own "List". Every level must have its
				// "List" key or parsing stops.
				JSONArray pLocations = json.getJSONArray("Location");
				List<FoodFilterLocation> pLocations_list = new ArrayList<FoodFilterLocation>();
				for (int i = 0; i < pLocations.length(); i++) {
					JSONObject json1 = pLocations.getJSONObject(i);
					FoodFilterLocation pLocation = new FoodFilterLocation();
					pLocation.setText(json1.getString("Text"));
					pLocation.setValue(json1.getString("Value"));
					JSONArray jsonArray1 = json1.getJSONArray("List");
					List<FoodFilterLocationChild> cLocations = new ArrayList<FoodFilterLocationChild>();
					for (int i1 = 0; i1 < jsonArray1.length(); i1++) {
						JSONObject json2 = jsonArray1.getJSONObject(i1);
						FoodFilterLocationChild cLocation = new FoodFilterLocationChild();
						cLocation.setGroup(json2.getString("Group"));
						JSONArray jsonArray2 = json2.getJSONArray("List");
						List<FoodBaseItem> cLocation_foodbase_list = new ArrayList<FoodBaseItem>();
						for (int i2 = 0; i2 < jsonArray2.length(); i2++) {
							JSONObject json3 = jsonArray2.getJSONObject(i2);
							FoodBaseItem base = new FoodBaseItem();
							base.setPrice(json3.getString("Text"));
							base.setIcon(json3.getString("Value"));
							// Leaf location items also carry "Count", kept in the link field; the
							// Style, Order and Filter items never read it.
							base.setLink(json3.getString("Count"));
							cLocation_foodbase_list.add(base);
						}
						cLocation.setFoodBaseItem(cLocation_foodbase_list);
						cLocations.add(cLocation);
					}
					pLocation.setcLocations(cLocations);
					pLocations_list.add(pLocation);
				}
				filter.setpLocations(pLocations_list);

				List<FoodFilterFilter> filters_list = new ArrayList<FoodFilterFilter>();
				FoodFilterFilter filters = new FoodFilterFilter();
				JSONArray filter_array = json.getJSONArray("Filter");
				// Only the first Filter element is read and any later ones are ignored. An empty
				// Filter array throws here and leaves the filters unset.
				JSONObject json1 = filter_array.getJSONObject(0);
				List<FoodBaseItem> multis = new ArrayList<FoodBaseItem>();
				JSONArray multi_array = json1.getJSONArray("Multi");
				for (int i = 0; i < multi_array.length(); i++) {
					JSONObject json2 = multi_array.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setPrice(json2.getString("Text"));
					item.setIcon(json2.getString("Value"));
					multis.add(item);
				}
				filters.setMultis(multis);
				List<FoodFilterFilterItem> singles = new ArrayList<FoodFilterFilterItem>();
				JSONArray signle_array = json1.getJSONArray("Single");
				for (int i = 0; i < signle_array.length(); i++) {
					JSONObject json2 = signle_array.getJSONObject(i);
					FoodFilterFilterItem item = new FoodFilterFilterItem();
					item.setText(json2.getString("Text"));
					JSONArray array = json2.getJSONArray("List");
					List<FoodBaseItem> list = new ArrayList<FoodBaseItem>();
					for (int i1 = 0; i1 < array.length(); i1++) {
						JSONObject json3 = array.getJSONObject(i1);
						FoodBaseItem base = new FoodBaseItem();
						base.setPrice(json3.getString("Text"));
						base.setIcon(json3.getString("Value"));
						list.add(base);
					}
					item.setItems(list);
					singles.add(item);
				}
				filters.setSingles(singles);
				// On success the filters list always holds exactly one element.
				filters_list.add(filters);
				filter.setFilters(filters_list);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return filter;
	}

	// 获取生活圈子详细信息
	public LifeHomeDetail parseSiteDetail(String request) {
		// Null only with no raw response. Map name, URL and show number are read before the icon
		// list, so a missing icon key still leaves them filled.
		LifeHomeDetail detail = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			detail = new LifeHomeDetail();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("GetSiteDetailResult");
				detail.setIsOk(json.getString("IsOK"));
				detail.setMsg(json.getString("Msg"));
				detail.setAreaMapName(json.getString("SITE_MAP_NAME"));
				detail.setAreaMapUrl(json.getString("SITE_MAP_URL"));
				detail.setAreaShowNum(json.getString("SITE_SHOW_NUMBER"));
				JSONArray siteIconArray = json.getJSONArray("SiteIconList");
				List<LifeHomeDetailItem> itemList = new ArrayList<LifeHomeDetailItem>();
				for (int i = 0; i < siteIconArray.length(); i++) {
					JSONObject siteIconObject = siteIconArray.getJSONObject(i);
					LifeHomeDetailItem item = new LifeHomeDetailItem();
					item.setSiteIcon(siteIconObject.getString("ICON_URL"));
					item.setSiteName(siteIconObject.getString("ICON_NAME"));
					itemList.add(item);
				}
				detail.setList(itemList);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return detail;
	}

	// 解析加班状态
	public OverTimeAgreeBean parseOverTimeStatus(String request) {
		OverTimeAgreeBean overTime = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			overTime = new OverTimeAgreeBean();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("GetOverTimeStatusResult");
				overTime.setIsOk(json.getString("IsOK"));
				overTime.setMsg(json.getString("Msg"));
				List<OTConfirmStatus> statusList = new ArrayList<OTConfirmStatus>();
				JSONArray jsonArray = json.getJSONArray("OTConfirmStatus");
				// This check does not change the result: an empty array still leads to an empty,
				// non-null list being attached below.
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						OTConfirmStatus status = new OTConfirmStatus();
						JSONObject statusObject = jsonArray.getJSONObject(i);
						status.setConfirmDate(statusObject.getString("CONFIRM_DATE"));
						status.setConfirmStatus(statusObject
								.getString("CONFIRM_STATUS"));
						status.setSalaryMonth(statusObject.getString("SALARY_MONTH"));
						status.setSendDate(statusObject.getString("SEND_DATE"));
						status.setG1(statusObject.getString("G1"));
						status.setG2(statusObject.getString("G2"));
						status.setG3(statusObject.getString("G3"));
						statusList.add(status);
					}
				}
				// Callers get an empty list, not null, when the server sends no confirmation rows.
				overTime.setOtconfirmStatus(statusList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return overTime;
	}

	// 获取退宿初始化信息
	public LifeResiceOut parseOutDormInit(String request) {
		// All seven fields are required. A missing key stops at that field and leaves the rest
		// unset in the returned object.
		LifeResiceOut init = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			init = new LifeResiceOut();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("GetOutDormInitResult");
				init.setIsOk(json.getString("IsOK"));
				init.setMsg(json.getString("Msg"));
				init.setDescUrl(json.getString("DescUrl"));
				init.setIdCard(json.getString("IDCard"));
				init.setTelePhone(json.getString("Telephone"));
				init.setOutDormFlowUrl(json.getString("OutDormFlowURL"));
				init.setDescContent(json.getString("DescContent"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return init;
	}

	// 查询是否填写过问卷
	public CommonResult parseHasSurvey(String request) {
		CommonResult result = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			result = new CommonResult();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("HasSurveyResult");
				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	// 获取证书信息
	public CertificateInfoResult parseCertificateInfo(String request) {
		// Same shape as parseBookRecommend: null only for no response, and on a parse failure IsOK
		// and Msg may be set while the certificate list stays unset.
		CertificateInfoResult certificateInfoResult = new CertificateInfoResult();
		List<CertificateInfo> certificateInfoList = new ArrayList<CertificateInfo>();
		String rawString = requestRaw(request);
		if (rawString != null) {
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("GetEmpLicenseInfoResult");
				certificateInfoResult.setIsOk(json.getString("IsOK"));
				certificateInfoResult.setMsg(json.getString("Msg"));
				JSONArray jsonArray = json.getJSONArray("LicenseInfoV2");
				for (int i = 0; i < jsonArray.length(); i++) {
					CertificateInfo certificateInfo = new CertificateInfo();
					JSONObject licenseObject = jsonArray.getJSONObject(i);
					certificateInfo
							.setCertificateName(licenseObject.getString("LicenseName"));
					certificateInfo.setTakeEffectTime(licenseObject
							.getString("EffectiveDate"));
					certificateInfo
							.setLoseEffectTime(licenseObject.getString("LoseDate"));
					certificateInfo.setCertificateState(licenseObject
							.getString("LicenseStatus"));
					certificateInfo
							.setWorkSiteName(licenseObject.getString("StationName"));
					certificateInfo.setWorkSiteFlag(licenseObject
							.getString("StationType"));
					certificateInfoList.add(certificateInfo);
				}
				certificateInfoResult.setCertificateInfoList(certificateInfoList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else
			certificateInfoResult = null;
		return certificateInfoResult;
	}

	// 取消订单
	public CResult parseCancelOrder(String request) {
		// Only IsOK and Msg are read from the cancel response.
		CResult cResult = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			cResult = new CResult();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("CancelOrderResult");
				cResult.setIsOk(json.getString("IsOK"));
				cResult.setMsg(json.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	// 获取商家列表
	public FoodGroupBuying parseShopList(String request) {
		// The catch takes any Exception, so a failure at any shop or nested link leaves the item
		// list unset while IsOK and Msg remain.
		FoodGroupBuying buying = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			buying = new FoodGroupBuying();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("GetShopListResult");
				buying.setIsOk(json.getString("IsOK"));
				buying.setMsg(json.getString("Msg"));
				List<FoodGroupBuyingItem> items = new ArrayList<FoodGroupBuyingItem>();
				JSONArray shops = json.getJSONArray("List");
				for (int i = 0; i < shops.length(); i++) {
					JSONObject shopObject = shops.getJSONObject(i);
					FoodGroupBuyingItem item = new FoodGroupBuyingItem();
					item.setId(shopObject.getString("ImgURL"));
					item.setTitle(shopObject.getString("Location"));
					item.setIcon(shopObject.getString("Name"));
					item.setPrice(shopObject.getString("Price"));
					item.setSold(shopObject.getString("Star"));
					item.setDeadline(shopObject.getString("Style"));
					// Every shop must carry its own nested "List" of Text/URL pairs, even an empty
					// one; a missing key aborts the whole list.
					JSONArray shops_array = shopObject.getJSONArray("List");
					List<FoodBaseItem> list = new ArrayList<FoodBaseItem>();
					for (int i1 = 0; i1 < shops_array.length(); i1++) {
						JSONObject json2 = shops_array.getJSONObject(i1);
						FoodBaseItem base = new FoodBaseItem();
						base.setPrice(json2.getString("Text"));
						base.setCode(json2.getString("URL"));
						list.add(base);
					}
					item.setItems(list);
					items.add(item);
				}
				buying.setItems(items);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return buying;
	}

	// 查询厂区地图
	public LifeHomeBean parseFactoryMap(String request) {
		// HomeURL is required and is read before the icon list, so a missing HomeURL leaves the
		// list unset as well.
		LifeHomeBean bean = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			bean = new LifeHomeBean();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("GetFactoryMapResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setHomeURL(json.getString("HomeURL"));

				// Each icon needs IconURL, IconName and MapURL; any one missing drops the whole
				// list.
				JSONArray iconArray = json.getJSONArray("IconList");
				List<LifeHomeItemBean> itemList = new ArrayList<LifeHomeItemBean>();
				for (int i = 0; i < iconArray.length(); i++) {
					JSONObject iconObject = iconArray.getJSONObject(i);
					LifeHomeItemBean item = new LifeHomeItemBean();
					item.setIconURL(iconObject.getString("IconURL"));
					item.setIconName(iconObject.getString("IconName"));
					item.setMapUrl(iconObject.getString("MapURL"));
					itemList.add(item);
				}

				bean.setList(itemList);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return bean;
	}

	// 保存加班单
	public CommonResult parseSaveOverTime(String request) {
		// Same as the other CommonResult parsers, but the catch is on Exception, so any runtime
		// error during parsing also returns the partly filled result.
		CommonResult result = null;
		String rawString = requestRaw(request);
		if (rawString != null) {
			result = new CommonResult();
			JSONObject json;
			try {
				json = new JSONObject(rawString)
						.getJSONObject("SubmitSaveOverTimeResult");
				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Turns service JSON into beans. Each parser reads one "...Result" object and returns null only
	 * when there is no text to parse. Otherwise it returns a bean, which may be partly filled:
	 * getString throws JSONException on a missing key, the catch only logs it, and fields after the
	 * failing key keep their defaults.
	 */
	
	
	public LifeResiceOut parseSubmitOutDormApply(String data) {
		data = requestRaw(data);
		if (data != null) {
			LifeResiceOut result = new LifeResiceOut();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("SubmitOutDormApplyResult");
	
				// IsOK and Msg are read first, so a failure in a later key still leaves the status
				// and message set.
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public SuspendBean parseMoreList(String data) {
		data = requestRaw(data);
		if (data != null) {
			SuspendBean result = new SuspendBean();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("GetMoreListResult");
	
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
	
				// If the Menu array or any of its keys is missing, the list is never set on the
				// result.
				JSONArray array = obj.getJSONArray("Menu");
				List<SuspendMenuBean> list = new ArrayList<SuspendMenuBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					SuspendMenuBean bean = new SuspendMenuBean();
	
					bean.setIconName(object.getString("IconName"));
					bean.setMenuName(object.getString("MenuName"));
					bean.setMenuType(object.getString("MenuType"));
					bean.setWebURL(object.getString("LinkUrl"));
					bean.setAndroidClassName(AppUtils.getClassByName(object
							.getString("AndroidClassName")));
	
					list.add(bean);
				}
	
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public HitEggInit parseHitEggInit(String data) {
		data = requestRaw(data);
		if (data != null) {
			HitEggInit result = new HitEggInit();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("GetKingEggInitResult");
	
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				result.setTitlepic(obj.getString("titlepic"));
				result.setRegulardesc(obj.getString("regulardesc"));
				result.setResttimes(obj.getString("resttimes"));
				result.setActId(obj.getString("actid"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public CardInfoBean parseCardInfoList(String data) {
		data = requestRaw(data);
		if (data != null) {
			CardInfoBean result = new CardInfoBean();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("GetCardInfoListResult");
	
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
	
				JSONArray array = obj.getJSONArray("cartInfoList");
				List<CardInfoItemBean> list = new ArrayList<CardInfoItemBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					CardInfoItemBean bean = new CardInfoItemBean();
	
					bean.setId(object.getString("id"));
					bean.setInfoTitle(object.getString("infoTitle"));
					bean.setPraiseCount(object.getString("praiseCount"));
					bean.setPublishDate(object.getString("publishDate"));
					bean.setViewCount(object.getString("viewCount"));
					bean.setIsPraise(object.getString("ispraise"));
	
					list.add(bean);
				}
	
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public FoodHomeArea parseFoodHomeArea(String data, final Context context) {
		// The path is built before the empty check because both branches need it. This is the same
		// file that parseFoodHome reads and writes.
		final String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/food/getFoodHomeInfo.txt";
		// Without fresh data, fall back to the cached copy on disk
		if (TextUtils.isEmpty(data)) {
			data = AppUtils.readFileToString(path);
		} else {
			data = requestRaw(data);
		}
		if (data != null) {
			FoodHomeArea result = new FoodHomeArea();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("GetRegionResult");
				
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				
				List<FoodBaseItem> list = new ArrayList<FoodBaseItem>();
				JSONArray array = obj.getJSONArray("List");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					FoodBaseItem bean = new FoodBaseItem();
					
					// Name goes to the price field and Code to the subtitle field, so readers of
					// these items must look there.
					bean.setPrice(object.getString("Name"));
					bean.setSubtitle(object.getString("Code"));
					
					list.add(bean);
				}
				
				result.setArea(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The anonymous Runnable can only capture an effectively final local, and data is
			// reassigned above, hence the copy.
			final String temp = data;
			// This runs whenever data is non-null: after a parse failure, and also when data was
			// just read from this same file. The write runs on a background thread so the caller
			// does not wait on file I/O.
			new Thread(new Runnable() {
				@Override
				public void run() {
					AppUtils.appendToFile(temp, path);
				}
			}).start();
			
			return result;
		}
		return null;
	}

	public LifeResideBean parseDormInfo(String data) {
		data = requestRaw(data);
		if (data != null) {
			LifeResideBean result = new LifeResideBean();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("GetDormInfoResult");
	
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
	
				JSONArray array = obj.getJSONArray("baseInfo");
				List<LifeWalkBaseBean> list = new ArrayList<LifeWalkBaseBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					LifeWalkBaseBean bean = new LifeWalkBaseBean();
	
					bean.setFunIconUrl(object.getString("FunIconUrl"));
					bean.setFunText(object.getString("FunText"));
					bean.setFunType(object.getString("FunType"));
					bean.setFunDetailUrl(object.getString("FunDetailUrl"));
					// When FunType is "3", AndroidClass is kept as the raw string. Any other value
					// resolves it through AppUtils.getClassByName into the intent class.
					if (bean.getFunType().equals("3")) {
						bean.setAndroidClass(object.getString("AndroidClass"));
					} else {
						bean.setIntentClass(AppUtils.getClassByName(object
								.getString("AndroidClass")));
					}
	
					list.add(bean);
				}
	
				// The three arrays are parsed in order. A failure in baseInfo leaves the flow and
				// item lists unset, and a failure in dormFlow leaves the item list unset.
				result.setBaseList(list);
	
				JSONArray dormFlowArray = obj.getJSONArray("dormFlow");
				List<LifeResideDormFlowBean> list2 = new ArrayList<LifeResideDormFlowBean>();
				for (int i = 0; i < dormFlowArray.length(); i++) {
					JSONObject object = dormFlowArray.getJSONObject(i);
					LifeResideDormFlowBean bean = new LifeResideDormFlowBean();
	
					bean.setFlowName(object.getString("FlowName"));
					bean.setFlowIconUrl(object.getString("FlowIconUrl"));
					bean.setFlowPageUrl(object.getString("FlowPageUrl"));
					bean.setIntentClass(AppUtils.getClassByName(object
							.getString("AndroidClass")));
					bean.setFunType(object.getString("FunType"));
					bean.setName(object.getString("Name"));
					bean.setTypeId(object.getString("TypeId"));
	
					list2.add(bean);
				}
	
				result.setFlowList(list2);
	
				JSONArray dormArray = obj.getJSONArray("dormList");
				List<LifeResideItemBean> list3 = new ArrayList<LifeResideItemBean>();
				for (int i = 0; i < dormArray.length(); i++) {
					JSONObject object = dormArray.getJSONObject(i);
					LifeResideItemBean bean = new LifeResideItemBean();
	
					bean.setDormID(object.getString("DormID"));
					bean.setDormName(object.getString("DormName"));
					bean.setDormPicUrl(object.getString("DormPicUrl"));
					bean.setDormSite(object.getString("DormSite"));
					bean.setDormHours(object.getString("DormHours"));
					bean.setDormProperty(object.getString("DormProperty"));
	
					list3.add(bean);
				}
	
				result.setItemList(list3);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public OverTimeBookBean parseOvertimeAgreeForm(String data) {
		data = requestRaw(data);
		if (data != null) {
			OverTimeBookBean result = new OverTimeBookBean();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("OvertimeAgreeFormResult");
	
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
	
				JSONArray array = obj.getJSONArray("OTAgreeCalendar");
				List<CalendarInfo> list = new ArrayList<CalendarInfo>();
				
				// An empty OTAgreeCalendar still yields an empty list, never null, once the array
				// itself is present.
				if(array.length() != 0){
		
					for (int i = 0; i < array.length(); i++) {
						
						CalendarInfo info = new CalendarInfo();
						JSONObject jsonObject = array.getJSONObject(i);
						
						info.setOvertimeHours(jsonObject.getString("OVERTIME_HOURS"));
						info.setWorkdate(jsonObject.getString("WORK_DATE"));
						info.setWorkDateType(jsonObject.getString("WORK_DATE_TYPE"));
						
						list.add(info);
					}
				}
				
				result.setCalendarInfo(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public LifeResiceRepair parseDormRepairInit(String data) {
		data = requestRaw(data);		
		if (data != null) {
			LifeResiceRepair result = new LifeResiceRepair();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("GetDormRepairInitResult");
	
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				result.setExceptionDesc(obj.getString("ExceptionDesc"));
				result.setPageStatus(obj.getString("PageStatus"));
				result.setPicUrl(obj.getString("PicUrl"));
				result.setTelephone(obj.getString("Telephone"));
				result.setDescUrl(obj.getString("DescUrl"));
	
				JSONArray array = obj.getJSONArray("TypeRelation");
				List<LifeResiceRepairItem> list = new ArrayList<LifeResiceRepairItem>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					LifeResiceRepairItem bean = new LifeResiceRepairItem();
	
					bean.setBigTypeId(object.getString("BigTypeID"));
					bean.setBigTypeName(object.getString("BigTypeName"));
					bean.setSmallTypeId(object.getString("SmallTypeID"));
					bean.setSmallTypeName(object.getString("SmallTypeName"));
	
					list.add(bean);
				}
	
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public SuspendBean parseMoreList2(String data) {
		data = requestRaw(data);
		if (data != null) {
			SuspendBean result = new SuspendBean();
			try {
				JSONObject obj = new JSONObject(data);
				// The same shape as parseMoreList under a different root key, plus top-level Icon,
				// IsShow and Name. Those three are read before Menu, so they survive a bad menu
				// entry.
				obj = obj.getJSONObject("GetMoreList2Result");
	
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				result.setIconName(obj.getString("Icon"));
				result.setIsShow(obj.getString("IsShow"));
				result.setName(obj.getString("Name"));
	
				JSONArray array = obj.getJSONArray("Menu");
				List<SuspendMenuBean> list = new ArrayList<SuspendMenuBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					SuspendMenuBean bean = new SuspendMenuBean();
	
					bean.setIconName(object.getString("IconName"));
					bean.setMenuName(object.getString("MenuName"));
					bean.setMenuType(object.getString("MenuType"));
					bean.setWebURL(object.getString("LinkUrl"));
					bean.setAndroidClassName(AppUtils.getClassByName(object
							.getString("AndroidClassName")));
	
					list.add(bean);
				}
	
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public HitEggResult parseHitEggResult(String data) {
		data = requestRaw(data);		
		if (data != null) {
			HitEggResult result = new HitEggResult();	
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("ActionKingEggResult");	
				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				result.setWinresult(obj.getString("winresult"));
				result.setResttimes(obj.getString("resttimes"));
				// GiftPic is stored via setPicUrl.
				result.setPicUrl(obj.getString("GiftPic"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public CommonResult parseUpdateCartInfoCount(String data) {
		data = requestRaw(data);
		if (data != null) {
			CommonResult result = new CommonResult();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("UpdateCartInfoCountResult");

				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}
	
	public FoodHome parseFoodHome(String data, Context context) {
		// This is the same cache file that parseFoodHomeArea uses. Whichever parser wrote it last
		// determines what the other reads back on empty input.
		final String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/food/getFoodHomeInfo.txt";
		// Without fresh data, fall back to the cached copy on disk
		if (TextUtils.isEmpty(data)) {
			data = AppUtils.readFileToString(path);
		} else {
			data = requestRaw(data);
		}
		if (data != null) {
			FoodHome result = new FoodHome();
			try {
				JSONObject obj = new JSONObject(data);
				obj = obj.getJSONObject("GetIndexResult");

				result.setIsOk(obj.getString("IsOK"));
				result.setMsg(obj.getString("Msg"));
				
				// Banner and Button entries map Mode to title, Text to price, Value to icon and
				// URL to code.
				List<FoodBaseItem> list = new ArrayList<FoodBaseItem>();
				JSONArray array = obj.getJSONArray("Banner");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					FoodBaseItem bean = new FoodBaseItem();
					
					bean.setTitle(object.getString("Mode"));
					bean.setPrice(object.getString("Text"));
					bean.setIcon(object.getString("Value"));
					bean.setCode(object.getString("URL"));
					
					list.add(bean);
				}
				result.setBanners(list);
				
				List<FoodBaseItem> list2 = new ArrayList<FoodBaseItem>();
				JSONArray buttonArray = obj.getJSONArray("Button");
				for (int i = 0; i < buttonArray.length(); i++) {
					JSONObject object = buttonArray.getJSONObject(i);
					FoodBaseItem bean = new FoodBaseItem();
					
					bean.setTitle(object.getString("Mode"));
					bean.setPrice(object.getString("Text"));
					bean.setIcon(object.getString("Value"));
					bean.setCode(object.getString("URL"));
					
					list2.add(bean);
				}
				result.setMenus(list2);
				
				List<FoodModule> list5 = new ArrayList<FoodModule>();
				// Modules are parsed after Banner and Button. A failure here keeps both of those
				// lists but leaves modules unset.
				JSONArray moduleArray = obj.getJSONArray("Module");
				for (int i = 0; i < moduleArray.length(); i++) {
					JSONObject object = moduleArray.getJSONObject(i);
					FoodModule bean = new FoodModule();
						
					bean.setMode(object.getString("Mode"));
					bean.setText(object.getString("Text"));
					bean.setValue(object.getString("Value"));
					bean.setLink(object.getString("URL"));
					// Type is stored as the module's name.
					bean.setName(object.getString("Type"));
					
					// Every module must carry its own List array. A module without one aborts all
					// remaining modules, and the ones already built are dropped with it, because
					// setModules is never reached.
					JSONArray array3 = object.getJSONArray("List");
					List<FoodModuleItem> list3 = new ArrayList<FoodModuleItem>();
					for (int j = 0; j < array3.length(); j++) {
						JSONObject object2 = array3.getJSONObject(j);
						FoodModuleItem bean2 = new FoodModuleItem();
						
						bean2.setMode(object2.getString("Mode"));
						bean2.setText(object2.getString("Text"));
						bean2.setValue(object2.getString("Value"));
						bean2.setLink(object2.getString("URL"));
						// The field mapping differs from the module's: Color goes to name, Prop1
						// to url, Prop2 to type and Prop3 to extra.
						bean2.setName(object2.getString("Color"));
						bean2.setUrl(object2.getString("Prop1"));
						bean2.setType(object2.getString("Prop2"));
						bean2.setExtra(object2.getString("Prop3"));
						bean2.setSubText(object2.getString("SubText"));
						
						list3.add(bean2);
					}
					bean.setItems(list3);
					
					list5.add(bean);
				}
				result.setModules(list5);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The copy is needed because the Runnable can only capture an effectively final local,
			// and data is reassigned above.
			final String temp = data;
			// The write-back happens even after a parse failure and even when data came from this
			// file. It runs off the calling thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					AppUtils.appendToFile(temp, path);
				}
			}).start();

			return result;
		}
		return null;
		
	}

	/**
	 * Each parse method fetches a URL through requestRaw and unwraps the single object named after the
	 * service result. It then copies fields into a bean. A null response yields null. getString throws
	 * on a missing key, and the JSONException is only printed, so a bean that was already created is
	 * returned holding just the fields set before the failing key.
	 */

	/**
	 * The three arrays are parsed in order: baseInfo, carList, then CarTypeList. A failure in a
	 * later array leaves the earlier lists set on the bean and the later ones unset.
	 */
	public LifeWalkBean parseLifeWalkBean(String url) {
		LifeWalkBean bean = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			bean = new LifeWalkBean();
			try {
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetCarInfoNewResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setIsRefresh(json.getString("isRefresh"));

				JSONArray jsonArray = json.getJSONArray("baseInfo");
				List<LifeWalkBaseBean> list = new ArrayList<LifeWalkBaseBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json_temp = jsonArray.getJSONObject(i);
					LifeWalkBaseBean baseBean = new LifeWalkBaseBean();
					baseBean.setFunIconUrl(json_temp.getString("FunIconUrl"));
					baseBean.setFunText(json_temp.getString("FunText"));
					baseBean.setFunType(json_temp.getString("FunType"));
					baseBean.setFunDetailUrl(json_temp
							.getString("FunDetailUrl"));
					// Function type "3" keeps the class name as plain text. Every other type
					// resolves it to a Class up front through AppUtils.loadClassByName.
					if (baseBean.getFunType().equals("3")) {

						baseBean.setAndroidClass(json_temp
								.getString("AndroidClass"));
					} else {
						Class<?> cls = AppUtils.loadClassByName(json_temp
								.getString("AndroidClass"));
						baseBean.setIntentClass(cls);
					}
					list.add(baseBean);
				}
				bean.setList(list);
				// Each car carries its own nested stationList, and a missing stationList on any
				// car stops parsing of the remaining cars and car types.
				jsonArray = json.getJSONArray("carList");
				List<LifeWalkCarBean> walkcarlists = new ArrayList<LifeWalkCarBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json_temp = jsonArray.getJSONObject(i);
					LifeWalkCarBean carBean = new LifeWalkCarBean();
					carBean.setCarID(json_temp.getString("CarID"));
					carBean.setCarNO(json_temp.getString("CarNO"));
					carBean.setStartStation(json_temp
							.getString("StartStation"));
					carBean.setEndStation(json_temp.getString("EndStation"));

					JSONArray jsonArray1 = json_temp
							.getJSONArray("stationList");
					List<LifeWalkStationBean> lifeWalkStationlist = new ArrayList<LifeWalkStationBean>();
					for (int j = 0; j < jsonArray1.length(); j++) {
						JSONObject json_temp1 = jsonArray1.getJSONObject(j);
						LifeWalkStationBean lifeWalkStationBean = new LifeWalkStationBean();
						lifeWalkStationBean.setStationID(json_temp1
								.getString("StationID"));
						lifeWalkStationBean.setStationName(json_temp1
								.getString("StationName"));
						lifeWalkStationBean.setStationTime(json_temp1
								.getString("StationTime"));
						lifeWalkStationlist.add(lifeWalkStationBean);
					}
					carBean.setStationList(lifeWalkStationlist);
					walkcarlists.add(carBean);
				}
				bean.setData(walkcarlists);
				jsonArray = json.getJSONArray("CarTypeList");
				List<LifeWalkCarTypeBean> waklwalkCarTypeBeanlists = new ArrayList<LifeWalkCarTypeBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json_temp = jsonArray.getJSONObject(i);
					LifeWalkCarTypeBean typeBean = new LifeWalkCarTypeBean();
					typeBean.setCarTypeKey(json_temp.getString("CarTypeKey"));
					typeBean.setCarTypeVal(json_temp.getString("CarTypeVal"));
					waklwalkCarTypeBeanlists.add(typeBean);
				}
				bean.setCarTypeList(waklwalkCarTypeBeanlists);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * The keys are renamed on the way in: DateTypeID fills timeTypeCode, WorkTimeCode fills
	 * workTimeType, LimitHours fills dayLimits and MLimitHours fills monthLimits.
	 */
	public OverTimeWorkTypeInfo parseOverTimeWorkType(String url) {
		OverTimeWorkTypeInfo bean = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			bean = new OverTimeWorkTypeInfo();
			try {
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetWorkDateInfoResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setTimeTypeCode(json.getString("DateTypeID"));
				bean.setDateType(json.getString("DateType"));
				bean.setWorkTimeType(json.getString("WorkTimeCode"));
				bean.setIsProject(json.getString("IsProject"));
				bean.setSalaryType(json.getString("SalaryType"));
				bean.setStartTime1(json.getString("StartTime1"));
				bean.setEndTime1(json.getString("EndTime1"));
				bean.setStartTime2(json.getString("StartTime2"));
				bean.setEndTime2(json.getString("EndTime2"));
				bean.setStartTime3(json.getString("StartTime3"));
				bean.setDayLimits(json.getString("LimitHours"));
				bean.setMonthLimits(json.getString("MLimitHours"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/** 确定宿舍维修 */
	public LifeResiceRepairDetail parseConfirmDormRepair(String url) {
		LifeResiceRepairDetail bean = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			bean = new LifeResiceRepairDetail();
			try {
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("ConfirmDormRepairResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/** 悬浮图标 */
	public SuspendBean parseSuspendBean(String url) {
		SuspendBean bean = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			bean = new SuspendBean();
			try {
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetMoreList3Result");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setIconName(json.getString("IconName"));
				bean.setIsShow(json.getString("IsShow"));
				bean.setName(json.getString("Name"));
				bean.setLinkType(json.getString("LinkType"));
				// The class name is resolved when the response is parsed, not when the icon is
				// used.
				bean.setAndroidClassName(AppUtils.loadClassByName(json
						.getString("AndroidClassName")));
				bean.setLinkUrl(json.getString("LinkUrl"));
				bean.setShowType(json.getString("ShowType"));
				bean.setMenuId(json.getString("MenuId"));
				bean.setaDImg(json.getString("ADImg"));
				bean.setaDUrl(json.getString("ADUrl"));
				JSONArray jsonArray = json.getJSONArray("Menu");
				List<SuspendMenuBean> list = new ArrayList<SuspendMenuBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json_temp = jsonArray.getJSONObject(i);
					SuspendMenuBean menuBean = new SuspendMenuBean();
					menuBean.setIconName(json_temp.getString("IconName"));
					menuBean.setMenuName(json_temp.getString("MenuName"));
					// The menu's LinkType and LinkUrl keys fill menuType and webURL.
					menuBean.setMenuType(json_temp.getString("LinkType"));
					menuBean.setWebURL(json_temp.getString("LinkUrl"));
					menuBean.setMenuId(json_temp.getString("MenuId"));
					menuBean.setAndroidClassName(AppUtils.loadClassByName(json_temp.getString("AndroidClassName")));
					list.add(menuBean);
				}
				bean.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/** 获取活动列表 */
	public LoveReadingActivityResult parseLoveReadingActivity(String url) {
		// The bean is created before the request so that parse failures still return an object.
		// Only a null response turns it into null.
		LoveReadingActivityResult bean = new LoveReadingActivityResult();
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			try {

				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetActivityListResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				JSONArray jsonArray = json.getJSONArray("ActivityList");
				List<LoveReadingActivityInfo> lists = new ArrayList<LoveReadingActivityInfo>();

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json_temp = jsonArray.getJSONObject(i);
					LoveReadingActivityInfo info = new LoveReadingActivityInfo();
					info.setPicture(json_temp.getString("Banner_Pic"));
					info.setTitle(json_temp.getString("Banner_Title"));
					info.setLinkUrl(json_temp.getString("Banner_URL"));
					// The info's id holds the Publish_Date value.
					info.setId(json_temp.getString("Publish_Date"));

					JSONArray jsonArray_temp = json_temp
							.getJSONArray("DetailList");
					List<LoveReadingActivityDetail> banneritemlists = new ArrayList<LoveReadingActivityDetail>();
					for (int j = 0; j < jsonArray_temp.length(); j++) {
						JSONObject json_temp1 = jsonArray_temp
								.getJSONObject(j);
						LoveReadingActivityDetail detailItem = new LoveReadingActivityDetail();
						detailItem.setTitle((json_temp1
								.getString("Activity_Title")));
						detailItem.setUrl((json_temp1
								.getString("Activity_URL")));
						detailItem.setPicUrl((json_temp1.getString("Pic_URL")));
						banneritemlists.add(detailItem);

					}
					info.setItems(banneritemlists);
					lists.add(info);
					bean.setLoveReadingActivityInfo_list(lists);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// A null response is reported as null, unlike a malformed one, which returns the empty
			// bean.
			bean = null;
		}
		return bean;
	}

	/**
	 * The item keys PicURL and ViewURL fill imgUrl and webUrl.
	 */
	public AtyCard parseAtyCard(String url) {
		AtyCard atyCard = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			atyCard = new AtyCard();
			try {

				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetCardNTicketResult");
				atyCard.setIsOk(json.getString("IsOK"));
				atyCard.setMsg(json.getString("Msg"));
				List<AtyCardItem> list = new ArrayList<AtyCardItem>();

				JSONArray jsonArray = json.getJSONArray("List");
				for (int i = 0; i < jsonArray.length(); i++) {
					AtyCardItem item = new AtyCardItem();
					JSONObject json_temp = jsonArray.getJSONObject(i);
					item.setType(json_temp.getString("Type"));
					item.setImgUrl(json_temp.getString("PicURL"));
					item.setWebUrl(json_temp.getString("ViewURL"));
					list.add(item);
				}
				atyCard.setList(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return atyCard;

	}

	public CommonResult parsePageUrl(String url) {
		CommonResult result = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			try {
				// The result is created inside the try but before parsing, so a malformed body
				// still returns a non-null, empty result.
				result = new CommonResult();
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetPageUrlResult");
				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public LimitedSpikeResult parseLimitedSpike(String url) {
		String rawdata = requestRaw(url);
		LimitedSpikeResult result = null;
		// TextUtils.isEmpty also treats an empty body as no response and returns null. The methods
		// that check only for null would instead fail parsing "" and return an empty bean.
		if (!TextUtils.isEmpty(rawdata)) {
			try {
				// The result exists before parsing, so a malformed body returns an empty result
				// rather than null.
				result = new LimitedSpikeResult();
				JSONObject json = new JSONObject(rawdata).getJSONObject("GetLimitedSpikeResult");
				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));
				JSONArray array = json.getJSONArray("SpikeList");
				List<SpikeList> list = new ArrayList<SpikeList>();
				for (int i = 0; i < array.length(); i++) {
					SpikeList item = new SpikeList();
					JSONObject json_temp = array.getJSONObject(i);
					item.setActivityID(json_temp.getString("ActivityID"));
					item.setActivityName(json_temp.getString("ActivityName"));
					item.setActivityDetail(json_temp.getString("ActivityDetail"));
					item.setActivityStatus(json_temp.getString("ActivityStatus"));
					item.setActivityURL(json_temp.getString("ActivityURL"));
					item.setMaxNum(json_temp.getString("MaxNum"));
					item.setRestNum(json_temp.getString("RestNum"));
					list.add(item);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public OvertimeWorkingInfo parseOvertimeWorking(String url) {
		OvertimeWorkingInfo info = new OvertimeWorkingInfo();
		List<OvetimeWorkingDetials> lists = new ArrayList<OvetimeWorkingDetials>();
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			try {
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetOverTimeResult");
				info.setIsOk(json.getString("IsOK"));
				info.setMsg(json.getString("Msg"));
				info.setG1(json.getString("G1"));
				info.setG2(json.getString("G2"));
				info.setG3(json.getString("G3"));
				info.setPre_g1(json.getString("PRE_G1"));
				info.setPre_g2(json.getString("PRE_G2"));
				info.setPre_g3(json.getString("PRE_G3"));

				// This is created before the null check but only added to the list when all six
				// fields are present.
				OvetimeWorkingDetials ovDetails = new OvetimeWorkingDetials();
				// org.json's getString turns a JSON null into the text "null", so the check
				// compares against that string. If any one of the six fields is null, the details
				// are set to null. Otherwise they are a one-element list, never an empty one.
				if (json.getString("END_TIME").equals("null")
						|| json.getString("OT_REASON").equals("null")
						|| json.getString("OT_STATUS").equals("null")
						|| json.getString("OT_TYPE").equals("null")
						|| json.getString("START_TIME").equals("null")
						|| json.getString("OT_HOURS").equals("null")) {
					info.setOvetimeWorkingDetials(null);
				} else {
					ovDetails.setEnd_time(json.getString("END_TIME"));
					ovDetails.setHours(json.getString("OT_HOURS"));
					ovDetails.setReason(json.getString("OT_REASON"));
					ovDetails.setStatus(json.getString("OT_STATUS"));
					ovDetails.setType(json.getString("OT_TYPE"));
					ovDetails.setStart_time(json.getString("START_TIME"));
					lists.add(ovDetails);
					info.setOvetimeWorkingDetials(lists);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			info = null;
		}

		return info;
	}

	/** 宿舍维修方法 */
	public LifeResiceRepairDetail parseDormRepairDetail(String url) {
		LifeResiceRepairDetail bean = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			bean = new LifeResiceRepairDetail();
			try {
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetDormRepairDetailResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setContent(json.getString("Content"));
				bean.setDate(json.getString("Date"));
				bean.setDisposeContent(json.getString("DisposeContent"));
				bean.setDisposeTime(json.getString("DisposeTime"));
				bean.setId(json.getString("ID"));
				bean.setSite(json.getString("Site"));
				bean.setStatusDesc(json.getString("StatusDesc"));
				bean.setStatusId(json.getString("StatusID"));
				bean.setTelephone(json.getString("Telephone"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return bean;

	}

	/** 获取系统调休时数 */
	public SysDaysOffResult parseSysDaysOff(String url) {
		SysDaysOffResult bean = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			bean = new SysDaysOffResult();
			try {
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetSysTiaoXiuHoursResult");
				// The HAEA fields are read before IsOK, so a response missing them leaves even the
				// status unset.
				bean.setHaea_code(json.getString("HAEA_CODE"));
				bean.setHaea_times(json.getString("HAEA_TIMES"));
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				bean.setSysHours(json.getString("SysHours"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return bean;

	}

	/**
	 * A null url returns null without making a request. Otherwise the url and whatever
	 * HttpHelper.get returns are logged at debug level, and that value, null included, is passed
	 * back unchanged.
	 */
	public String getResponseText(String url) {
		return requestRaw(url);
	}

	public String getResponseText(String url, String params) {
		return postAndDecodeAlt(url, params);
	}

	public String requestService(String url) {
		return requestRaw(url);
	}

	public String requestRaw(String url) {
		String r = null;
		if (null != url) {
			HttpHelper http = new HttpHelper();
			r = http.get(url);
			LogUtils2.debugWithTag(TAG, " url = " + url);
			LogUtils2.debugWithTag(TAG, "服务器返回的数据为：" + r);
		}
		return r;
	}

	/** 参加活动 */
	public CommonResult parseActionSeckill(String url) {
		// An empty body is treated like no response and yields null.
		String jsonString = requestRaw(url);
		CommonResult result = null;
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				result = new CommonResult();
				JSONObject json = new JSONObject(jsonString)
						.getJSONObject("ActionSeckillResult");
				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/** 获取证照类 */
	public com.zentaria.iportal.workinfo.bean.QualificationGroupBean parseSpecCertList(
			String url) {
		com.zentaria.iportal.workinfo.bean.QualificationGroupBean bean = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			bean = new com.zentaria.iportal.workinfo.bean.QualificationGroupBean();
			try {
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetSpecCertListResult");
				// The group bean reuses its fields: IsOK goes into id, Msg into name and URL into
				// code.
				bean.setId(json.getString("IsOK"));
				bean.setName(json.getString("Msg"));
				bean.setCode(json.getString("URL"));
				// The certificate list is read only when IsOK is "1". Any other status leaves
				// items unset, and PersonalInformation is not required to be present.
				if (bean.getId() != null && bean.getId().equals("1")) {
					JSONArray jsonArray = json
							.getJSONArray("PersonalInformation");
					List<com.zentaria.iportal.workinfo.bean.QualificationBean> list = new ArrayList<com.zentaria.iportal.workinfo.bean.QualificationBean>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json_temp = jsonArray.getJSONObject(i);
						com.zentaria.iportal.workinfo.bean.QualificationBean certBean = new com.zentaria.iportal.workinfo.bean.QualificationBean();
						certBean.setId(json_temp.getString("ID"));
						// The generic InfoIDn and InfoDescn keys are mapped by position onto named
						// certificate fields, so a change on the server side to that order shifts
						// every field.
						certBean.setName(json_temp.getString("InfoID1"));
						certBean.setIssuer(json_temp.getString("InfoDesc1"));
						certBean.setIssueDate(json_temp.getString("InfoID2"));
						certBean.setExpireDate(json_temp.getString("InfoDesc2"));
						certBean.setRemark(json_temp.getString("InfoID3"));
						certBean.setCategory(json_temp.getString("InfoDesc3"));
						certBean.setStatus(json_temp.getString("InfoID4"));
						certBean.setCode(json_temp.getString("InfoDesc4"));
						list.add(certBean);
					}
					bean.setItems(list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/** 抽礼券 */
	public CommonResult parseDrawGift(String url) {
		// An empty body is treated like no response and yields null.
		String jsonString = requestRaw(url);
		CommonResult result = null;
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				result = new CommonResult();
				JSONObject json = new JSONObject(jsonString)
						.getJSONObject("GetDrawGiftResult");
				result.setIsOk(json.getString("IsOK"));
				result.setMsg(json.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	// 获取滚动图片
	public LoveReadingBannerInfo parseHomeBanner(String url) {
		LoveReadingBannerInfo bean = null;
		String rawdata = requestRaw(url);
		if (null != rawdata) {
			bean = new LoveReadingBannerInfo();
			try {
				JSONObject json = new JSONObject(rawdata)
						.getJSONObject("GetHomeBannerResult");
				bean.setIsOk(json.getString("IsOK"));
				bean.setMsg(json.getString("Msg"));
				// Status "0" skips BannerDetail entirely and leaves the banner list unset.
				if (!bean.getIsOk().equals("0")) {// 如果IsOK返回不是0的状态，就说说明访问成功
					List<BannerItem> items = new ArrayList<LoveReadingBannerInfo.BannerItem>();
					JSONArray jsonArray = json.getJSONArray("BannerDetail");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json_temp = jsonArray.getJSONObject(i);
						// BannerItem is an inner class of LoveReadingBannerInfo, so it needs the
						// enclosing bean to be constructed.
						BannerItem bannerItem = bean.new BannerItem();
						// fill takes the link, then the picture, then the id.
						bannerItem.fill(json_temp.getString("LINK_URL"),
								json_temp.getString("PIC_URL"),
								json_temp.getString("ID"));
						items.add(bannerItem);
					}
					bean.setBannerDetails(items);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * Turns server JSON replies into beans. Most parsers share one rule set. A null reply gives null.
	 * Any missing key, wrong type or malformed JSON stops at that key. Setters already applied stay
	 * set, and the partly filled bean is returned rather than null.
	 */

	/** 获取所有公司列表 */
	public PerfectBean parseCompanyList(String postString) {
		PerfectBean perfectBean = null;
		String content = requestRaw(postString);
		if (content != null) {
			// The bean exists before parsing starts. An empty or malformed reply, or one without
			// GetCompanyListResult, still returns a non-null bean with no fields set.
			perfectBean = new PerfectBean();
			try {
				JSONObject companyListJSONObject = new JSONObject(content).getJSONObject("GetCompanyListResult");
				perfectBean.setIsOk(companyListJSONObject.getString("IsOK"));
				perfectBean.setMsg(companyListJSONObject.getString("Msg"));

				// getJSONArray throws if companylist is missing or not an array. IsOk and Msg are
				// then already set but the list stays unset. An empty array gives an empty list.
				JSONArray typeArray = companyListJSONObject.getJSONArray("companylist");
				List<PerfectCommonTypeBean> list = new ArrayList<PerfectCommonTypeBean>();
				for (int i = 0; i < typeArray.length(); i++) {
					JSONObject typeObject = typeArray.getJSONObject(i);
					PerfectCommonTypeBean bean = new PerfectCommonTypeBean();
					// getString coerces numbers and booleans to text, so a numeric IsSelect of 1
					// is stored as "1".
					bean.setIsSelect(typeObject.getString("IsSelect"));
					bean.setCompanyName(typeObject.getString("CompanyName"));// 公司名称
					bean.setCompanyID(typeObject.getString("CompanyID"));// 公司Id
					list.add(bean);
				}
				perfectBean.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return perfectBean;
	}

	/** 获取所有类型列表 */
	public PerfectBean parseCardTypeList(String postString) {
		PerfectBean perfectBean = null;
		String content = requestRaw(postString);
		if (content != null) {
			perfectBean = new PerfectBean();
			try {
				JSONObject cardTypeListJSONObject = new JSONObject(content).getJSONObject("GetCardTypeListResult");
				perfectBean.setIsOk(cardTypeListJSONObject.getString("IsOK"));
				perfectBean.setMsg(cardTypeListJSONObject.getString("Msg"));

				JSONArray typeArray = cardTypeListJSONObject.getJSONArray("TypeList");
				List<PerfectCommonTypeBean> list = new ArrayList<PerfectCommonTypeBean>();
				for (int i = 0; i < typeArray.length(); i++) {
					JSONObject typeObject = typeArray.getJSONObject(i);
					PerfectCommonTypeBean bean = new PerfectCommonTypeBean();
					bean.setIsSelect(typeObject.getString("IsSelect"));
					bean.setTypeID(typeObject.getString("TypeID"));// 类型ID
					bean.setTypeName(typeObject.getString("TypeName"));// 类型名称

					list.add(bean);
				}
				perfectBean.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return perfectBean;
	}

	/** 获取会员信息 */
	public PerfectBean parseAccountInfo2(String postString) {
		PerfectBean perfectBean = null;
		String content = requestRaw(postString);
		if (content != null) {
			perfectBean = new PerfectBean();
			try {
				// All of these keys must be present. The first missing one aborts the rest, so the
				// bean holds only the fields set before it.
				JSONObject accountInfoJSONObject = new JSONObject(content).getJSONObject("GetAccountInfoResult");
				perfectBean.setIsOk(accountInfoJSONObject.getString("IsOK"));
				perfectBean.setMsg(accountInfoJSONObject.getString("Msg"));
				perfectBean.setCompanyID(accountInfoJSONObject.getString("CompanyID"));
				perfectBean.setCompanyName(accountInfoJSONObject.getString("CompanyName"));
				perfectBean.setHeadPhoto(accountInfoJSONObject.getString("HeadPhoto"));
				perfectBean.setTelNO(accountInfoJSONObject.getString("TelNO"));
				perfectBean.setTypeID(accountInfoJSONObject.getString("TypeID"));
				perfectBean.setTypeModifyFlag(accountInfoJSONObject.getString("TypeModifyFlag"));
				perfectBean.setTypeName(accountInfoJSONObject.getString("TypeName"));
				perfectBean.setUserBirth(accountInfoJSONObject.getString("UserBirth"));
				perfectBean.setUserBlog(accountInfoJSONObject.getString("UserBlog"));
				perfectBean.setUserCardNO(accountInfoJSONObject.getString("UserCardNO"));
				perfectBean.setUserMail(accountInfoJSONObject.getString("UserMail"));
				perfectBean.setUserName(accountInfoJSONObject.getString("UserName"));
				perfectBean.setUserQQ(accountInfoJSONObject.getString("UserQQ"));
				perfectBean.setUserSex(accountInfoJSONObject.getString("UserSex"));
				perfectBean.setUserWechat(accountInfoJSONObject.getString("UserWechat"));
				perfectBean.setNeedCardNO(accountInfoJSONObject.getString("NeedCardNO"));
				perfectBean.setNeedCompany(accountInfoJSONObject.getString("NeedCompany"));
				perfectBean.setCardTypeID(accountInfoJSONObject.getString("CardTypeID"));
				perfectBean.setCardTypeName(accountInfoJSONObject.getString("CardTypeName"));
				perfectBean.setScanTime(accountInfoJSONObject.getString("ScanTime"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return perfectBean;
	}

	public GetGuidePicResult parseGuidePic(String postString) {
		GetGuidePicResult result = null;
		String content = requestRaw(postString);
		if (content != null) {
			try {
				// The bean is created only after the root object is found. A reply without
				// GetGuidePicResult therefore returns null, unlike parseCompanyList.
				JSONObject getGuidePicResult = new JSONObject(content).getJSONObject("GetGuidePicResult");
				result = new GetGuidePicResult();

				result.setIsOk(getGuidePicResult.getString("IsOK"));
				result.setMsg(getGuidePicResult.getString("Msg"));

				result.setUrl(getGuidePicResult.getString("Url"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * 幸运大转盘 奖品列表
	 */
	public LuckyTurntableAward parseLuckyTurntableAward(String postString) {
		// Created up front and reset to null only when the reply is null. JSON errors still return
		// this bean with whatever fields were set before the failure.
		LuckyTurntableAward awardMain = new LuckyTurntableAward();

		List<LuckyTurntableAwardInfo> luckyTurntableAwardList = new ArrayList<LuckyTurntableAwardInfo>();

		String content = requestRaw(postString);
		if (content != null) {
			try {
				JSONObject getDrawAwardMainResult = new JSONObject(content).getJSONObject("GetDrawAwardMainResult");
				awardMain.setIsOk(getDrawAwardMainResult.getString("IsOK"));
				awardMain.setMsg(getDrawAwardMainResult.getString("Msg"));

				awardMain.setBgColor(getDrawAwardMainResult.getString("BG_COLOR"));
				awardMain.setDrawId(getDrawAwardMainResult.getString("DRAW_ID"));
				awardMain.setDrawRuleDesc(getDrawAwardMainResult.getString("DRAW_RULE_DESC"));
				awardMain.setDrawRulePic(getDrawAwardMainResult.getString("DRAW_RULE_PIC"));
				awardMain.setDrawTitle(getDrawAwardMainResult.getString("DRAW_TITLE"));
				awardMain.setDrawTitlPic(getDrawAwardMainResult.getString("DRAW_TITLE_PIC"));
				awardMain.setEmpName(getDrawAwardMainResult.getString("EMP_NAME"));
				awardMain.setEmpNo(getDrawAwardMainResult.getString("EMP_NO"));
				awardMain.setIsDraw(getDrawAwardMainResult.getString("IS_DRAW"));
				awardMain.setPointerOutPic(getDrawAwardMainResult.getString("POINTER_OUT_PIC"));
				awardMain.setPointerPic(getDrawAwardMainResult.getString("POINTER_PIC"));
				awardMain.setTurnTablePic(getDrawAwardMainResult.getString("TURNTABLE_PIC"));
				awardMain.setRestTimes(getDrawAwardMainResult.getString("RESTTIMES"));

				// List:ANDROID_AWARD:AWARD_BG_COLOR,AWARD_NAME,AWARD_NUM,AWARD_PIC,ID
				JSONArray awardArray = getDrawAwardMainResult.getJSONArray("ANDROID_AWARD");
				for (int i = 0; i < awardArray.length(); i++) {
					LuckyTurntableAwardInfo luckyTurntableAwardInfo = new LuckyTurntableAwardInfo();

					JSONObject catalogObject = awardArray.getJSONObject(i);
					luckyTurntableAwardInfo.setAwardBgColor(catalogObject.getString("AWARD_BG_COLOR"));
					luckyTurntableAwardInfo.setAwardName(catalogObject.getString("AWARD_NAME"));
					luckyTurntableAwardInfo.setAwardNum(catalogObject.getString("AWARD_NUM"));
					luckyTurntableAwardInfo.setAwardPic(catalogObject.getString("AWARD_PIC"));
					luckyTurntableAwardInfo.setId(catalogObject.getString("ID"));

					luckyTurntableAwardList.add(luckyTurntableAwardInfo);
				}

				// The list is attached only after every entry has parsed. A bad entry mid-array
				// leaves the award list unset, even though the header fields are filled.
				awardMain.setLuckyTurntableAwardInfo_list(luckyTurntableAwardList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			awardMain = null;
		}

		return awardMain;
	}

	public RechargeChangeBean parseDdmExchangeList(String postString) {
		RechargeChangeBean ddmExchangeList = null;

		String content = requestRaw(postString);
		if (content != null) {
			ddmExchangeList = new RechargeChangeBean();
			try {
				JSONObject ddmExchangeListResult = new JSONObject(content).getJSONObject("GetDDMExchangeListResult");
				ddmExchangeList.setIsOk(ddmExchangeListResult.getString("IsOK"));
				ddmExchangeList.setMsg(ddmExchangeListResult.getString("Msg"));
				ddmExchangeList.setLinkTo(ddmExchangeListResult.getString("LinkTo"));
				ddmExchangeList.setTitle(ddmExchangeListResult.getString("Title"));

				// List ConnectUrl,DDM,DDMID,Img,Title
				JSONArray typeArray = ddmExchangeListResult.getJSONArray("List");
				List<RechargeChangeListBean> list = new ArrayList<RechargeChangeListBean>();
				for (int i = 0; i < typeArray.length(); i++) {
					JSONObject typeObject = typeArray.getJSONObject(i);
					RechargeChangeListBean bean = new RechargeChangeListBean();

					bean.setConnectUrl(typeObject.getString("ConnectUrl"));
					bean.setDdm(typeObject.getString("DDM"));
					bean.setDdmId(typeObject.getString("DDMID"));
					bean.setImg(typeObject.getString("Img"));
					bean.setTitle(typeObject.getString("Title"));

					list.add(bean);
				}
				ddmExchangeList.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return ddmExchangeList;
	}

	/**
	 * 离职预沟通 考勤Main
	 */
	public ResignationAttendance parseDimiAttendance(String postString) {
		ResignationAttendance dimiAttendance = null;

		String content = requestRaw(postString);
		if (content != null) {
			try {
				// Created before the root lookup, so a reply without GetDimiAttendDataResult still
				// returns a non-null, empty bean.
				dimiAttendance = new ResignationAttendance();
				JSONObject dimiAttendanceResult = new JSONObject(content).getJSONObject("GetDimiAttendDataResult");
				dimiAttendance.setIsOK(dimiAttendanceResult.getString("IsOK"));
				dimiAttendance.setMsg(dimiAttendanceResult.getString("Msg"));

				// ConfirmDate,ConfirmStatus,EMPNAME,EMPNO,NextAction

				dimiAttendance.setNextAction(dimiAttendanceResult.getString("NextAction"));
				dimiAttendance.setConfirmDate(dimiAttendanceResult.getString("ConfirmDate"));
				dimiAttendance.setConfirmStatus(dimiAttendanceResult.getString("ConfirmStatus"));
				dimiAttendance.setEMPNAME(dimiAttendanceResult.getString("EMPNAME"));
				dimiAttendance.setEMPNO(dimiAttendanceResult.getString("EMPNO"));

				// List:AttendanceData:ItemKey,ItemValue

				JSONArray typeArray = dimiAttendanceResult.getJSONArray("AttendanceData");
				List<ResignationAttendanceItem> list = new ArrayList<ResignationAttendanceItem>();
				for (int i = 0; i < typeArray.length(); i++) {
					ResignationAttendanceItem bean = new ResignationAttendanceItem();

					bean.setItemKey(typeArray.getJSONObject(i).getString("ItemKey"));
					bean.setItemValue(typeArray.getJSONObject(i).getString("ItemValue"));

					list.add(bean);
				}
				dimiAttendance.setAttendanceData(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return dimiAttendance;
	}

	/**
	 * 上传跑腿人员资料
	 */
	public CommonResult setRunner(String udid, String EID, String name, String phone, String studentID,
			String remark, Bitmap imgZZ, Bitmap imgJD, Bitmap imgRZ) {
		CommonResult commonResult = null;

		try {
			// With a null or empty EID nothing is built or sent, and null is returned.
			if (!TextUtils.isEmpty(EID)) {
				JSONObject jsonObject = new JSONObject();

				JSONObject r = new JSONObject();
				r.put("Sys", "2");
				r.put("UserID", "YOUR_USER_ID");
				r.put("Pwd", "YOUR_PASSWORD");
				r.put("AppID", "1");
				r.put("DeviceID", udid);
				r.put("UserNO", CommonUtils.encodeText(EID));

				jsonObject.put("r", r);

				// Text entries "00" to "04" carry the encoded EID, name, phone, studentID and
				// remark in that order. "05P" to "07P" carry JPEG encodings of imgZZ, imgJD and
				// imgRZ. Keys and order go into the request as they stand.
				JSONArray array = new JSONArray();

				JSONObject object00 = new JSONObject();
				object00.put("key", "00");
				object00.put("value", CommonUtils.encodeText(EID));
				array.put(object00);

				JSONObject object01 = new JSONObject();
				object01.put("key", "01");
				object01.put("value", CommonUtils.encodeText(name));
				array.put(object01);

				JSONObject object02 = new JSONObject();
				object02.put("key", "02");
				object02.put("value", CommonUtils.encodeText(phone));
				array.put(object02);

				JSONObject object03 = new JSONObject();
				object03.put("key", "03");
				object03.put("value", CommonUtils.encodeText(studentID));
				array.put(object03);

				JSONObject object04 = new JSONObject();
				object04.put("key", "04");
				object04.put("value", CommonUtils.encodeText(remark));
				array.put(object04);

				JSONObject object05 = new JSONObject();
				object05.put("key", "05P");
				object05.put("value", CommonUtils.encodeBitmapJpeg(imgZZ));
				array.put(object05);

				JSONObject object06 = new JSONObject();
				object06.put("key", "06P");
				object06.put("value", CommonUtils.encodeBitmapJpeg(imgJD));
				array.put(object06);

				JSONObject object07 = new JSONObject();
				object07.put("key", "07P");
				object07.put("value", CommonUtils.encodeBitmapJpeg(imgRZ));
				array.put(object07);

				jsonObject.put("l", array);

				// The whole request, including the three encoded images, is passed to appendToFile
				// with json.txt under BOOK_DIR. This happens on every call and before the post, so
				// the local write runs even when the upload later fails.
				CommonUtils.appendToFile(jsonObject.toString(), AppContants.PathConstants.BOOK_DIR + "json.txt");

				UrlConstants urlConstants = new UrlConstants();
				String content = postToServer(urlConstants.setRunnerUrl, jsonObject.toString());
				// A null or empty reply returns null at once, without a CommonResult.
				if (content != null && !TextUtils.isEmpty(content)) {

					commonResult = new CommonResult();
					JSONObject setRunnerJSONObject = new JSONObject(content).getJSONObject("SetRunnerResult");

					commonResult.setIsOk(setRunnerJSONObject.getString("IsOK"));
					commonResult.setMsg(setRunnerJSONObject.getString("Msg"));

				} else {
					return null;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return commonResult;
	}

	public CommonResult parseActivityGift(String postString) {
		CommonResult commonResult = null;

		String content = requestRaw(postString);

		// isEmpty also rejects "", so an empty reply yields null here. Other parsers let "" reach
		// new JSONObject, which throws, and return an empty bean instead.
		if (!TextUtils.isEmpty(content)) {
			try {

				commonResult = new CommonResult();
				JSONObject getActivityGiftResult = new JSONObject(content).getJSONObject("GetActivityGiftResult");

				commonResult.setIsOk(getActivityGiftResult.getString("IsOK"));
				commonResult.setMsg(getActivityGiftResult.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	public LoveReadingBookResult parseHomeBooks(String postString) {
		LoveReadingBookResult result = null;

		String content = requestRaw(postString);
		if (content != null) {
			try {
				result = new LoveReadingBookResult();
				JSONObject getHomeBooksResult = new JSONObject(content).getJSONObject("GetHomeBooksResult");

				result.setIsOk(getHomeBooksResult.getString("IsOK"));
				result.setMsg(getHomeBooksResult.getString("Msg"));

				JSONArray bookTypeList = getHomeBooksResult.getJSONArray("BookTypeList");
				List<LoveReadingBook> loveReadingBookInfoList = new ArrayList<LoveReadingBook>();
				for (int i = 0; i < bookTypeList.length(); i++) {
					LoveReadingBook loveReadingBookInfo = new LoveReadingBook();
					JSONObject bookTypeListObject = bookTypeList.getJSONObject(i);

					loveReadingBookInfo.setBookId(bookTypeListObject.getString("BookID"));
					loveReadingBookInfo.setBookTitle(bookTypeListObject.getString("BookTitle"));
					loveReadingBookInfo.setBookTypeId(bookTypeListObject.getString("BookTypeID"));
					loveReadingBookInfo.setBookUrl(bookTypeListObject.getString("BookURL"));
					loveReadingBookInfo.setBookPic(bookTypeListObject.getString("BookPic"));

					loveReadingBookInfoList.add(loveReadingBookInfo);
				}
				result.setLoveReadingBookInfoList(loveReadingBookInfoList);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public LifeResiceRepair parseDormRepairResult(String postString) {
		LifeResiceRepair lifeResiceRepair = null;
		String content = requestRaw(postString);
		if (content != null) {
			// Created before the root lookup, so an unparsable reply still returns a non-null bean
			// without IsOk or Msg.
			lifeResiceRepair = new LifeResiceRepair();
			try {
				// Repair:IsOK/Msg
				JSONObject dormRepairResult = new JSONObject(content).getJSONObject("SubmitDormRepairApplyResult");
				lifeResiceRepair.setIsOk(dormRepairResult.getString("IsOK"));
				lifeResiceRepair.setMsg(dormRepairResult.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeResiceRepair;
	}

	/** 获取个税查询结果-明细 */
	public TaxQueryBean parseIncomeTax(String postString) {
		TaxQueryBean taxQueryBean = null;
		String content = requestRaw(postString);
		if (content != null) {
			try {

				taxQueryBean = new TaxQueryBean();
				JSONObject object = new JSONObject(content).getJSONObject("GetIncomeTaxResult");
				// IsOK, Msg, TaxGroup
				taxQueryBean.setIsOk(object.getString("IsOK"));
				taxQueryBean.setMsg(object.getString("Msg"));

				// Two-level structure: each TaxGroup entry has a GroupName and a TaxItem array of
				// TaxName/TaxValue pairs. For example, two groups with 3 and 1 items give two
				// TaxQueryBeanList entries whose sublists hold 3 and 1 pairs.
				JSONArray taxGroupList =  object.getJSONArray("TaxGroup");
				List<TaxQueryBeanList> list = new ArrayList<TaxQueryBeanList>();
				for (int i = 0; i < taxGroupList.length(); i++) {
					
					TaxQueryBeanList bean1 = new TaxQueryBeanList();
					
					JSONObject itemObject0 =  taxGroupList.getJSONObject(i);
					bean1.setTitle(itemObject0.getString("GroupName"));
					
					JSONArray taxItemList = itemObject0.getJSONArray("TaxItem");
					
					List<TaxQueryBeanSubList> list2 = new ArrayList<TaxQueryBeanSubList>();
					for (int j = 0; j < taxItemList.length(); j++) {
						
						TaxQueryBeanSubList bean2 = new TaxQueryBeanSubList();
						JSONObject itemObject =  taxItemList.getJSONObject(j);
						bean2.setKey(itemObject.getString("TaxName"));
						bean2.setValue(itemObject.getString("TaxValue"));
						list2.add(bean2);
						
					}
					// A group is added only after all its items parse. A bad item drops that group
					// and every later one.
					bean1.setList(list2);
					list.add(bean1);
					
				}
				taxQueryBean.setList(list);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return taxQueryBean;
	}

	/** Posts the request and decodes the "r" field of the response. */
	public String postAndDecode(String url, String params) {
		String result = null;
		if (url != null) {
			String content = postToServer(url, params);
			if (content != null) {
				try {
					// The reply must be an object whose "r" field holds the encoded payload, which
					// decodeText turns back into text. If "r" is missing, or the reply is not
					// JSON, null is returned.
					result = new JSONObject(content).getString("r");
					result = CommonUtils.decodeText(result);
					LogUtils2.debugWithTag(TAG, "\u670d\u52a1\u5668\u8fd4\u56de\u7684\u6570\u636e\u4e3a\uff1a" + result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public ChampionInfo parseChampionList(String postString) {
		ChampionInfo info = null;
		String content = requestRaw(postString);
		if (content != null) {
			info = new ChampionInfo();
			try {
				JSONObject ringMainResult = new JSONObject(content).getJSONObject("GetRingMainResult");
				info.setIsOk(ringMainResult.getString("IsOK"));
				info.setMsg(ringMainResult.getString("Msg"));
				// Champions are read only when IsOK is "1". Any other value leaves the champion
				// list as the bean built it, with IsOk and Msg still set.
				if ("1".equals(ringMainResult.getString("IsOK"))) {
					JSONArray ringClassArray = ringMainResult.getJSONArray("ringclass_list");
					for (int i = 0; i < ringClassArray.length(); i++) {
						// A non-object element throws ClassCastException, not JSONException. The
						// broad catch below stops the loop and keeps the champions added so far.
						JSONObject ringClassObject = (JSONObject) ringClassArray.get(i);
						// Champion is an inner class of ChampionInfo, so each one is created
						// through this info instance.
						ChampionInfo.Champion champion = info.new Champion();
						champion.setTypeId(ringClassObject.getString("type_id"));
						champion.setTypeName(ringClassObject.getString("type_name"));
						champion.setUserNo(ringClassObject.getString("user_no"));
						champion.setUserName(ringClassObject.getString("user_name"));
						champion.setUserDept(ringClassObject.getString("user_dept"));
						champion.setLevel(ringClassObject.getString("level"));
						champion.setHeadPicUrl(ringClassObject.getString("head_pic_url"));
						champion.setBestScore(ringClassObject.getString("best_score"));
						champion.setWinDays(ringClassObject.getString("win_days"));
						champion.setWinRate(ringClassObject.getString("win_rate"));
						champion.setChallengeWinRate(ringClassObject.getString("challenge_win_rate"));
						champion.setGameTime(ringClassObject.getString("game_time"));
						info.getChampions().add(champion);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	public FoodMineTeam parseGroupBuyOrderList(String postString) {
		FoodMineTeam team = null;
		String content = requestRaw(postString);
		if (content != null) {
			team = new FoodMineTeam();
			try {
				JSONObject orderListResult = new JSONObject(content).getJSONObject("GetGBOrderListResult");
				team.setIsOk(orderListResult.getString("IsOK"));
				team.setMsg(orderListResult.getString("Msg"));
				// The order list is set only when IsOK is "1". Otherwise setList is never called
				// and the bean carries just IsOk and Msg.
				if (orderListResult.getString("IsOK").equals("1")) {
					JSONArray orderArray = orderListResult.getJSONArray("List");
					List<FoodMineTeamItem> list = new ArrayList<FoodMineTeamItem>();
					for (int i = 0; i < orderArray.length(); i++) {
						JSONObject orderObject = orderArray.getJSONObject(i);
						FoodMineTeamItem item = new FoodMineTeamItem();
						item.setExpiration(orderObject.getString("Expiration"));
						item.setImgUrl(orderObject.getString("ImgURL"));
						item.setName(orderObject.getString("Name"));
						item.setOid(orderObject.getString("OID"));
						item.setQty(orderObject.getString("QTY"));
						item.setStatus(orderObject.getString("Status"));
						item.setTotalPrice(orderObject.getString("TotalPrice"));
						list.add(item);
					}
					team.setList(list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return team;
	}

	/**
	 * A null url returns null without any request. The url and raw reply are logged at debug level
	 * on every call.
	 */
	public String fetchResultField(String url, String params) {
		return postAndDecodeAlt(url, params);
	}

	/** The raw reply: its caller (parseResearch2) reads "r" itself. */
	public String requestRaw2(String url, String params) {
		return postToServer(url, params);
	}

	public String requestJson(String url, String params) {
		return postAndDecodeAlt(url, params);
	}

	/**
	 * As postAndDecode, for the recruiting API (recruitApiUrl, the only address these callers post to): its "r" is
	 * under the recruiting key (CommonUtils.decodeTextAlt), as parseQuestionnaireList reads it.
	 */
	private String postAndDecodeAlt(String url, String params) {
		String content = postToServer(url, params);
		try {
			return content == null ? null : CommonUtils.decodeTextAlt(new JSONObject(content).getString("r"));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String requestByUrl(String url, String params) {
		return postAndDecode(url, params);
	}

	public String postService(String url, String params) {
		return postToServer(url, params);
	}

	public String postToServer(String url, String params) {
		String content = null;
		if (url != null) {
			content = new HttpClientUtil().postRequest2(url, params);
			LogUtils2.debugWithTag(TAG, " url = " + url);
			LogUtils2.debugWithTag(TAG, "\u670d\u52a1\u5668\u8fd4\u56de\u7684\u6570\u636e\u4e3a\uff1a" + content);
		}
		return content;
	}

	public CommonResult parseInsertMyBookSheet(String postString) {
		CommonResult result = null;
		String content = requestRaw(postString);
		if (content != null) {
			try {
				// The bean is created after the reply parses as JSON but before the root lookup.
				// Malformed JSON returns null, while valid JSON without InsertMyBookSheetResult
				// returns an empty bean.
				JSONObject object = new JSONObject(content);
				result = new CommonResult();
				JSONObject insertResult = object.getJSONObject("InsertMyBookSheetResult");
				String isOk = insertResult.getString("IsOK");
				String msg = insertResult.getString("Msg");
				result.setIsOk(isOk);
				result.setMsg(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	

	/**
	 * 解析请求返回的数据
	 *
	 */
	
	// /////////////////////////////////////////////////////////////////////////////////////
	// 离任交接
	public ResignationHandover parseResignationHandover(String urlString) {
		// Every parser here follows the same contract. Null means requestRaw returned null, or for
		// some parsers that the body was not valid JSON. Other parse errors are printed and
		// swallowed, so a non-null result may be only partly filled. Callers must check both the
		// reference and the fields they need.
		String result = requestRaw(urlString);
		ResignationHandover resignationHandover = null;
		if (result != null) {
			try {
				// The result is created before the body is parsed, so a malformed body returns an
				// empty object rather than null. IsOK through DimissionType are set before the
				// item list is read. They survive a bad item, but the item list is attached only
				// after every item parses.
				resignationHandover = new ResignationHandover();
				JSONObject jo = new JSONObject(result)
						.getJSONObject("GetDimissionConnectInfoResult");
				// 是否符合离职条件
				resignationHandover.setIsOK(jo.getString("IsOK"));
				resignationHandover.setNextAction(jo.getString("NextAction"));
				// 考勤确认状态
				resignationHandover.setAttendConfirmStatus(jo
						.getString("AttendConfirmStatus"));
				// 离职日期
				resignationHandover.setDimissionDate(jo
						.getString("DimissionDate"));
				// 离职办理手续链接
				resignationHandover.setDimissionDescURL(jo
						.getString("DimissionDescURL"));
				// 离职类型
				resignationHandover.setDimissionType(jo
						.getString("DimissionType"));

				JSONArray jsonArray = jo.getJSONArray("ItemDescList");
				List<ResignationHandoverItem> rhList = new ArrayList<ResignationHandoverItem>();
				for (int i = 0; i < jsonArray.length(); i++) {
					// 办理项名称
					// 办理项的细节页面
					ResignationHandoverItem resignationHandoverItem = new ResignationHandoverItem();
					resignationHandoverItem.setItemName(jsonArray
							.getJSONObject(i).getString("ItemName"));
					resignationHandoverItem.setItemURL(jsonArray
							.getJSONObject(i).getString("ItemURL"));
					rhList.add(resignationHandoverItem);
				}
				resignationHandover.setItemDescList(rhList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resignationHandover;
	}


	// ///////////////电话目录/////////////
	public TelNumberByFactoryResult parseTelNumberByFactory(String urlString) {
		String result = requestRaw(urlString);
		TelNumberByFactoryResult telNumberByFactoryResult = null;
		if (result != null) {
			// The result is created before parsing, so a malformed body returns an empty object,
			// not null. Every exception type is caught below, not only JSONException.
			telNumberByFactoryResult = new TelNumberByFactoryResult();
			JSONObject jt = null;
			try {
				jt = new JSONObject(result);
				JSONObject jo = jt.getJSONObject("GetBestToneResult");
				telNumberByFactoryResult.setIsOk(jo.getString("IsOK"));
				telNumberByFactoryResult.setMsg(jo.getString("Msg"));

				// 手机工厂电话列表集合
				List<TelNumberFactory> telFactory = new ArrayList<TelNumberFactory>();
				JSONArray array = jo.getJSONArray("Fac_List");
				for (int i = 0; i < array.length(); i++) {
					// 手机工厂电话表
					TelNumberFactory telNumberFactory = new TelNumberFactory();
					JSONObject objects = array.getJSONObject(i);
					// 工厂名称
					telNumberFactory.setFactory(objects
							.getString("FactoryList"));

					// Cat_List：手机工厂电话分类列表
					List<TelNumberCategories> telFactories = new ArrayList<TelNumberCategories>();
					JSONArray categories = objects.getJSONArray("Cat_List");
					for (int j = 0; j < categories.length(); j++) {
						// 手机工厂电话分类集合
						TelNumberCategories categries = new TelNumberCategories();
						JSONObject objectItems = categories.getJSONObject(j);
						// 电话分类名称
						categries.setCategory(objectItems
								.getString("CategoryName"));

						// Item_List
						List<TelNumberDetails> telNumberDetailList = new ArrayList<TelNumberDetails>();
						JSONArray telDetails = objectItems
								.getJSONArray("Item_List");
						for (int k = 0; k < telDetails.length(); k++) {
							// 电话号码和明细
							TelNumberDetails telNumberDetail = new TelNumberDetails();
							JSONObject telObject = telDetails.getJSONObject(k);
							// 号码ID
							telNumberDetail.setTel_id(telObject
									.getString("Tel_ID"));
							// 名称
							telNumberDetail.setTel_name(telObject
									.getString("Name"));
							// 号码或分机
							telNumberDetail.setTel_number(telObject
									.getString("Tel"));
							// 可直接拨打的号码
							telNumberDetail.setCall_tel_number(telObject
									.getString("CalTelNo"));

							telNumberDetailList.add(telNumberDetail);
						}
						categries.setTelDetails(telNumberDetailList);
						// 取明细循环完，将分类添加到电话分类列表中
						telFactories.add(categries);
					}
					telNumberFactory.setTelCategories(telFactories);
					// 添加到手机工厂电话列表中
					telFactory.add(telNumberFactory);
				}
				// The nested lists are built bottom-up, Fac_List to Cat_List to Item_List. Each
				// level is attached only after its inner loop finishes. One bad number entry
				// therefore leaves IsOK and Msg set but no factory list at all.
				telNumberByFactoryResult.setTelFactory(telFactory);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			telNumberByFactoryResult = null;
		}
		return telNumberByFactoryResult;
	}

	// ////////////////// 幸运转盘//////////////////////////
	public LuckyTurntableAwardResult parseLuckyTurntableAward2(String urlString) {
		// Both objects are built before the request. A null response discards them and returns
		// null. The award info is attached only after all seven of its fields are read, so a
		// missing field returns IsOK and Msg with no info attached.
		LuckyTurntableAwardResult luckyTurntableAwardResult = new LuckyTurntableAwardResult();
		LuckyTurntableAwardResultInfo luckyTurntableAwardResultInfo = new LuckyTurntableAwardResultInfo();
		String result = requestRaw(urlString);
		if (result != null) {
			JSONObject jt = null;
			try {
				jt = new JSONObject(result);
				JSONObject jo = jt.getJSONObject("InsertDrawResultResult");
				// 是否正确获取数据
				luckyTurntableAwardResult.setIsOk(jo.getString("IsOK"));
				// 成功或失败的提示
				luckyTurntableAwardResult.setMsg(jo.getString("Msg"));
				// 奖品信息
				JSONObject obj_award = jo.getJSONObject("obj_award");
				// 中奖奖品背景颜色
				luckyTurntableAwardResultInfo.setAwardBgColor(obj_award
						.getString("AWARD_BG_COLOR"));
				// 中奖奖品名称
				luckyTurntableAwardResultInfo.setAwardName(obj_award
						.getString("AWARD_NAME"));
				// 中奖奖品数量
				luckyTurntableAwardResultInfo.setAwardNum(obj_award
						.getString("AWARD_NUM"));
				// 中奖奖品图片
				luckyTurntableAwardResultInfo.setAwardPic(obj_award
						.getString("AWARD_PIC"));
				// ID
				luckyTurntableAwardResultInfo.setId(obj_award.getString("ID"));
				// 剩余抽奖次数
				luckyTurntableAwardResultInfo.setRestTimes(obj_award
						.getString("RESTTIMES"));
				// 是否中奖
				luckyTurntableAwardResultInfo.setIs_award(obj_award
						.getString("IS_AWARD"));
				luckyTurntableAwardResult
						.setLuckyTurntableAwardResultInfo(luckyTurntableAwardResultInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			luckyTurntableAwardResult = null;
		}
		return luckyTurntableAwardResult;
	}

	// ////////////////////////// 删除图书
	public CommonResult parseDeleteBookResult(String urlString) {
		String result = requestRaw(urlString);
		CommonResult exRRFilesSaveIsOK = null;
		if (result != null) {
			JSONObject jo;
			try {
				jo = new JSONObject(result);
				// The result is created only after the body parses as JSON, so a malformed body
				// returns null. A missing DeleteMyBOOKResult, IsOK or Msg returns an object with
				// nothing set, because both setters run after both reads.
				exRRFilesSaveIsOK = new CommonResult();
				JSONObject resultObject = jo
						.getJSONObject("DeleteMyBOOKResult");
				String isOk = resultObject.getString("IsOK");
				String msg = resultObject.getString("Msg");
				exRRFilesSaveIsOK.setIsOk(isOk);
				exRRFilesSaveIsOK.setMsg(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return exRRFilesSaveIsOK;
	}

	// ////////////////////////// 移动签到
	public CheckCardLimit2Result parseCheckCardLimit2(String urlString) {
		String result = requestRaw(urlString);
		CheckCardLimit2Result checkCardLimit2Result = null;
		if (result != null) {
			// The result is created before the outer parse, so a malformed outer body returns an
			// empty object, not null.
			checkCardLimit2Result = new CheckCardLimit2Result();
			try {
				JSONObject jsonObjectResult = new JSONObject(result);
				// 返回结果是字符串形式的 JSON，需要再次解析
				String checkCardLimit2ResultString = jsonObjectResult
						.getString("CheckCardLimit2Result");
				// A malformed inner string throws here, after the result object already exists.
				// The caller then gets a non-null CheckCardLimit2Result with no fields set.
				JSONObject checkCardLimit2JSONObject = new JSONObject(
						checkCardLimit2ResultString);
				// 是否正常签到
				checkCardLimit2Result.setIsOk(checkCardLimit2JSONObject
						.getString("IsOK"));
				// 工号
				checkCardLimit2Result.setEmpNo(checkCardLimit2JSONObject
						.getString("EmpNo"));
				// 姓名
				checkCardLimit2Result.setName(checkCardLimit2JSONObject
						.getString("Name"));
				// 提示信息
				checkCardLimit2Result.setMsg(checkCardLimit2JSONObject
						.getString("Msg"));
				// 签到状态
				checkCardLimit2Result.setNextAction(checkCardLimit2JSONObject
						.getString("NextAction"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			checkCardLimit2Result = null;
		}
		return checkCardLimit2Result;
	}

	// ///////////////////////快乐时光////////////////////////
	public HappyTimePrizeResult parseHappyTimePrizeResult(String urlString) {
		// The result is built before the request and replaced by null when the response is null.
		// IsOK and Msg survive a bad award entry, but the list is set only after every entry
		// parses.
		HappyTimePrizeResult prizeResult = new HappyTimePrizeResult();
		List<HappyTimePrizeInfo> prizelList = new ArrayList<HappyTimePrizeInfo>();
		String result = requestRaw(urlString);
		if (result != null) {
			JSONObject jo = null;
			try {
				jo = new JSONObject(result);
				JSONObject getUserAwardResultJSONObject = jo
						.getJSONObject("GetUserAwardResult");
				// 是否正确获取数据
				prizeResult.setIsOk(getUserAwardResultJSONObject
						.getString("IsOK"));
				// 提示信息
				prizeResult.setMsg(getUserAwardResultJSONObject
						.getString("Msg"));

				JSONArray prizeListJsonArray = getUserAwardResultJSONObject
						.getJSONArray("award_list");
				for (int i = 0; i < prizeListJsonArray.length(); i++) {
					HappyTimePrizeInfo prizeInfo = new HappyTimePrizeInfo();
					JSONObject prizeJSONObject = prizeListJsonArray
							.getJSONObject(i);
					// 奖项
					prizeInfo.setPrizeType(prizeJSONObject
							.getString("award_desc"));
					// 数量
					prizeInfo.setPrizeAmount(prizeJSONObject
							.getString("award_num"));
					// 具体内容描述
					prizeInfo.setPrizeDetails(prizeJSONObject
							.getString("award_type"));
					// 中奖时间
					prizeInfo.setPrizeTime(prizeJSONObject
							.getString("award_time"));
					// 添加
					prizelList.add(prizeInfo);
				}
				prizeResult.setHappyTimePirzeInfo_lsit(prizelList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			prizeResult = null;
		}
		return prizeResult;
	}

	// //////////////////////////幸运转盘
	// GetDrawLog（获取抽奖记录）
	public LuckyTurntablePrizeRecords parseLuckyTurntablePrizeRecords(
			String urlString) {
		String result = requestRaw(urlString);
		LuckyTurntablePrizeRecords luckyTurntablePrizeRecords = null;
		if (result != null) {
			try {
				JSONObject jo = new JSONObject(result);
				// The result is created only once the body parses as JSON, so a malformed body
				// gives null. A later failure gives a non-null but incomplete object.
				luckyTurntablePrizeRecords = new LuckyTurntablePrizeRecords();
				JSONObject resultJSONObject = jo
						.getJSONObject("GetDrawLogResult");
				String isOk = resultJSONObject.getString("IsOK");
				String msg = resultJSONObject.getString("Msg");
				// Log entries are read only when IsOK is exactly "1". For any other value the
				// prize list is never set, so callers must check IsOK before reading it. getString
				// never yields null here; a missing IsOK throws instead.
				if (isOk.equals("1")) {
					JSONArray logList = resultJSONObject.getJSONArray("LogList");
					List<LuckyTurntablePrizeRecordsItem> prizeItemList2 = new ArrayList<LuckyTurntablePrizeRecordsItem>();
					for (int i = 0; i < logList.length(); i++) {
						LuckyTurntablePrizeRecordsItem prizeItem = new LuckyTurntablePrizeRecordsItem();
						JSONObject logJSONObject = logList.getJSONObject(i);

						// 标题
						prizeItem.setPrizeTitle(logJSONObject
								.getString("DRAW_TITLE"));
						// 描述
						prizeItem.setPrizeName(logJSONObject
								.getString("AWARD_NAME"));
						// 数量
						prizeItem.setPrizeNum(logJSONObject
								.getString("AWARD_NUM"));
						// 时间
						prizeItem.setDate(logJSONObject.getString("DRAW_DATE"));
						// 图片路径
						prizeItem
								.setPic02(logJSONObject.getString("DRAW_BG_PIC"));
						// 获取礼品时间
						prizeItem.setGetGiftTime(logJSONObject
								.getString("GET_GIFT_TIME"));

						// 奖品ID
						prizeItem.setAwardId(logJSONObject
								.getString("AWARD_ID"));
						// 抽奖ID
						prizeItem.setDrawId(logJSONObject.getString("DRAW_ID"));
						// 领取地址
						prizeItem.setGiftAddress(logJSONObject
								.getString("Gift_Address"));
						// 领取时间
						prizeItem.setGiftTime(logJSONObject
								.getString("Gift_Time"));

						// 奖品类型
						prizeItem.setAwardType(logJSONObject.getString("AWARD_TYPE"));
						// 内容图片地址
						prizeItem.setCtPicUrl(logJSONObject.getString("CT_PICURL"));
						// 内容查看地址
						prizeItem.setCtViewUrl(logJSONObject.getString("CT_VIEWURL"));

						prizeItemList2.add(prizeItem);
					}
					luckyTurntablePrizeRecords.setPrizeItemList(prizeItemList2);
				}
				// IsOK and Msg are stored only after the whole log list is built. A missing field
				// in any entry therefore returns a non-null object with neither IsOK nor Msg set.
				luckyTurntablePrizeRecords.setIsOk(isOk);
				luckyTurntablePrizeRecords.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return luckyTurntablePrizeRecords;
	}

	// 获取用户相关信息（完善信息获取用户类型使用）
	public PerfectBean parsePerfectUserTypes(String urlString) {
		PerfectBean perfectBean = null;
		String result = requestRaw(urlString);
		if (result != null) {
			// The result is created before parsing, so a malformed body returns an empty
			// PerfectBean, not null. The user type list is set only after every entry parses.
			perfectBean = new PerfectBean();

			try {
				JSONObject jo = new JSONObject(result);
				JSONObject resultJSONObject = jo
						.getJSONObject("GetUserTypeListResult");
				perfectBean.setIsOk(resultJSONObject.getString("IsOK"));
				perfectBean.setMsg(resultJSONObject.getString("Msg"));

				JSONArray userTypeList = resultJSONObject
						.getJSONArray("userTypeList");
				List<PerfectCommonTypeBean> perfectCommonTypeBeans = new ArrayList<PerfectCommonTypeBean>();
				for (int i = 0; i < userTypeList.length(); i++) {
					JSONObject userTypeObject = userTypeList.getJSONObject(i);
					PerfectCommonTypeBean perfectCommonTypeBean = new PerfectCommonTypeBean();
					// 是否已选
					perfectCommonTypeBean.setIsSelect(userTypeObject
							.getString("IsSelect"));
					// 是否需填写工号
					perfectCommonTypeBean.setNeedCardNO(userTypeObject
							.getString("NeedCardNO"));
					// 是否需填写公司
					perfectCommonTypeBean.setNeedCompany(userTypeObject
							.getString("NeedCompany"));
					// 用户类型ID
					perfectCommonTypeBean.setTypeID(userTypeObject
							.getString("TypeID"));
					// 用户类型名称
					perfectCommonTypeBean.setTypeName(userTypeObject
							.getString("TypeName"));
					perfectCommonTypeBeans.add(perfectCommonTypeBean);

				}
				perfectBean.setList(perfectCommonTypeBeans);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			perfectBean = null;
		}
		return perfectBean;
	}

	// ////////////////////////////////// 带薪休假
	public RestYearResult parseRestYearResult(String urlString) {
		String result = requestRaw(urlString);
		RestYearResult exRRFilesSaveIsOK = null;
		if (result != null) {
			JSONObject jo;
			try {
				// The result is created before parsing, so even a malformed body returns an empty
				// RestYearResult, not null. Fields are set in order, so a missing key leaves only
				// the fields before it filled.
				exRRFilesSaveIsOK = new RestYearResult();
				jo = new JSONObject(result);
				JSONObject resultJSONObject = jo
						.getJSONObject("GetRestInfoResult");
				exRRFilesSaveIsOK.setIsOk(resultJSONObject.getString("IsOK"));
				exRRFilesSaveIsOK.setMsg(resultJSONObject.getString("Msg"));
				// 休假时数
				exRRFilesSaveIsOK.setLastRestHours(resultJSONObject
						.getString("LAST_REST_HOURS"));
				exRRFilesSaveIsOK.setLeaveHours(resultJSONObject
						.getString("LEAVE_HOURS"));
				exRRFilesSaveIsOK.setRemainHours(resultJSONObject
						.getString("REMAIN_HOURS"));
				exRRFilesSaveIsOK.setRestHours(resultJSONObject
						.getString("REST_HOURS"));
				// 说明提示
				exRRFilesSaveIsOK.setDescTitle(resultJSONObject
						.getString("DescTitle"));
				// 说明办法链接
				exRRFilesSaveIsOK.setDescURL(resultJSONObject
						.getString("DescURL"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return exRRFilesSaveIsOK;
	}

	// //////////////////////////// 临时工卡信息
	public GetTempCardInfoResult parseTempCardInfoResult(String urlString) {
		String result = requestRaw(urlString);
		GetTempCardInfoResult getTempCardInfoResult = null;
		if (result != null) {
			JSONObject jo;
			try {
				jo = new JSONObject(result);
				// This instance is kept only when the key is missing. Otherwise the fastjson
				// result on the next line replaces it.
				getTempCardInfoResult = new GetTempCardInfoResult();
				// The GetTempCardInfoResult value is passed to fastjson as text, but only
				// org.json's JSONException is caught here. An error raised inside fastjson is its
				// own runtime exception, so it is not caught and reaches the caller. If the key is
				// missing, getString throws first, and the empty object created on the line above
				// is returned instead of null.
				getTempCardInfoResult = JSON.parseObject(
						jo.getString("GetTempCardInfoResult"),
						GetTempCardInfoResult.class);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getTempCardInfoResult;
	}

	// ////////////////////////////////监察室
	public CommonResult parseFirstStepInResult(String urlString) {
		String result = requestRaw(urlString);
		CommonResult CommonResult = null;

		if (result != null) {

			try {
				JSONObject jo = new JSONObject(result);
				// The result is created after the body parses, so a malformed body returns null.
				// IsOK and Msg are stored before NextAction is read, so they remain set if
				// NextAction is missing. Every exception type is caught, not only JSONException.
				CommonResult = new CommonResult();

				JSONObject resultJSONObject = jo
						.getJSONObject("APPFirstStepInResult");

				String isOk = resultJSONObject.getString("IsOK");
				String msg = resultJSONObject.getString("Msg");

				CommonResult.setIsOk(isOk);
				CommonResult.setMsg(msg);
				// 根据不同页面返回值
				CommonResult.setNextAction(resultJSONObject
						.getString("NextAction"));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return CommonResult;
	}

	// ///////////////////////// 新闻列表获取
	public GetNewsList parseNewsList2(String urlString) {
		String result = requestRaw(urlString);
		GetNewsList resultJSONObject;
		resultJSONObject = null;
		if (result != null) {
			// The whole body is mapped onto GetNewsList, with no result key unwrapped first and no
			// catch around it. A malformed body therefore throws to the caller. Null comes back
			// only when requestRaw returns null.
			resultJSONObject = JSON.parseObject(result, GetNewsList.class);
		}

		return resultJSONObject;
	}

	// /////////////////////////////////////////////////////////////////////
	// 下载应用
	public CommonResult parseDownloadAppResult(String urlString) {
		String result = requestRaw(urlString);
		CommonResult CommonResult = null;

		if (result != null) {

			try {
				// The result is created before parsing, so a malformed body returns an empty
				// CommonResult, not null. IsOK and Msg are set together, only after both have been
				// read.
				CommonResult = new CommonResult();
				JSONObject jo = new JSONObject(result);

				JSONObject resultJSONObject = jo
						.getJSONObject("DownloadAPPResult");

				String isOk = resultJSONObject.getString("IsOK");
				String msg = resultJSONObject.getString("Msg");
				CommonResult.setIsOk(isOk);
				CommonResult.setMsg(msg);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return CommonResult;
	}

	// ////////////////////////////单一文章点赞
	public HappyTimePraiseResult parsePraiseResult2(String urlString) {
		String result = requestRaw(urlString);
		HappyTimePraiseResult happyTimePraiseResult;
		happyTimePraiseResult = null;

		if (result != null) {
			happyTimePraiseResult = new HappyTimePraiseResult();
			JSONObject jt = null;
			try {
				jt = new JSONObject(result);
				JSONObject jo = jt.getJSONObject("SetPraiseResult");
				String isOk = jo.getString("IsOK");
				// 成功或失败的提示
				String msg = jo.getString("Msg");
				String serverIp = jo.getString("SERVER_IP");
				String resFlag = jo.getString("res_flag");
				// All four values are read before any is stored. A single missing key therefore
				// leaves the whole non-null result blank instead of partly filled.
				happyTimePraiseResult.setIsOk(isOk);
				happyTimePraiseResult.setMsg(msg);
				happyTimePraiseResult.setServerIp(serverIp);
				happyTimePraiseResult.setResFlag(resFlag);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return happyTimePraiseResult;
	}

	// ///////////////////////////////////GetBooks获取图书信息
	public MCCourseSerie parseBookSeries(String urlString) {
		String result = requestRaw(urlString);
		MCCourseSerie courseSeries = null;
		if (result != null) {
			// The result is created before parsing, so a malformed body returns an empty
			// MCCourseSerie with only what was read before the failure.
			courseSeries = new MCCourseSerie();
			try {
				JSONObject resultJSONObject = new JSONObject(result);
				resultJSONObject = resultJSONObject
						.getJSONObject("GetBooksByTypeDetailResult");

				courseSeries.setIsOK(resultJSONObject.getString("IsOK"));
				courseSeries.setMsg(resultJSONObject.getString("Msg"));

				JSONArray jsonArray = resultJSONObject.getJSONArray("BookList");
				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject resultJSONObjectItem = jsonArray
							.getJSONObject(i);
					BookInfo bookInfo = new BookInfo();
					bookInfo.setAuthor(resultJSONObjectItem.getString("AUTHOR"));
					bookInfo.setBookType(resultJSONObjectItem
							.getString("BOOK_TYPE"));
					bookInfo.setBriefInfo(resultJSONObjectItem
							.getString("BRIEF_INTRO"));
					bookInfo.setBookCoverUrl(resultJSONObjectItem
							.getString("COVER_URL"));
					bookInfo.setDownTimes(resultJSONObjectItem
							.getString("DOWN_TIMES"));
					bookInfo.setBookId(resultJSONObjectItem.getString("ID"));
					bookInfo.setIsDown(resultJSONObjectItem.getString("IS_DOWN"));
					bookInfo.setIsNew(resultJSONObjectItem.getString("IS_NEW"));
					bookInfo.setIsOnline(resultJSONObjectItem
							.getString("IS_ONLINE"));
					bookInfo.setLookTimes(resultJSONObjectItem
							.getString("LOOK_TIMES"));
					bookInfo.setPrice(resultJSONObjectItem.getString("PRICE"));
					bookInfo.setPublishTime(resultJSONObjectItem
							.getString("PUBLISH_TIME"));
					bookInfo.setShowSize(resultJSONObjectItem.getString("SIZE"));
					bookInfo.setStyleFlag(resultJSONObjectItem
							.getString("STYLE_FLAG"));
					bookInfo.setSummary(resultJSONObjectItem
							.getString("SUMMARY"));
					bookInfo.setTitle(resultJSONObjectItem.getString("TITLE"));
					bookInfo.setType(resultJSONObjectItem.getString("TYPE"));
					bookInfo.setUpTiems(resultJSONObjectItem
							.getString("UP_TIMES"));
					bookInfo.setWebUrl(resultJSONObjectItem
							.getString("WEB_URL"));
					// Each book is appended to the list that getBooks returns, rather than
					// collected and set at the end as the other parsers do. This requires getBooks
					// to return a non-null list that accepts additions.
					courseSeries.getBooks().add(bookInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			courseSeries = null;
		}
		return courseSeries;
	}

	// ///////////////////////////////////////
	// 绩效考核信息
	public PerformanceInfoList parsePerformanceInfoList(String urlString) {
		// The result is built before the request and is dropped only when the response is null.
		// The detail list is attached only after every entry parses; IsOK and Msg are set before
		// that.
		PerformanceInfoList performanceInfoList = new PerformanceInfoList();
		List<PerformanceInfo> performanceInfolist = new ArrayList<PerformanceInfo>();
		String result = requestRaw(urlString);
		if (result != null) {
			JSONObject jo = null;
			try {
				jo = new JSONObject(result);
				JSONObject getUserAwardResultJSONObject = jo
						.getJSONObject("GetAssessInfoResult");
				// 是否正确获取数据
				performanceInfoList.setIsOk(getUserAwardResultJSONObject
						.getString("IsOK"));
				// 提示信息
				performanceInfoList.setMsg(getUserAwardResultJSONObject
						.getString("Msg"));

				JSONArray performanceJsonArray = getUserAwardResultJSONObject
						.getJSONArray("AssessDetail");
				for (int i = 0; i < performanceJsonArray.length(); i++) {
					PerformanceInfo performanceInfo = new PerformanceInfo();
					JSONObject prizeJSONObject = performanceJsonArray
							.getJSONObject(i);
					// 年份
					performanceInfo.setYear(prizeJSONObject
							.getString("YEAR_NO"));
					// 期别
					performanceInfo.setYearPeriod(prizeJSONObject
							.getString("YEAR_PERIOD"));
					// 考核等级
					performanceInfo.setAssessLevel(prizeJSONObject
							.getString("ASSESS_LEVEL"));
					performanceInfolist.add(performanceInfo);

				}
				performanceInfoList.setPerformanceInfolist(performanceInfolist);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			performanceInfoList = null;
		}
		return performanceInfoList;
	}

	// /////////////////////////// SubmitSignConfirm
	public CommonResult parseSignConfirmResult(String urlString) {
		String result = requestRaw(urlString);
		CommonResult confirmResultinfo = null;
		if (result != null) {
			// The result is created before parsing, so a malformed body returns an empty
			// CommonResult, not null.
			confirmResultinfo = new CommonResult();
			try {
				JSONObject jsonObjectResult = new JSONObject(result);
				JSONObject confirmResultinfoJsonObject = jsonObjectResult
						.getJSONObject("SubmitSignConfirmResult");
				confirmResultinfo.setIsOk(confirmResultinfoJsonObject
						.getString("IsOK"));
				confirmResultinfo.setMsg(confirmResultinfoJsonObject
						.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			confirmResultinfo = null;
		}
		return confirmResultinfo;
	}

	// //////////////////////////GetTests获取问卷调查
	public HappyTimeQuestionResult parseHappyTimeQuestionResult(String urlString) {
		String result = requestRaw(urlString);
		HappyTimeQuestionResult happyTimeQuestionResult = null;
		if (result != null) {
			try {
				// The result is created before parsing, so a malformed body returns an empty
				// object, not null. Test id, topic count and time limit are set first. The topic
				// list is attached only after every topic and every answer inside it has parsed.
				happyTimeQuestionResult = new HappyTimeQuestionResult();
				JSONObject jo = new JSONObject(result);
				JSONObject getTestsResultJsonObject = jo
						.getJSONObject("GetTestsResult");
				// 是否成功
				happyTimeQuestionResult.setIsOk(getTestsResultJsonObject
						.getString("IsOK"));
				// 提示语句
				happyTimeQuestionResult.setMsg(getTestsResultJsonObject
						.getString("Msg"));
				// 问卷id
				happyTimeQuestionResult.setTestId(getTestsResultJsonObject
						.getString("test_id"));
				// 题目数量
				happyTimeQuestionResult.setTopicQty(getTestsResultJsonObject
						.getString("topic_qty"));
				// 限制秒数
				happyTimeQuestionResult.setLimitSeconds(getTestsResultJsonObject
						.getString("limit_seconds"));
				// 题目集合
				JSONArray happyTimeTopicArray = getTestsResultJsonObject
						.getJSONArray("topic_list");

				List<HappyTimeTopicList> happyTimeTopicList = new ArrayList<HappyTimeTopicList>();
				for (int i = 0; i < happyTimeTopicArray.length(); i++) {

					HappyTimeTopicList happyTimeTopic = new HappyTimeTopicList();
					JSONObject happyTimeTopicObject = happyTimeTopicArray
							.getJSONObject(i);
					// 图片
					happyTimeTopic.setPicUrl(happyTimeTopicObject
							.getString("pic_url"));
					// 标题
					happyTimeTopic.setTitle(happyTimeTopicObject
							.getString("title"));
					// 问题ID
					happyTimeTopic.setTopicId(happyTimeTopicObject
							.getString("topic_id"));

					JSONArray answerJsonArray = happyTimeTopicObject
							.getJSONArray("answer_list");
					List<HappyTimeAnswerList> answerList = new ArrayList<HappyTimeAnswerList>();
					for (int j = 0; j < answerJsonArray.length(); j++) {

						HappyTimeAnswerList happyTimeAnswerList = new HappyTimeAnswerList();

						JSONObject answerObject = answerJsonArray
								.getJSONObject(j);
						// 描述
						happyTimeAnswerList.setDesc(answerObject
								.getString("desc"));
						// 顺序
						happyTimeAnswerList.setOrder(answerObject
								.getString("order"));
						// 图片
						happyTimeAnswerList.setPicUrl(answerObject
								.getString("pic_url"));
						// 得分
						happyTimeAnswerList.setScore(answerObject
								.getString("score"));
						// 答案id
						happyTimeAnswerList.setAnswerId(answerObject
								.getString("id"));

						answerList.add(happyTimeAnswerList);
					}
					// The answers are attached to their topic only after all of them parse. A bad
					// answer therefore abandons the whole topic list, not just that topic.
					happyTimeTopic.setHappyTimeAnswerList(answerList);
					happyTimeTopicList.add(happyTimeTopic);
				}
				happyTimeQuestionResult
						.setHappyTimeTopicList(happyTimeTopicList);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return happyTimeQuestionResult;
	}

	/**
	 * 处理返回的数据
	 */
    /**
     * 检测是否首次登录
     * 
     * @return CommonResult 返回类型
     */
    public CommonResult parseCheckFirstLogin(String result) {
        // Stays null only when requestRaw gives null; a missing CheckIsFirstLoginResult, IsOK or
        // Msg returns a result holding the fields read so far.
        CommonResult commonResult = null;
        JSONObject key = null;
        String s = requestRaw(result);
        if (s != null) {
            commonResult = new CommonResult();
            try {
                key = new JSONObject(s);
                // IsOK and Msg sit inside a CheckIsFirstLoginResult object, so the variable is
                // rebound to that inner object before reading them.
                key = key.getJSONObject("CheckIsFirstLoginResult");
                commonResult.setIsOk(key.getString("IsOK"));
                commonResult.setMsg(key.getString("Msg"));
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return commonResult;
    }
    
    public GetNewsList parseNewsList3(String result) {
        GetNewsList getNewsList = null;
        String s = requestRaw(result);
        if (s != null) {
            // fastjson binds the whole text here with no try block, so a binding error reaches the
            // caller; requestRaw giving null returns null.
            getNewsList = JSON.parseObject(s, GetNewsList.class);
        }
        return getNewsList;
    }

    /**
     * Returns null only when requestRaw gives null. The sections are read in the order station,
     * salary, line, and each is attached only after its loop ends, so a missing key keeps the
     * sections already attached and drops the rest.
     */
    public CheckMountGuard parseMountGuard(String result) {
        CheckMountGuard checkMountGuard = null;
        String s = requestRaw(result);
        if (s != null) {
            checkMountGuard = new CheckMountGuard();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject data = jsonObject.getJSONObject("GetEmpStationInfoResult");
                checkMountGuard.setIsOk(data.getString("IsOK"));
                checkMountGuard.setMsg(data.getString("Msg"));
                CheckMountGuardDeptInfo checkMountGuardDeptInfo = new CheckMountGuardDeptInfo();
                CheckMountGuardLineInfo checkMountGuardLineInfo = new CheckMountGuardLineInfo();
                CheckMountGuardStationInfo checkMountGuardStationInfo = new CheckMountGuardStationInfo();
                JSONArray ArrageStationInfo = data.getJSONArray("ArrageStationInfo");
                if (ArrageStationInfo != null) {
                    for (int i = 0; i < ArrageStationInfo.length(); i++) {
                        JSONObject stationObject = ArrageStationInfo.getJSONObject(i);
                        checkMountGuardStationInfo.setStationName(stationObject.getString("StationName"));
                        checkMountGuardStationInfo.setKeyStation(stationObject.getString("KeyStation"));
                        checkMountGuardStationInfo.setWorkSiteMatching(stationObject.getString("StationMatch"));
                        checkMountGuardStationInfo.setSkillLevel(stationObject.getString("SkillLevel"));
                        checkMountGuardStationInfo.setRainingFlag(stationObject.getString("TrainFlag"));
                        checkMountGuardStationInfo.setTrainingCycleTime(stationObject.getString("TrainCycle"));
                    }
                    checkMountGuard.setCheckMountGuardStationInfo(checkMountGuardStationInfo);
                }
                JSONArray KeyStationSalaryInfo = data.getJSONArray("KeyStationSalaryInfo");
                if (KeyStationSalaryInfo != null) {
                    for (int i = 0; i < KeyStationSalaryInfo.length(); i++) {
                        JSONObject salaryObject = KeyStationSalaryInfo.getJSONObject(i);
                        checkMountGuardDeptInfo.setExceptionType(salaryObject.getString("ExceptionType"));
                        checkMountGuardDeptInfo.setExceptionReason(salaryObject.getString("ExceptionDesc"));
                        checkMountGuardDeptInfo.setAffirmStation(salaryObject.getString("ConfirmStatus"));
                        checkMountGuardDeptInfo.setWhetherHavePay(salaryObject.getString("IsSalary"));
                    }
                    checkMountGuard.setCheckMountGuardDeptInfo(checkMountGuardDeptInfo);
                }
                JSONArray LineInfo = data.getJSONArray("LineInfo");
                if (LineInfo != null) {
                    for (int i = 0; i < LineInfo.length(); i++) {
                        JSONObject lineObject = LineInfo.getJSONObject(i);
                        checkMountGuardLineInfo.setLineName(lineObject.getString("LineName"));
                        checkMountGuardLineInfo.setHaveMoney(lineObject.getString("HaveMoney"));
                        checkMountGuardLineInfo.setFloorName(lineObject.getString("FloorName"));
                        checkMountGuardLineInfo.setMfgProcess(lineObject.getString("MFGProcess"));
                        checkMountGuardLineInfo.setPreLine(lineObject.getString("PreLine"));
                        checkMountGuardLineInfo.setLineType(lineObject.getString("LineType"));
                    }
                    checkMountGuard.setCheckMountGuardLineInfo(checkMountGuardLineInfo);
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return checkMountGuard;
    }
    
    public HappyTimeTestGetResult parseTestResult(String result) {
        // Created up front and nulled only when requestRaw gives null, so a parse failure still
        // returns this instance with the header fields read so far.
        HappyTimeTestGetResult HappyTimeTestGetResult = new HappyTimeTestGetResult();
        List<HappyTiemStandardList> list = new ArrayList<HappyTiemStandardList>();
        String s = requestRaw(result);
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject resultObject = jsonObject.getJSONObject("GetTestResultResult");
                HappyTimeTestGetResult.setIsOk(resultObject.getString("IsOK"));
                HappyTimeTestGetResult.setMsg(resultObject.getString("Msg"));
                HappyTimeTestGetResult.setResReport(resultObject.getString("res_report"));
                HappyTimeTestGetResult.setServerIp(resultObject.getString("SERVER_IP"));
                HappyTimeTestGetResult.setResDetail(resultObject.getString("res_detail"));
                HappyTimeTestGetResult.setUserNo(resultObject.getString("user_no"));
                JSONArray testlibrary = resultObject.getJSONArray("standard_list");
                for (int i = 0; i < testlibrary.length(); i++) {
                    HappyTiemStandardList HappyTiemStandardList = new HappyTiemStandardList();
                    JSONObject testObject = testlibrary.getJSONObject(i);
                    HappyTiemStandardList.setMaxScore(testObject.getString("max_score"));
                    HappyTiemStandardList.setMinScore(testObject.getString("min_score"));
                    HappyTiemStandardList.setRes(testObject.getString("res"));
                    list.add(HappyTiemStandardList);
                }
                // The list is attached only after every entry parses, so a failure in any entry
                // leaves it unset even though earlier entries were read.
                HappyTimeTestGetResult.setHappyTiemStandardList(list);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        } else {
            HappyTimeTestGetResult = null;
        }
        return HappyTimeTestGetResult;
    }
    
    /**
     * Title, Rows and Cols are all read as strings; a missing key or SeriesList stops parsing and
     * keeps what was set before it.
     */
    public MCCourseSeries parseSeriesHome(String result) {
        MCCourseSeries courseSeries = null;
        String s = requestRaw(result);
        if (s != null) {
            courseSeries = new MCCourseSeries();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject resultObject = jsonObject.getJSONObject("GetSeriesHomeResult");
                courseSeries.setIsOK(resultObject.getString("IsOK"));
                courseSeries.setMsg(resultObject.getString("Msg"));
                courseSeries.setSeriesName(resultObject.getString("Title"));
                courseSeries.setRowNum(resultObject.getString("Rows"));
                courseSeries.setColumnNum(resultObject.getString("Cols"));
                JSONArray seriesList = resultObject.getJSONArray("SeriesList");
                for (int i = 0; i < seriesList.length(); i++) {
                    JSONObject seriesObject = seriesList.getJSONObject(i);
                    MCCourseSerie courseSerie = new MCCourseSerie();
                    courseSerie.setSerieId(seriesObject.getString("Series_ID"));
                    courseSerie.setSerieName(seriesObject.getString("Series_Name"));
                    courseSerie.setSerieCover(seriesObject.getString("Conver_URL"));
                    // Entries are appended one at a time, so after a failure the series keeps
                    // every entry read before it.
                    courseSeries.getSerieList().add(courseSerie);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return courseSeries;
    }

    /**
     * Every header key and the List array are required; the first missing one stops parsing, and
     * the order keeps the fields set before it.
     */
    public Order parseOrder(String result) {
        Order order = null;
        String s = requestRaw(result);
        if (s != null) {
            order = new Order();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject resultObject = jsonObject.getJSONObject("GetOrderResult");
                order.setIsOk(resultObject.getString("IsOK"));
                order.setMsg(resultObject.getString("Msg"));
                order.setContent(resultObject.getString("Descn"));
                order.setCost(resultObject.getString("Cost"));
                order.setOrderNO(resultObject.getString("OrderNO"));
                order.setStatus(resultObject.getString("Status"));
                order.setTime(resultObject.getString("Time"));
                order.setTheme(resultObject.getString("Title"));
                order.setType(resultObject.getString("Type"));
                order.setAliPayNo(resultObject.getString("PayNO"));
                order.setPhone(resultObject.getString("Tel"));
                JSONArray list = resultObject.getJSONArray("List");
                List<OrderChange> orderChange = new ArrayList<OrderChange>();
                for (int i = 0; i < list.length(); i++) {
                    // An element of List that is not a JSON object raises ClassCastException,
                    // which is not caught here.
                    JSONObject tempJson = (JSONObject)list.get(i);
                    OrderChange change = new OrderChange();
                    change.setDescn(tempJson.getString("Cont"));
                    change.setTime(tempJson.getString("Time"));
                    orderChange.add(change);
                }
                // Set only after every change entry parses; a missing List or a bad entry returns
                // the order with its header fields and no changes.
                order.setOrderChanges(orderChange);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return order;
    }

    /**
     * 获取归还鞋箱数据，解析失败时返回 null
     */
    public ReturnBoxInfoResult parseReturnBoxInfo(String result) {
        ReturnBoxInfoResult returnBoxInfoResult = null;
        String s = requestRaw(result);
        if (s != null) {
            // Filled in a separate local so that returnBoxInfoResult stays null until the last
            // step has succeeded.
            ReturnBoxInfoResult parsed = new ReturnBoxInfoResult();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject resultObject = jsonObject.getJSONObject("GetShoeBoxReturntInfoResult");
                parsed.setIsOk(resultObject.getString("IsOK"));
                parsed.setMsg(resultObject.getString("Msg"));
                parsed.setEmp_no(resultObject.getString("strEmpNO"));
                parsed.setGate_site(resultObject.getString("strInOutGate"));
                parsed.setWork_area(resultObject.getString("strWorkArea"));
                JSONArray ShoeBoxCodeList = resultObject.getJSONArray("ShoeBoxCodeList");
                List<ShoeCaseInfo> shoeCaseInfos = new ArrayList<ShoeCaseInfo>();
                // Every box entry needs both strShoeBoxID and strShoeBox_Area; one missing key
                // makes the whole method return null.
                for (int i = 0; i < ShoeBoxCodeList.length(); i++) {
                    JSONObject boxCodeObject = ShoeBoxCodeList.getJSONObject(i);
                    ShoeCaseInfo shoeCaseInfo = new ShoeCaseInfo();
                    shoeCaseInfo.setShoeCaseNo(boxCodeObject.getString("strShoeBoxID"));
                    shoeCaseInfo.setShoeCaseArea(boxCodeObject.getString("strShoeBox_Area"));
                    shoeCaseInfos.add(shoeCaseInfo);
                }
                parsed.setShoeBoxList(shoeCaseInfos);
                JSONArray ShoeBoxReturntType = resultObject.getJSONArray("ShoeBoxReturntType");
                List<SimpleKeyValue> simpleKeyValues = new ArrayList<SimpleKeyValue>();
                // Each return type entry needs ID and VAL; one missing key makes the whole method
                // return null.
                for (int i = 0; i < ShoeBoxReturntType.length(); i++) {
                    JSONObject jsonObject2 =
                            ShoeBoxReturntType.getJSONObject(i);
                    SimpleKeyValue simpleKeyValue = new SimpleKeyValue();
                    simpleKeyValue.setKey(jsonObject2.getString("ID"));
                    simpleKeyValue.setValue(jsonObject2.getString("VAL"));
                    simpleKeyValues.add(simpleKeyValue);
                }
                parsed.setReturnTypeList(simpleKeyValues);
                // The result is published only after every field and both lists have parsed, so a
                // failure at any step leaves the method returning null instead of a half-filled
                // object.
                returnBoxInfoResult = parsed;
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return returnBoxInfoResult;
    }
    
    public HappyTimeWisdomRingResult parseWisdomRingResult(String result) {
        String s = requestRaw(result);
        HappyTimeWisdomRingResult happyTimeWisdomRingResult = null;
        if (s != null) {
            try {
                // Created inside the try but before parsing, so any non-null text yields a
                // non-null result, even text that is not JSON; fields read before a failure stay
                // set.
                happyTimeWisdomRingResult = new HappyTimeWisdomRingResult();
                JSONObject jsonObject = new JSONObject(s);
                jsonObject = jsonObject.getJSONObject("GetRingResultResult");
                happyTimeWisdomRingResult.setIsOk(jsonObject.getString("IsOK"));
                happyTimeWisdomRingResult.setMsg(jsonObject.getString("Msg"));
                happyTimeWisdomRingResult.setResult(jsonObject.getString("result"));
                happyTimeWisdomRingResult.setNum(jsonObject.getString("num"));
                happyTimeWisdomRingResult.setRewardPic(jsonObject.getString("reward_pic"));
                happyTimeWisdomRingResult.setRewardType(jsonObject.getString("reward_type"));
               } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return happyTimeWisdomRingResult;
    }
    public CommonResult parsePreAddCost(String result) {
        String s = requestRaw(result);
        CommonResult commonResult = null;
        if (s != null) {
            commonResult = new CommonResult();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject resultObject = jsonObject.getJSONObject("PreAddCostResult");
                commonResult.setIsOk(resultObject.getString("IsOK"));
                commonResult.setMsg(resultObject.getString("Msg"));
                // NextAction is required; when it is missing the exception comes after IsOK and
                // Msg are set, so the returned result has those two and no next action.
                commonResult.setNextAction(resultObject.getString("NextAction"));
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return commonResult;
    }

    /**
     * All six keys are required; the first missing one stops parsing, and the result keeps the
     * fields set before it.
     */
    public ShareInfo parseShareInfo(String result) {
        String s = requestRaw(result);
        ShareInfo shareInfo = null;
        if (s != null) {
            shareInfo = new ShareInfo();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject resultObject = jsonObject.getJSONObject("GetShareInfoResult");
                shareInfo.setIsOk(resultObject.getString("IsOK"));
                shareInfo.setMsg(resultObject.getString("Msg"));
                shareInfo.setContent(resultObject.getString("Content"));
                shareInfo.setIconURL(resultObject.getString("IconURL"));
                shareInfo.setPageURL(resultObject.getString("PageURL"));
                shareInfo.setTitle(resultObject.getString("Title"));
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return shareInfo;
    }

    public CommonResult parseSetPassword(String result) {
        String s = requestRaw(result);
        CommonResult commonResult = null;
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // Created only after the text parses as JSON. Text that is not JSON returns null,
                // while a missing SetPWDNewResult, IsOK or Msg returns an empty or partly filled
                // CommonResult.
                commonResult = new CommonResult();
                jsonObject = jsonObject.getJSONObject("SetPWDNewResult");
                String IsOK = jsonObject.getString("IsOK");
                String Msg = jsonObject.getString("Msg");
                
                commonResult.setIsOk(IsOK);
                commonResult.setMsg(Msg);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return commonResult;
    }
    
    public HappyTimeTitleList parseTestListPage(String result) {
        // Created up front and nulled only when requestRaw gives null, so a parse failure still
        // returns this instance with whatever IsOK and Msg were read.
        HappyTimeTitleList HappyTimeTitleList = new HappyTimeTitleList();
        List<HappyTimeTitleListInfo> list = new ArrayList<HappyTimeTitleListInfo>();
        String s = requestRaw(result);
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject resultObject = jsonObject.getJSONObject("GetTestListPageResult");
                HappyTimeTitleList.setIsOk(resultObject.getString("IsOK"));
                HappyTimeTitleList.setMsg(resultObject.getString("Msg"));
                JSONArray testlibrary = resultObject.getJSONArray("testlibrary");
                for (int i = 0; i < testlibrary.length(); i++) {
                    HappyTimeTitleListInfo happyTimeTitleListInfo = new HappyTimeTitleListInfo();
                    JSONObject testObject = testlibrary.getJSONObject(i);
                    happyTimeTitleListInfo.setPraiseTimes(testObject.getString("praise_times"));
                    happyTimeTitleListInfo.setTestId(testObject.getString("test_id"));
                    happyTimeTitleListInfo.setTestName(testObject.getString("test_name"));
                    happyTimeTitleListInfo.setTestTimes(testObject.getString("test_times"));
                    happyTimeTitleListInfo.setTypeId(testObject.getString("type_id"));
                    happyTimeTitleListInfo.setTypeName(testObject.getString("type_name"));
                    happyTimeTitleListInfo.setPraiseFlag(testObject.getString("praise_flag"));
                    happyTimeTitleListInfo.setIsNew(testObject.getString("is_new"));
                    list.add(happyTimeTitleListInfo);
                }
                // Attached only after every test entry parses; a failure in any entry leaves the
                // list unset.
                HappyTimeTitleList.setHappyTimeTitleInfolist(list);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        } else {
            HappyTimeTitleList = null;
        }
        return HappyTimeTitleList;
    }
    
    public MCCourseSeries parseBooksByType2(String result) {
        MCCourseSeries bookSeries = null;
        String s = requestRaw(result);
        if(s != null) {
            bookSeries = new MCCourseSeries();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject resultObject = jsonObject.getJSONObject("GetBooksByTypeTotalResult");
                bookSeries.setIsOK(resultObject.getString("IsOK"));
                bookSeries.setMsg(resultObject.getString("Msg"));
                JSONArray bookTypes = resultObject.getJSONArray("BookType");
                for (int i = 0; i < bookTypes.length(); i++) {
                    JSONObject obj = bookTypes.getJSONObject(i);
                    MCCourseSerie bookSerie = new MCCourseSerie();
                    bookSerie.setSerieId(obj.getString("TypeID"));
                    bookSerie.setSerieName(obj.getString("TypeName"));
                    // Every type must carry a BookList array; a missing one ends parsing for this
                    // type and all later ones.
                    JSONArray bookList = obj.getJSONArray("BookList");
                    for (int j = 0; j < bookList.length(); j++) {
                        BookInfo info = new BookInfo();
                        JSONObject bookItem = bookList.getJSONObject(j);
                        info.setAuthor(bookItem.getString("AUTHOR"));
                        info.setBookType(bookItem.getString("BOOK_TYPE"));
                        info.setBriefInfo(bookItem.getString("BRIEF_INTRO"));
                        info.setBookCoverUrl(bookItem.getString("COVER_URL"));
                        info.setDownTimes(bookItem.getString("DOWN_TIMES"));
                        info.setBookId(bookItem.getString("ID"));
                        info.setIsDown(bookItem.getString("IS_DOWN"));
                        info.setIsNew(bookItem.getString("IS_NEW"));
                        info.setIsOnline(bookItem.getString("IS_ONLINE"));
                        info.setLookTimes(bookItem.getString("LOOK_TIMES"));
                        info.setPrice(bookItem.getString("PRICE"));
                        info.setPublishTime(bookItem.getString("PUBLISH_TIME"));
                        info.setShowSize(bookItem.getString("SIZE"));
                        info.setStyleFlag(bookItem.getString("STYLE_FLAG"));
                        info.setSummary(bookItem.getString("SUMMARY"));
                        info.setTitle(bookItem.getString("TITLE"));
                        info.setType(bookItem.getString("TYPE"));
                        info.setUpTiems(bookItem.getString("UP_TIMES"));
                        info.setWebUrl(bookItem.getString("WEB_URL"));
                        bookSerie.getBooks().add(info);
                    }
                    // A type is appended only after all of its books parse, so after a failure the
                    // result holds the complete types read before it and nothing of the failing
                    // one.
                    bookSeries.getSerieList().add(bookSerie);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        return bookSeries;
    }
    
    /**
     * flag must not be null. "1" or "2" puts that digit in front of each order's Status, for
     * example flag "2" and Status "3" give "23"; "0" keeps Status as it is; any other value leaves
     * Status unset.
     */
    public OrderListResult parseOrderList(String result, String flag) {
        String s = requestRaw(result);
        OrderListResult orderListResult = null;
        if (s != null) {
            orderListResult = new OrderListResult();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject resultObject = jsonObject.getJSONObject("GetOrderListResult");
                orderListResult.setIsOk(resultObject.getString("IsOK"));
                orderListResult.setMsg(resultObject.getString("Msg"));
                // Orders are read only when IsOK is exactly "1"; otherwise the result carries IsOK
                // and Msg and no order list.
                if ("1".equals(orderListResult.getIsOk())) {
                    JSONArray list = resultObject.getJSONArray("List");
                    List<Order> orders = new ArrayList<Order>();
                    for (int i = 0; i < list.length(); i++) {
                        // An element of List that is not a JSON object raises ClassCastException,
                        // which this method does not catch.
                        JSONObject tempJson = (JSONObject)list.get(i);
                        Order order = new Order();
                        order.setContent(tempJson.getString("Descn"));
                        order.setCost(tempJson.getString("Cost"));
                        order.setOrderNO(tempJson.getString("OrderNO"));
                        if (flag.equals("1")) {
                            order.setStatus("1" + tempJson.getString("Status"));
                        } else if (flag.equals("2")) {
                            order.setStatus("2" + tempJson.getString("Status"));
                        } else if (flag.equals("0")) {
                            order.setStatus(tempJson.getString("Status"));
                        }
                        order.setTime(tempJson.getString("Time"));
                        order.setTheme(tempJson.getString("Title"));
                        order.setType(tempJson.getString("Type"));
                        order.setEmpNo(tempJson.getString("UserNO"));
                        order.setStars(tempJson.getString("Stars"));
                        orders.add(order);
                    }
                    // Set only after the whole list parses, so one bad order leaves the result
                    // without any orders.
                    orderListResult.setOrders(orders);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return orderListResult;
    }
    
    public RewardInfoResult parseRewardInfo(String result) {
        RewardInfoResult rewardInfoResult = null;
        String s = requestRaw(result);
        if (s != null) {
            rewardInfoResult = new RewardInfoResult();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject childJson = jsonObject.getJSONObject("GetRewardInfoResult");
                rewardInfoResult.setIsOk(childJson.getString("IsOK"));
                rewardInfoResult.setMsg(childJson.getString("Msg"));
                // Details are read only when IsOK is "1"; any other value returns just IsOK and
                // Msg.
                if(rewardInfoResult.getIsOk().equals("1")) {
                    JSONArray rewardDetail = childJson.getJSONArray("RewardDetail");
                    if(rewardDetail != null) {
                        List<RewardDetail> details = new ArrayList<RewardDetail>();
                        for (int i = 0; i < rewardDetail.length(); i++) {
                            JSONObject detailJson = rewardDetail.getJSONObject(i);
                            RewardDetail detail = new RewardDetail();
                            detail.setReward_date(detailJson.getString("REWARD_DATE"));
                            detail.setReward_name(detailJson.getString("REWARD_NAME"));
                            detail.setReward_reason(detailJson.getString("REWARD_REASON"));
                            detail.setReward_status(detailJson.getString("REWARD_STATUS"));
                            detail.setReward_type(detailJson.getString("REWARD_TYPE"));
                            details.add(detail);
                        }
                        // Attached only after every detail parses, so a bad entry leaves the
                        // result with no list.
                        rewardInfoResult.setList(details);
                    }
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return rewardInfoResult;
    }
    
    public GetThemeBGInfoResult parseThemeBackground(String result) {
        String s = requestRaw(result);
        GetThemeBGInfoResult getThemeBGInfoResult = null;
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // This empty instance is what gets returned when GetThemeBGInfoResult is missing,
                // because getString on the next line throws before the reassignment.
                getThemeBGInfoResult = new GetThemeBGInfoResult();
                // Only org.json's JSONException is caught here, so an error thrown by fastjson
                // while binding the inner text reaches the caller.
                getThemeBGInfoResult = JSON.parseObject(jsonObject.getString("GetThemeBGInfoResult"),GetThemeBGInfoResult.class);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return getThemeBGInfoResult;
    }
    
    /**
     * Returns null only when requestRaw gives null; a missing SetOrderStatusResult, IsOK or Msg
     * returns a result with the fields read so far.
     */
    public CommonResult parseSetOrderStatus(String result) {
        String s = requestRaw(result);
        CommonResult commonResult = null;
        if (s != null) {
            commonResult = new CommonResult();
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject resultObject = jsonObject.getJSONObject("SetOrderStatusResult");
                commonResult.setIsOk(resultObject.getString("IsOK"));
                commonResult.setMsg(resultObject.getString("Msg"));
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
        return commonResult;
    }

	/**
	 * Turns the JSON returned by requestRaw into beans, one method per service call. Each reply is
	 * wrapped in an object named after the call, such as CheckPasswordResult. A null response gives
	 * null. A parse error is printed and the method returns whatever it had filled by then, or null
	 * when the bean is created only after the body parses.
	 */

	/**
	 * The bean is created only after the body parses, so malformed or empty text returns null. A
	 * missing required key after that returns a partly filled bean.
	 */
	public CheckLoginResult parseCheckLogin(String url,String responseKey) {
		String response = requestRaw(url);
		if (response != null) {
			JSONObject json, result;
			CheckLoginResult bean = null;
			try {
				json = new JSONObject(response);
				bean = new CheckLoginResult();
				result = json.getJSONObject(responseKey);
				String isok = result.getString("IsOK");
				String msg = result.getString("Msg");
				bean.setIsOk(isok);
				bean.setMsg(msg);
				bean.setNextAction(result.getString("NextAction"));
				bean.setRoleID(result.getString("RoleID"));
				bean.setUserName(result.getString("UserName"));
				bean.setUserNO(result.getString("UserNO"));
				bean.setUserTelNum(result.getString("Telephone"));
				bean.setUid(result.getString("Uid"));
				bean.setIdCard(result.getString("IDCard"));
				bean.setWorkFactory(result.getString("WorkFactory"));
                // These three keys are optional. Every other key is required, and a missing one
                // stops parsing at that field.
                if (result.has("IsFaceChk")) {
                    bean.setIsFaceChk(result.getString("IsFaceChk"));
                }
                if (result.has("NeedFace")) {
                    bean.setNeedFace(result.getString("NeedFace"));
                }
                if (result.has("LogId")) {
                    bean.setLogId(result.getString("LogId"));
                }
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}
		return null;
	}

	/**
	 * Unlike the null checks elsewhere, an empty response also returns null. The bean exists
	 * before parsing, so a malformed body returns an empty CommonResult rather than null.
	 */
	public CommonResult parseCheckPassword(String url) {
		String response = requestRaw(url);
		CommonResult bean = null;
		if (!TextUtils.isEmpty(response)) {
			JSONObject json, result;
			bean = new CommonResult();
			try {
				json = new JSONObject(response);
				result = json.getJSONObject("CheckPasswordResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * Malformed JSON returns null because the bean is created only after the body parses. Any
	 * exception is caught, and a missing array leaves its list and every list after it unset.
	 * ExList1 fills listTwo and ExList2 fills listOne.
	 */
	public HealthInfo parseHealthInfo(String url) {
		String response = requestRaw(url);
		
		if(response != null){
			JSONObject json,result;
			HealthInfo bean = null;
			try {
				json = new JSONObject(response);
				bean = new HealthInfo();
				result = json.getJSONObject("GetPhysicalInfoNewResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
				bean.setPhysicalRes(result.getString("PHYSICAL_RES"));
				bean.setPhysicalType(result.getString("PHYSICAL_TYPE"));
				bean.setDocAdvices(result.getString("DOC_ADVICES"));
				
				//第二组 :检测结果
				JSONArray arr = result.getJSONArray("ExList1");
				// Only ExList1 items carry limits. The other two lists leave them unset.
				List<HealthInfoItem> listTwo = new ArrayList<HealthInfoItem>();
				for (int i = 0; i < arr.length(); i++) {
					HealthInfoItem item = new HealthInfoItem();
					JSONObject obj = arr.getJSONObject(i);
					item.setItem(obj.getString("ExItem"));
					item.setValue(obj.getString("ExValue"));
					item.setLimits(obj.getString("ExLimits"));
					listTwo.add(item);
				}
				bean.setListTwo(listTwo);
				
				//第一组 :基础检测信息
				arr = result.getJSONArray("ExList2");
				List<HealthInfoItem> listOne = new ArrayList<HealthInfoItem>();
				for (int i = 0; i < arr.length(); i++) {
					HealthInfoItem item = new HealthInfoItem();
					JSONObject obj = arr.getJSONObject(i);
					item.setItem(obj.getString("ExItem"));
					item.setValue(obj.getString("ExValue"));
					listOne.add(item);
				}
				bean.setListOne(listOne);
				
				//第三组 :检测项目
				arr = result.getJSONArray("NormalList");
				List<HealthInfoItem> listThree = new ArrayList<HealthInfoItem>();
				for (int i = 0; i < arr.length(); i++) {
					HealthInfoItem item = new HealthInfoItem();
					JSONObject obj = arr.getJSONObject(i);
					// The keys here are NormaItem and NormaResult, not NormalItem and
					// NormalResult, and the lookup depends on that exact spelling.
					item.setItem(obj.getString("NormaItem"));
					item.setValue(obj.getString("NormaResult"));
					listThree.add(item);
				}
				bean.setListThree(listThree);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bean;
		}
		return null;
	}

	public LeaveFormTrackingResult parseLeaveFormTracking(String url) {
		String response = requestRaw(url);
        // The url is logged before the response is checked, so it is logged even when the call
        // returns nothing.
        AppLog.debugTagged(ResponseParser.class, "请假追踪： "+url);
		if (!TextUtils.isEmpty(response)) {
			JSONObject json;
			LeaveFormTrackingResult result = null;
			try {
				result = new LeaveFormTrackingResult();
				json = new JSONObject(response);
                json = json.getJSONObject("LeaveFormTrackingResult");
                result.setIsOk(json.getString("IsOK"));
                result.setMsg(json.getString("Msg"));
                result.setFormCode(json.getString("FormCode"));
                result.setFormStatus(json.getString("FormStatus"));
				result.setLeaveType(json.getString("LeaveType"));
				result.setStartTime(json.getString("StartTime"));
				result.setEndTime(json.getString("EndTime"));
				result.setLeaveHours(json.getString("LeaveHours"));
				result.setDeputyName(json.getString("DeputyName"));
				result.setLeaveReason(json.getString("LeaveReason"));
				
				JSONArray arr = json.getJSONArray("LeaveSignLog");
				List<LeaveSignLog> leaveSignLogList = new ArrayList<LeaveSignLog>();
				if (arr.length() !=0 ) {
					for (int i = 0; i < arr.length(); i++) {
						LeaveSignLog log = new LeaveSignLog();
						JSONObject item = arr.getJSONObject(i);
						log.setRouteDesc(item.getString("ROUTE_DESC"));
						log.setOptTime(item.getString("OPT_TIME"));
						log.setRouteFlag(item.getString("ROUTE_FLAG"));
						leaveSignLogList.add(log);
					}
				}
				// An empty LeaveSignLog array still yields an empty list, never null.
				result.setLeaveSignLogList(leaveSignLogList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return result;
		}
		return null;
	}

	public PersonalTailorHome parsePersonalTailorHome(String url,Context context) {
		String response = null;
		// The path is built even for a network request because the response is saved to this same
		// file afterwards.
		String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/food/getPersonalTailorInfo.txt";
		// An empty or null url selects the cache: the last saved response is parsed and the
		// network is not called.
		if (TextUtils.isEmpty(url)) {
			response = CommonUtils.readFileToString(path); //取缓存信息
		} else {
			response = requestRaw(url);	//取网络请求信息
		}
		if (response != null) {
			JSONObject json, result;
			PersonalTailorHome bean = new PersonalTailorHome();
			try {
				json = new JSONObject(response);
				result = json.getJSONObject("GetHomepageResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
				
				//广告列表
				List<FoodBaseItem> bannerList = new ArrayList<FoodBaseItem>();
				JSONArray banner_array = result.getJSONArray("Banner");
				for (int i = 0; i < banner_array.length(); i++) {
					JSONObject banner = banner_array.getJSONObject(i);
					FoodBaseItem banner_item = new FoodBaseItem();
					// Fields map by position, not by name. Mode becomes the title, Text the price,
					// Value the icon and URL the code. Every item list below uses the same
					// mapping.
					banner_item.setTitle(banner.getString("Mode"));
					banner_item.setPrice(banner.getString("Text"));
					banner_item.setIcon(banner.getString("Value"));
					banner_item.setCode(banner.getString("URL"));
					bannerList.add(banner_item);
				}
				bean.setBanners(bannerList);
				
				//路过特色
				FoodSection passinglys = new FoodSection();
				result = json.getJSONObject("GetHomepageResult").getJSONObject("Passingly");
				// Section headers map differently from items. Mode goes to the key, Text to the
				// name, Value to more and URL to the title.
				passinglys.setKey(result.getString("Mode"));
				passinglys.setName(result.getString("Text"));
				passinglys.setMore(result.getString("Value"));
				passinglys.setTitle(result.getString("URL"));
				
				JSONArray passingly_array = result.getJSONArray("List");
				List<FoodBaseItem> itemList = new ArrayList<FoodBaseItem>();
				for (int i = 0; i < passingly_array.length(); i++) {
					JSONObject passingly = passingly_array.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setTitle(passingly.getString("Mode"));
					item.setPrice(passingly.getString("Text"));
					item.setIcon(passingly.getString("Value"));
					item.setCode(passingly.getString("URL"));
					itemList.add(item);
				}
				passinglys.setItems(itemList);
				bean.setPassingly(passinglys);
				
				//每日餐厅特色
				FoodSection repasts = new FoodSection();
				result = json.getJSONObject("GetHomepageResult").getJSONObject("Repast");
				repasts.setKey(result.getString("Mode"));
				repasts.setName(result.getString("Text"));
				repasts.setMore(result.getString("Value"));
				repasts.setTitle(result.getString("URL"));
				
				JSONArray repast_array = result.getJSONArray("List");
				List<FoodBaseItem> repastList = new ArrayList<FoodBaseItem>();
				for (int i = 0; i < repast_array.length(); i++) {
					JSONObject repast = repast_array.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setTitle(repast.getString("Mode"));
					item.setPrice(repast.getString("Text"));
					item.setIcon(repast.getString("Value"));
					item.setCode(repast.getString("URL"));
					repastList.add(item);
				}
				repasts.setItems(repastList);
				bean.setRepast(repasts);
				
				//美食无处不在
				FoodEverywhere food = new FoodEverywhere();
				result = json.getJSONObject("GetHomepageResult").getJSONObject("Everywhere");
				food.setTitle(result.getString("Mode"));
				food.setPrice(result.getString("Text"));
				food.setIcon(result.getString("Value"));
				food.setCode(result.getString("URL"));
				JSONArray food_array = result.getJSONArray("Food");
				List<FoodBaseItem> foodItemList = new ArrayList<FoodBaseItem>();
				for (int i = 0; i < food_array.length(); i++) {
					JSONObject f = food_array.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setTitle(f.getString("Mode"));
					item.setPrice(f.getString("Text"));
					item.setIcon(f.getString("Value"));
					item.setCode(f.getString("URL"));
					foodItemList.add(item);
				}
				food.setItems(foodItemList);
				JSONArray view_array = result.getJSONArray("View");
				List<FoodBaseItem> viewItemList = new ArrayList<FoodBaseItem>();
				for (int i = 0; i < view_array.length(); i++) {
                    JSONObject f = view_array.getJSONObject(i);
                    FoodBaseItem item = new FoodBaseItem();
                    item.setTitle(f.getString("Mode"));
                    item.setPrice(f.getString("Text"));
                    item.setIcon(f.getString("Value"));
                    item.setCode(f.getString("URL"));
                    viewItemList.add(item);
				}
				food.setSubItems(viewItemList);
				bean.setEveryWhere(food);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// response is reassigned above, so it is not effectively final and the anonymous
			// Runnable cannot capture it. This final copy can be captured.
			final String txt = response;
			// The save runs on its own thread so file IO does not hold up the caller. It runs
			// whether or not parsing succeeded, including when the text was read from the cache
			// file itself.
			new Thread(new Runnable() {
				@Override
				public void run() {
					CommonUtils.appendToFile(txt, path); //对应接口，保存到本地
				}
			}).start();
			return bean;
		}
		return null;
	}

    public CResult parseRunnerResult(String url) {
        String response = requestRaw(url);
        if (response != null) {
            JSONObject json, result;
            CResult bean = new CResult();
            try {
                json = new JSONObject(response);
                result = json.getJSONObject("GetRunnerResult");
                bean.setIsOk(result.getString("IsOK"));
                bean.setMsg(result.getString("Msg"));
                JSONArray arr = result.getJSONArray("List");
                List<InstantMessage> list = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    InstantMessage team = new InstantMessage();
                    // Items here use lowercase key and value names, unlike the capitalised keys of
                    // the wrapper.
                    team.setKey(item.getString("key"));
                    team.setValue(item.getString("value"));
                    list.add(team);
                }
                bean.setItems(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return bean;
        }
        return null;
    }

	public GetThemeInfoResult parseThemeInfo(String url) {
		String response = requestRaw(url);
		if (response != null) {
			JSONObject json;
			GetThemeInfoResult bean = null;
			try {
				json = new JSONObject(response);
				bean = new GetThemeInfoResult();
				// json.getString returns the nested object as JSON text, which fastjson then maps
				// onto GetThemeInfoResult. If the key is missing, the empty instance made above is
				// returned. A malformed body gives null. An error raised inside fastjson is not an
				// org.json JSONException, so it is not caught here.
				bean = JSON.parseObject(json.getString("GetThemeInfoResult"), GetThemeInfoResult.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}
		return null;
	}

	/**
	 * The bean is created before parsing, so a malformed body still returns a non-null bean with
	 * nothing set.
	 */
	public CommonResult parseSetBond(String url) {
		String response = requestRaw(url);
		if (response != null) {
			JSONObject json,result;
			CommonResult bean = new CommonResult();
			try {
				json = new JSONObject(response);
				result = json.getJSONObject("SetBondResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}
		return null;
	}

	/**
	 * Every field is read before any setter runs. One missing key therefore throws before anything
	 * is set, and the caller gets a non-null bean with all fields unset.
	 */
	public ReportTYSocialBean parseLoginNew2(String url) {
		String response = requestRaw(url);
		if (response != null) {
			JSONObject json, result;
			ReportTYSocialBean bean = null;
			try {
				json = new JSONObject(response);
				bean = new ReportTYSocialBean();
				result = json.getJSONObject("LoginNew2Result");
				String isok = result.getString("IsOK");
				String msg = result.getString("Msg");
				String action = result.getString("NextAction");
				String userType = result.getString("IsTyUser");
				String trainer = result.getString("IsTrainer");
				result.getString("IsZzUser");
				String isLegalAge = result.getString("IsWeddingAge");
                bean.setIsOk(isok);
                bean.setMsg(msg);
                bean.setNextAction(action);
                bean.setUserType(userType);
                bean.setTrainer(trainer);
                bean.setIsLegalAge(isLegalAge);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}

		return null;
	}

	public LifeClothesChangeMsg parseClothChangeStatus(String url) {
		String response = requestRaw(url);
		if (response != null) {
			JSONObject json,result;
			LifeClothesChangeMsg bean = new LifeClothesChangeMsg();
			try {
				json = new JSONObject(response);
				result = json.getJSONObject("GetClothChangeStatusResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
				bean.setConfirmStatus(result.getString("ConfirmStatus"));
				bean.setConfirmDate(result.getString("ConfirmDate"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}
		return null;
	}

	public HeartBean parseMenuList(String url) {
		String response = requestRaw(url);
		if (response != null) {
			HeartBean bean = new HeartBean();
			JSONObject json,result;
			try {
				json = new JSONObject(response);
				result = json.getJSONObject("GetMenuListResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
				JSONArray arr = result.getJSONArray("MenuList");
				List<HeartMenuBean> list = new ArrayList<>();
				for (int i = 0; i < arr.length(); i++) {
					// result is reused for each menu entry. After the loop it no longer points at
					// the wrapper object.
					result = arr.getJSONObject(i);
					HeartMenuBean item = new HeartMenuBean();
					item.setIcon(result.getString("Icon"));
					item.setLinkTo(result.getString("LinkTo"));
					item.setLinkType(result.getString("LinkType"));
					item.setReminder(result.getString("MenuName"));		//菜单名称
					// The AndroidClass string is turned into a class through
					// CommonUtils.loadClassByName. What happens when no such class exists depends
					// on that helper.
					item.setAndroidClass(CommonUtils.loadClassByName((result.getString("AndroidClass"))));
					list.add(item);
				}
				bean.setMenuList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}
		return null;
	}

	/**
	 * As in parseCheckPassword, an empty response returns null and a malformed one returns an
	 * empty CommonResult.
	 */
	public CommonResult parseOptLeaveForm(String url) {
		String response = requestRaw(url);
		if (!TextUtils.isEmpty(response)) {
			JSONObject json,result;
			CommonResult bean = new CommonResult();
			try {
				json = new JSONObject(response);
				result = json.getJSONObject("OptLeaveFormResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}
		return null;
	}

	public PersonalTailorMine parseMine(String url) {
		String response = requestRaw(url);
		if (response != null) {
			JSONObject json,result;
			PersonalTailorMine bean = new PersonalTailorMine();
			try {
				json = new JSONObject(response);
				result = json.getJSONObject("GetMineResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
				bean.setRunner(result.getString("IsRunner"));
				
				//发起
				PersonalTailorMineItem initiated = new PersonalTailorMineItem();
				result = json.getJSONObject("GetMineResult").getJSONObject("Publish");
                initiated.setAcceptance(result.getString("Acceptance"));
				initiated.setEvaluate(result.getString("Evaluate"));
				initiated.setOngoing(result.getString("OnGoing"));
				initiated.setWaiting(result.getString("Waiting"));
                initiated.setTostart(result.getString("ToStart"));
				bean.setInitiated_item(initiated);
				
				//领取
				PersonalTailorMineItem received = new PersonalTailorMineItem();
				// Take has no Waiting key, so the received item's waiting value is left unset.
				result = json.getJSONObject("GetMineResult").getJSONObject("Take");
                received.setTostart(result.getString("ToStart"));
				received.setEvaluate(result.getString("Evaluate"));
				received.setOngoing(result.getString("OnGoing"));
				received.setAcceptance(result.getString("Acceptance"));
				bean.setReceived_item(received);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}
		return null;
	}

	public FirePromotionBean parseProEnvironment(String url) {
		String response = requestRaw(url);
		if (response != null) {
			JSONObject json,result;
			FirePromotionBean bean = new FirePromotionBean();
			try {
				json = new JSONObject(response);
				result = json.getJSONObject("GetProEnvironmentResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
				// The key is ProEvironmentList, without the n in Environment, and the lookup
				// depends on that exact spelling.
				JSONArray arr = result.getJSONArray("ProEvironmentList");
				List<FirePromotionItemBean> list = new ArrayList<FirePromotionItemBean>();
				for (int i = 0; i < arr.length(); i++) {
					result = arr.getJSONObject(i);
					FirePromotionItemBean item = new FirePromotionItemBean();
					item.setDetailUrl(result.getString("DETAIL_URL"));
					item.setIconUrl(result.getString("ICON_URL"));
					item.setPraiseCount(result.getString("PRAISE_COUNT"));
					// The NOTICE_TYPE field is stored as the promotion type.
					item.setPromotionType(result.getString("NOTICE_TYPE"));
					item.setPublishDate(result.getString("PUBLISH_DATE"));
					item.setReadCount(result.getString("READ_COUNT"));
					item.setTitle(result.getString("TITLE"));
					item.setId(result.getString("ID"));
					item.setIsShare(result.getString("IsShare"));
					item.setShareDesc(result.getString("ShareDesc"));
					item.setShareIcon(result.getString("ShareIcon"));
					item.setShareTitle(result.getString("ShareTitle"));
					list.add(item);
				}
				bean.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bean;
		}
		return null;
	}

	/*
	 * Turns raw server responses into beans.
	 */
	/**
	 * 祝福
	 **/
	public GetThemeToastsInfoResult parseThemeToastsInfo(String url) {
		String result = requestRaw(url);
		GetThemeToastsInfoResult getMainPicResult = null;
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				getMainPicResult = new GetThemeToastsInfoResult();
				getMainPicResult = JSON.parseObject(
						jsonObject.getString("GetThemeToastsInfoResult"),
						GetThemeToastsInfoResult.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getMainPicResult;
	}
	public CommonResult parseSignPaScreen(String url) {
		String result = requestRaw(url);
		CommonResult r = null;
		if (result != null) {
			try {
				JSONObject reader = new JSONObject(result);
				r = new CommonResult();
				JSONObject arrayObj =
						reader.getJSONObject("SignPaScreenResult");
				String istrue = arrayObj.getString("IsOK");
				String msg = arrayObj.getString("Msg");

				r.setIsOk(istrue);
				r.setMsg(msg);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return r;
	}
	//签协议
	public CommonResult parseSignClause(String url) {
		String result = requestRaw(url);
		CommonResult r = null;
		if (result != null) {
			try {
				JSONObject reader = new JSONObject(result);
				r = new CommonResult();
				JSONObject arrayObj =
						reader.getJSONObject("SignClauseResult");
				String istrue = arrayObj.getString("IsOK");
				String msg = arrayObj.getString("Msg");

				r.setIsOk(istrue);
				r.setMsg(msg);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return r;
	}
	/*--------------------------生活--------------------------------*/
	public LifeClothesChangeMsg parseClothChangeList(String url) {
		LifeClothesChangeMsg lifeClothesChangeMsg = null;
		String result = requestRaw(url);
		if (result != null) {
			lifeClothesChangeMsg = new LifeClothesChangeMsg();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject getClothChangeListResult =
						jsonObject.getJSONObject("GetClothChangeListResult");
				lifeClothesChangeMsg.setIsOk(getClothChangeListResult
						.getString("IsOK"));
				lifeClothesChangeMsg.setMsg(getClothChangeListResult
						.getString("Msg"));

				JSONArray clothChangeArr =
						getClothChangeListResult.getJSONArray("ClothChange");
				List<LifeClothesChangeMsgItem> lifeClothesChangeMsgItems =
						new ArrayList();
				for (int i = 0; i < clothChangeArr.length(); i++) {
					JSONObject jsonO = clothChangeArr.getJSONObject(i);
					LifeClothesChangeMsgItem lifeClothesChangeMsgItem =
							new LifeClothesChangeMsgItem();
					lifeClothesChangeMsgItem.setApplyDate(jsonO
							.getString("APPLY_DATE"));
					lifeClothesChangeMsgItem.setApplyStatus(jsonO
							.getString("APPLY_STATUS"));
					lifeClothesChangeMsgItem.setChangeGoods(jsonO
							.getString("CHANGE_GOODS"));
					lifeClothesChangeMsgItem.setChangeType(jsonO
							.getString("CHANGE_TYPE"));
					lifeClothesChangeMsgItem.setConfirmDate(jsonO
							.getString("CONFIRM_DATE"));
					lifeClothesChangeMsgItem.setId(jsonO.getString("ID"));
					lifeClothesChangeMsgItem.setStatusDesc(jsonO
							.getString("STATUS_DESC"));
					lifeClothesChangeMsgItem.setFlag("0");
					lifeClothesChangeMsgItems.add(lifeClothesChangeMsgItem);
				}
				lifeClothesChangeMsg.setList(lifeClothesChangeMsgItems);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return lifeClothesChangeMsg;
	}

	/**
	 * 解析关怀项
	 */
	public HeartBean parseAbnormalList2(String url) {
		String result = requestRaw(url);
		HeartBean bean = null;
		if (result != null) {
			bean = new HeartBean();
			try {
				JSONObject rootObj = new JSONObject(result);
				JSONObject obj = rootObj.getJSONObject("GetAbnormalListResult");
				bean.setIsOk(obj.getString("IsOK"));
				bean.setMsg(obj.getString("Msg"));
				bean.setAbnormalId(obj.getString("AbnormalId"));
				JSONArray array = obj.getJSONArray("AbnormalList");
				List<com.zentaria.iportal.heart.bean.HeartReasonBean> li = new ArrayList<com.zentaria.iportal.heart.bean.HeartReasonBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject childObj = array.getJSONObject(i);
					com.zentaria.iportal.heart.bean.AbnormalReason reason = new com.zentaria.iportal.heart.bean.AbnormalReason();
					reason.setAimCodeId(childObj.getString("AimCodeID"));
					reason.setAimCodeName(childObj.getString("AimCodeName"));
					reason.setSourceCodeId(childObj.getString("SourceCodeID"));
					reason.setSourceCodeName(childObj.getString("SourceCodeName"));
					li.add(reason);
				}
				bean.setNormalList(li);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	public GetMainPicResult parseMainPic(String url) {
		String result = requestRaw(url);
		GetMainPicResult getMainPicResult = null;
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				getMainPicResult = new GetMainPicResult();
				getMainPicResult =
						JSON.parseObject(jsonObject.getString("GetMainPicResult"),
								GetMainPicResult.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getMainPicResult;
	}

	public PersonnelChangesInfo parseMoveInfo(String url) {
		PersonnelChangesInfo infoPersonnelChangesInfo = null;
		String result = null;
		PersonnelChangesDetail personnelChangesDetail = null;
		List<PersonnelChangesDetail> listPersonnelChangesDetails = new ArrayList<PersonnelChangesDetail>();
		infoPersonnelChangesInfo = new PersonnelChangesInfo();
		result = requestRaw(url);
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject moveObject =
						jsonObject.getJSONObject("GetMoveInfoResult");
				infoPersonnelChangesInfo.setIsOk(moveObject.getString("IsOK"));
				infoPersonnelChangesInfo.setMsg(moveObject.getString("Msg"));
				JSONArray moveArray = moveObject.getJSONArray("MoveRecord");

				if (moveArray != null && moveArray.length() > 0) {

					for (int i = 0; i < moveArray.length(); i++) {
						personnelChangesDetail = new PersonnelChangesDetail();
						JSONObject detailObject = moveArray.getJSONObject(i);
						personnelChangesDetail.setMove_type(detailObject
								.getString("MOVE_TYPE"));
						personnelChangesDetail.setMove_date(detailObject
								.getString("MOVE_DATE"));
						personnelChangesDetail.setEffective_date(detailObject
								.getString("EFFECTIVE_DATE"));
						personnelChangesDetail.setMove_before(detailObject
								.getString("MOVE_BEFORE"));
						personnelChangesDetail.setMove_after(detailObject
								.getString("MOVE_AFTER"));
						personnelChangesDetail.setMove_reason(detailObject
								.getString("MOVE_REASON"));
						listPersonnelChangesDetails.add(personnelChangesDetail);
					}
					infoPersonnelChangesInfo
							.setPersonneChangesDetail(listPersonnelChangesDetails);
				} else {
					infoPersonnelChangesInfo.setPersonneChangesDetail(null);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			infoPersonnelChangesInfo = null;
		}

		return infoPersonnelChangesInfo;
	}

	public FirePromotion parseEnvironmentTypes(String url) {
		FirePromotion firePromotion = null;
		String result = requestRaw(url);
		if (result != null) {
			firePromotion = new FirePromotion();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject promotionObject =
						jsonObject.getJSONObject("GetProEnvironmentTypeResult");
				firePromotion.setIsOk(promotionObject.getString("IsOK"));
				firePromotion.setMsg(promotionObject.getString("Msg"));

				JSONArray promotionArray =
						promotionObject.getJSONArray("TypeList");
				List<FirePromotionItem> firePromotionItems =
						new ArrayList<FirePromotionItem>();

				for (int i = 0; i < promotionArray.length(); i++) {
					JSONObject promotionItem = promotionArray.getJSONObject(i);

					FirePromotionItem firePromotionItem =
							new FirePromotionItem();
					firePromotionItem.setPromotionTypeItem(promotionItem
							.getString("PromotionTypeItem"));
					firePromotionItem.setPromotionTypeName(promotionItem
							.getString("PromotionTypeName"));
					firePromotionItems.add(firePromotionItem);
				}
				firePromotion.setList(firePromotionItems);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return firePromotion;
	}

	/**
	 * 获取待办事项
	 */
	public List<ToDayHomeList> getTodayTasks(String userName, String startDate,
			String endDate) {
		List<ToDayHomeList> todayList = null;

		try {
			StringBuilder sb = new StringBuilder();
			sb.append("{\"input\":\"");
			sb.append("{\\\"actionname\\\":\\\"SelectMyTasks_IDPBGMobile\\\"");
			sb.append(",\\\"@RemotingServiceName\\\":\\\"ToDay\\\"");
			sb.append(",\\\"V2\\\":\\\"V2\\\"");
			sb.append(",\\\"userName\\\":\\\"" + userName + "\\\"");
			sb.append(",\\\"expectFinishDtFrom\\\":\\\"" + startDate + "\\\"");
			sb.append(",\\\"expectFinishDtTo\\\":\\\"" + endDate + "\\\"}\"");
			sb.append("}");
			String JSON = sb.toString();
			String uri = new UrlConstants().todayTasksUrl;
			String result = postToServer(uri, JSON);

			if (null != result && !TextUtils.isEmpty(result)) {
				todayList = new ArrayList<ToDayHomeList>();
				JSONObject jsonObject = new JSONObject(result);
				String string = jsonObject.getString("d");
				String singleResult =
						string.replace("\r", "").replace("\n", "")
								.replace(" ", "");
				JSONArray array = new JSONArray(singleResult);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					ToDayHomeList todayObject = new ToDayHomeList();
					todayObject.setSysID(obj.getString("sysID"));
					todayObject.setTaskNo(obj.getString("taskNo"));
					todayObject.setSubject(obj.getString("subject"));
					todayObject.setStatusCode(obj.getString("statusCode"));
					todayObject.setStatus(obj.getString("status"));
					todayObject.setOriginNo(obj.getString("originNo"));
					todayObject.setOriginDesc(obj.getString("originDesc"));
					todayObject.setTaskTypeCode(obj.getString("taskTypeCode"));
					todayObject.setTaskType(obj.getString("taskType"));
					todayObject.setTaskDesc(obj.getString("taskDesc"));
					todayObject.setCategoryCode(obj.getString("categoryCode"));
					todayObject.setWorkType(obj.getString("workType"));
					todayObject.setCategory(obj.getString("category"));
					todayObject.setComplexityCode(obj
							.getString("complexityCode"));
					todayObject.setComplexity(obj.getString("complexity"));
					todayObject.setExpectStartDt(obj.getString("expectStartDt"));
					todayObject.setExpectFinishDt(obj
							.getString("expectFinishDt"));
					todayObject.setExpectHours(obj.getString("expectHours"));
					todayObject.setEstimateHours(obj.getString("estimateHours"));
					todayObject
							.setActualFinishDt(obj.getString("actualFinishDt"));
					todayObject.setOwnerPersonNo(obj.getString("ownerPersonNo"));
					todayObject.setTakenDt(obj.getString("takenDt"));
					todayObject.setPriorityCode(obj.getString("priorityCode"));
					todayObject.setPriority(obj.getString("priority"));
					todayObject.setDuration(obj.getString("duration"));
					todayObject.setOverDue(obj.getString("overDue"));
					todayObject.setPreAssignPoints(obj
							.getString("preAssignPoints"));
					todayObject.setActualAssignPoints(obj
							.getString("actualAssignPoints"));
					todayObject.setTotalWorkingHours(obj
							.getString("totalWorkingHours"));
					todayObject.setAllowClose(obj.getString("allowClose"));
					todayObject.setAllowViewWorkLog(obj
							.getString("allowViewWorkLog"));
					todayObject.setAllowViewTaskLog(obj
							.getString("allowViewTaskLog"));
					todayObject.setOrderBy(obj.getString("expectStartDt"));// --
																			// 用于待办事项按时间进行排序时，可用;从小到大
					todayList.add(todayObject);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return todayList;
	}

	public CommonResult uploadImage(Bitmap bitmap, String userno,
			String deviceId) {
		CommonResult commonResult = null;
		try {
			if (!TextUtils.isEmpty(userno)) {
				StringBuilder sb = new StringBuilder();
				sb.append("{\"r\":");
				sb.append("{");
				sb.append("\"Sys\":\"2\"");
				sb.append(",\"UserID\":\"YOUR_USER_ID\"");
				sb.append(",\"Pwd\":\"YOUR_PASSWORD\"");
				sb.append(",\"AppID\":\"1\"");
				sb.append(",\"DeviceID\":\"" + deviceId + "\"");
				sb.append(",\"UserNO\":\"" + userno + "\"");
				sb.append("}");
				sb.append(",\"d\":");
				sb.append("\"" + CommonUtils.encodeBitmapJpeg(bitmap) + "\"");
				sb.append("}");
				String JSON = sb.toString();
				String uri = new UrlConstants().uploadImageUrl;
				String result = postToServer(uri, JSON);

				if (null != result && !TextUtils.isEmpty(result)) {
					commonResult = new CommonResult();
					JSONObject jsonObject = new JSONObject(result);
					JSONObject resultObj =
							jsonObject.getJSONObject("UploadImgResult");
					commonResult.setIsOk(resultObj.getString("IsOK"));
					commonResult.setMsg(resultObj.getString("Msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return commonResult;
	}

	public LifeClothesChangeMsg parseConfirmClothChange(String url) {
		LifeClothesChangeMsg lifeClothesChangeMsg = null;
		String result = requestRaw(url);
		if (result != null) {
			lifeClothesChangeMsg = new LifeClothesChangeMsg();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject getClothChangeListResult =
						jsonObject.getJSONObject("ConfirmClothChangeResult");
				lifeClothesChangeMsg.setIsOk(getClothChangeListResult
						.getString("IsOK"));
				lifeClothesChangeMsg.setMsg(getClothChangeListResult
						.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return lifeClothesChangeMsg;
	}

	public LifeHomeBaseBean parseWorkClothes(String url) {
		LifeHomeBaseBean lifeHomeBaseBean = null;
		String result = requestRaw(url);
		if (result != null) {
			lifeHomeBaseBean = new LifeHomeBaseBean();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject getClothChangeListResult =
						jsonObject.getJSONObject("GetWorkClothesResult");
				lifeHomeBaseBean.setIsOk(getClothChangeListResult
						.getString("IsOK"));
				lifeHomeBaseBean
						.setMsg(getClothChangeListResult.getString("Msg"));

				JSONArray clothChangeArr =
						getClothChangeListResult.getJSONArray("baseInfo");
				List<LifeWalkBaseBean> lifeWalkBaseBeans = new ArrayList();
				for (int i = 0; i < clothChangeArr.length(); i++) {
					JSONObject jsonO = clothChangeArr.getJSONObject(i);
					LifeWalkBaseBean lifeWalkBaseBean = new LifeWalkBaseBean();
					lifeWalkBaseBean.setFunIconUrl(jsonO
							.getString("FunIconUrl"));
					lifeWalkBaseBean.setFunText(jsonO.getString("FunText"));
					lifeWalkBaseBean.setFunType(jsonO.getString("FunType"));
					lifeWalkBaseBean.setFunDetailUrl(jsonO
							.getString("FunDetailUrl"));
					lifeWalkBaseBean.setIntentClass(
							CommonUtils.loadClassByName(jsonO.getString("AndroidClass")));
					lifeWalkBaseBeans.add(lifeWalkBaseBean);
				}
				lifeHomeBaseBean.setBaseList(lifeWalkBaseBeans);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return lifeHomeBaseBean;
	}

	/***---------------------工作信息栏目数据解析-----------------------*/
	public MajorFieldResult parseSpecSkillList(String url) {
		MajorFieldResult list = null;
		String result = requestRaw(url);
		if (result != null) {
			list = new MajorFieldResult();
			try {
				JSONObject jo = new JSONObject(result);
				JSONObject jsonO = jo.getJSONObject("GetSpecSkillListResult");
				list.setIsOk(jsonO.getString("IsOK"));
				list.setMsg(jsonO.getString("Msg"));
				list.setUrl(jsonO.getString("URL"));
				if (list.getIsOk() != null && list.getIsOk().equals("1")) {
					JSONArray array = jsonO.getJSONArray("PersonalInformation");
					List<MajorFieldBean> la = new ArrayList<MajorFieldBean>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject childObj = array.getJSONObject(i);
						MajorFieldBean bean = new MajorFieldBean();
						bean.setId(childObj.getString("ID"));
						bean.setMajorCateId(childObj.getString("InfoID1"));
						bean.setMajorCategory(childObj.getString("InfoDesc1"));
						bean.setMajorNameId(childObj.getString("InfoID2"));
						bean.setMajorName(childObj.getString("InfoDesc2"));
						bean.setMajorDescId(childObj.getString("InfoID3"));
						bean.setMajorDesc(childObj.getString("InfoDesc3"));
						la.add(bean);
					}
					list.setList(la);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/*-------推荐列表----------*/
	public IWantRecommandPhoneAndRewards parseRewardTypes(String url) {
		String result = requestRaw(url);
		if (result != null) {
			IWantRecommandPhoneAndRewards recommandPhoneAndRewards =
					new IWantRecommandPhoneAndRewards();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject proEnvironmentObject =
						jsonObject.getJSONObject("GetRewardTypeResult");
				recommandPhoneAndRewards.setIsOk(proEnvironmentObject
						.getString("IsOK"));
				recommandPhoneAndRewards.setMsg(proEnvironmentObject
						.getString("Msg"));
				recommandPhoneAndRewards.setTelephone(proEnvironmentObject
						.getString("Telephone"));

				// 推荐奖励类型
				JSONArray rewardsArray =
						proEnvironmentObject.getJSONArray("BaseCodeList");
				List<IWantRecommandRewardsType> recommandRewardsTypes =
						new ArrayList<IWantRecommandRewardsType>();

				if (rewardsArray != null && rewardsArray.length() > 0) {
					for (int i = 0; i < rewardsArray.length(); i++) {
						JSONObject rewardsItem = rewardsArray.getJSONObject(i);

						IWantRecommandRewardsType recommandRewardsType =
								new IWantRecommandRewardsType();
						recommandRewardsType.setID(rewardsItem.getString("ID"));
						recommandRewardsType.setName(rewardsItem
								.getString("Name"));
						recommandRewardsType.setOrder(rewardsItem
								.getString("Order"));
						recommandRewardsTypes.add(recommandRewardsType);
					}
					if (recommandRewardsTypes.size() <= 0) {
						recommandPhoneAndRewards.setRewards(null);
					} else {
						recommandPhoneAndRewards
								.setRewards(recommandRewardsTypes);
					}

				} else {
					recommandPhoneAndRewards.setRewards(null);
				}

				// 厂区列表
				JSONArray factoryArray = 
						proEnvironmentObject.getJSONArray("FactoryList");
				List<IWantRecommandRewardsFactory> recommandRewardsFactorys =
						new ArrayList<IWantRecommandRewardsFactory>();

				if (factoryArray != null && factoryArray.length() > 0) {
					for (int i = 0; i < factoryArray.length(); i++) {
						JSONObject factoryItem = factoryArray.getJSONObject(i);

						IWantRecommandRewardsFactory rewardsFactory =
								new IWantRecommandRewardsFactory();
						rewardsFactory.setID(factoryItem.getString("ID"));
						rewardsFactory.setName(factoryItem
								.getString("FactoryName"));
						rewardsFactory.setOrder(factoryItem.getString("Order"));
						recommandRewardsFactorys.add(rewardsFactory);
					}
					if (recommandRewardsFactorys.size() <= 0) {
						recommandPhoneAndRewards.setFactorys(null);
					} else {
						recommandPhoneAndRewards
								.setFactorys(recommandRewardsFactorys);
					}
				} else {
					recommandPhoneAndRewards.setFactorys(null);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return recommandPhoneAndRewards;
		} else {
			return null;
		}

	}

	/* 逃生路线地图查看 */
	public FireExitsBean parseSafetyExits(String url) {
		String result = requestRaw(url);
		FireExitsBean fireExitsBean = null;
		if (result != null) {
			fireExitsBean = new FireExitsBean();
			try {
				JSONObject fireExitsData =
						new JSONObject(result)
								.getJSONObject("GetSafetyExitsResult");
				fireExitsBean.setIsOk(fireExitsData.getString("IsOK"));
				fireExitsBean.setMsg(fireExitsData.getString("Msg"));
				JSONArray areaArray = fireExitsData.getJSONArray("Area");
				List<FireExitsAreaBean> fireExitsAreaBeans =
						new ArrayList<FireExitsAreaBean>();
				for (int i = 0; i < areaArray.length(); i++) {
					JSONObject areaObj = areaArray.getJSONObject(i);
					FireExitsAreaBean fireExitsAreaBean =
							new FireExitsAreaBean();
					fireExitsAreaBean.setAreaName(areaObj.getString("AreaName"));
					JSONArray buildArray = areaObj.getJSONArray("bulid");
					List<FireExitsbulidBean> buildBeans =
							new ArrayList<FireExitsbulidBean>();
					for (int j = 0; j < buildArray.length(); j++) {
						JSONObject buildObj = buildArray.getJSONObject(j);
						FireExitsbulidBean fireExitsbulidBean =
								new FireExitsbulidBean();
						fireExitsbulidBean.setBulidName(buildObj
								.getString("BulidName"));
						JSONArray floorArray = buildObj.getJSONArray("floor");
						List<FireExitsFloorBean> floorBeans =
								new ArrayList<FireExitsFloorBean>();
						for (int k = 0; k < floorArray.length(); k++) {
							JSONObject floorObj = floorArray.getJSONObject(k);
							FireExitsFloorBean fireExitsFloorBean =
									new FireExitsFloorBean();
							fireExitsFloorBean.setFloorName(floorObj
									.getString("FloorName"));
							fireExitsFloorBean.setSafetyMapUrl(floorObj
									.getString("SAFETY_MAP_URL"));
							floorBeans.add(fireExitsFloorBean);
						}
						fireExitsbulidBean.setFloorList(floorBeans);
						buildBeans.add(fireExitsbulidBean);
					}
					fireExitsAreaBean.setBuildList(buildBeans);
					fireExitsAreaBeans.add(fireExitsAreaBean);
				}
				fireExitsBean.setAreaList(fireExitsAreaBeans);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return fireExitsBean;
	}

	/**
	 * Each method turns one server response into a bean. The pattern for most methods is the same:
	 * they return null only when there is no response at all. Once the bean is created, a missing key
	 * or bad JSON is caught, and the caller gets a partly filled bean instead of null. Every value,
	 * including counts and dates, is kept as a String.
	 */
	public CommonResult updateTaskFinished(String taskSysID, String comment,
			String closeTypeCode, String UserName) {
		CommonResult result = null;
		try {
			// The body is a JSON object whose single "input" value is itself a JSON string, so
			// each inner quote is escaped twice. The four arguments are spliced into that inner
			// string as they are, and "_culture" is always "zh-TW".
			String json = "{\"input\":\"{\\\"actionname\\\":\\\"UpdateTaskFinished\\\",\\\"@RemotingServiceName\\\":\\\"ToDay\\\",\\\"V2\\\":\\\"V2\\\",\\\"taskSysID\\\":\\\""
					+ taskSysID
					+ "\\\",\\\"comment\\\":\\\""
					+ comment
					+ "\\\",\\\"closeTypeCode\\\":\\\""
					+ closeTypeCode
					+ "\\\",\\\"UserName\\\":\\\""
					+ UserName
					+ "\\\",\\\"_culture\\\":\\\"zh-TW\\\"}\"}";

			String url = new UrlConstants().updateTaskFinishedUrl;
			String strResult = postToServer(url, json);
			if (strResult != null && !TextUtils.isEmpty(strResult)) {
				result = new CommonResult();
				JSONObject object = new JSONObject(strResult);
				// In this response an empty "d" means success, and any other text in "d" is the
				// error message, with isOk set to "0". If "d" is missing, the exception is caught
				// and the CommonResult created above is returned with no fields set.
				String dString = object.getString("d");
				if (dString.equals("")) {
					result.setIsOk("1");
					result.setMsg("");
				} else {
					result.setIsOk("0");
					result.setMsg(dString);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns null when the server returns null or empty text, or when building or posting the
		// request throws, because every Exception is caught here.
		return result;
	}

	public SetIDCardUpdateResult parseSetIdCardUpdate(String body) {
		String response = requestRaw(body);
		SetIDCardUpdateResult setIDCardUpdateResult = null;
		if (response != null) {
			try {
				JSONObject object = new JSONObject(response);
				// This empty bean is what gets returned if "SetIDCardUpdateResult" is missing,
				// because getString throws before the assignment below can replace it.
				setIDCardUpdateResult = new SetIDCardUpdateResult();
				setIDCardUpdateResult = JSON.parseObject(
						object.getString("SetIDCardUpdateResult"),
						SetIDCardUpdateResult.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return setIDCardUpdateResult;
	}

	public LifeClothesChange getClothChangeInit(String body) {
		String response = requestRaw(body);
		LifeClothesChange lifeClothesChange = null;
		if (response != null) {
			lifeClothesChange = new LifeClothesChange();
			try {
				JSONObject object = new JSONObject(response);
				JSONObject object2 = object
						.getJSONObject("GetClothChangeInitResult");
				lifeClothesChange.setIsOk(object2.getString("IsOK"));
				lifeClothesChange.setMsg(object2.getString("Msg"));
				lifeClothesChange.setChangeDesc(object2
						.getString("CHANGE_DESC"));
				lifeClothesChange.setChangeUrl(object2
						.getString("CHANGE_PROJECT_URL"));
				JSONArray array = object2.getJSONArray("ChangeTypeList");
				List<LifeClothesChangeTypeList> temp = new ArrayList<LifeClothesChangeTypeList>();
				// The lists keep the server's order. If one entry is missing a key, parsing stops
				// and neither this list nor the site list is set on the bean.
				for (int i = 0; i < array.length(); i++) {
					JSONObject object3 = array.getJSONObject(i);
					LifeClothesChangeTypeList list = new LifeClothesChangeTypeList();
					list.setGoodsId(object3.getString("GoodsID"));
					list.setGoodsName(object3.getString("GoodsName"));
					list.setTypeId(object3.getString("TypeID"));
					list.setTypeName(object3.getString("TypeName"));
					temp.add(list);
				}
				lifeClothesChange.setTypeList(temp);
				JSONArray array2 = object2.getJSONArray("SiteList");
				List<LifeClothesChangeSiteList> temp2 = new ArrayList<LifeClothesChangeSiteList>();
				for (int i = 0; i < array2.length(); i++) {
					JSONObject object3 = array2.getJSONObject(i);
					LifeClothesChangeSiteList list = new LifeClothesChangeSiteList();
					list.setKey(object3.getString("Key"));
					list.setValue(object3.getString("Value"));
					temp2.add(list);
				}
				lifeClothesChange.setSiteList(temp2);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeClothesChange;
	}
	public HomePageResult getHomePage(Context context, String body) {
		String response = requestRaw(body);
		// Returns null only when there is no response. Otherwise the result comes from
		// parseHomePage, reading the "GetAKDHomepage3Result" key.
		if (response != null) {
			HomePageResult result = parseHomePage(context, response,
					"GetAKDHomepage3Result");
			return result;
		}
		return null;
	}

	public HeartMarkBean getInteralInfo(String body) {
		String response = requestRaw(body);
		HeartMarkBean markBean = null;
		if (response != null) {
			markBean = new HeartMarkBean();
			try {
				JSONObject object = new JSONObject(response);
				JSONObject resultObject = object.getJSONObject("GetInteralInfoResult");
				markBean.setIsOk(resultObject.getString("IsOK"));
				markBean.setMsg(resultObject.getString("Msg"));
				markBean.setEndDate(resultObject.getString("EndDate"));
				markBean.setStartDate(resultObject.getString("StartDate"));
				markBean.setTotalMoney(resultObject.getString("TotalMoney"));
				markBean.setTotalPoint(resultObject.getString("TotalPoint"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return markBean;
	}

	public CommonResult praiseCommonSense(String body) {
		String result = requestRaw(body);
		CommonResult commonResult = null;
		if (result != null) {
			commonResult = new CommonResult();
			try {
				JSONObject object = new JSONObject(result);
				JSONObject resultObject = object.getJSONObject("PraiseCommonSenseResult");
				commonResult.setIsOk(resultObject.getString("IsOK"));
				commonResult.setMsg(resultObject.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	public FireExitsBean getProductSafetyExits(String body) {
		String result = requestRaw(body);
		FireExitsBean fireExitsBean = null;
		if (result != null) {
			fireExitsBean = new FireExitsBean();
			try {
				JSONObject object = new JSONObject(result);
				JSONObject resultObject = object.getJSONObject("GetProductSafetyExitsResult");
				fireExitsBean.setIsOk(resultObject.getString("IsOK"));
				fireExitsBean.setMsg(resultObject.getString("Msg"));
				// The tree is Area, then "bulid", then "floor", and each list is attached only
				// after its inner loop finishes. If one floor is missing a key, the whole area
				// list stays unset, while isOk and Msg are already filled.
				JSONArray array = resultObject.getJSONArray("Area");
				List<FireExitsAreaBean> areaBeanList = new ArrayList<FireExitsAreaBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object3 = array.getJSONObject(i);
					FireExitsAreaBean fireExitsAreaBean = new FireExitsAreaBean();
					fireExitsAreaBean.setAreaName(object3.getString("AreaName"));
					// "bulid" and "BulidName" must be spelled exactly as the server sends them.
					JSONArray buildArray = object3.getJSONArray("bulid");
					List<FireExitsbulidBean> buildBeanList = new ArrayList<FireExitsbulidBean>();
					for (int i2 = 0; i2 < buildArray.length(); i2++) {
						JSONObject buildObject = buildArray.getJSONObject(i2);
						FireExitsbulidBean fireExitsbulidBean = new FireExitsbulidBean();
						fireExitsbulidBean.setBulidName(buildObject.getString("BulidName"));
						
						JSONArray floorArray = buildObject.getJSONArray("floor");
						List<FireExitsFloorBean> floorBeanList = new ArrayList<FireExitsFloorBean>();
						for (int i3 = 0; i3 < floorArray.length(); i3++) {
							JSONObject floorObject = floorArray.getJSONObject(i3);
							FireExitsFloorBean floorBean = new FireExitsFloorBean();
							floorBean.setFloorName(floorObject.getString("FloorName"));
							floorBean.setSafetyMapUrl(floorObject.getString("SAFETY_MAP_URL"));
							floorBeanList.add(floorBean);
						}
						fireExitsbulidBean.setFloorList(floorBeanList);
						buildBeanList.add(fireExitsbulidBean);
					}
					fireExitsAreaBean.setBuildList(buildBeanList);
					areaBeanList.add(fireExitsAreaBean);
				}
				fireExitsBean.setAreaList(areaBeanList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return fireExitsBean;
	}
	public CommonResult recordWorkHours(String body) {
		String response = requestRaw(body);
		CommonResult commonResult = null;
		if (response != null) {
			commonResult = new CommonResult();
			try {
				JSONObject object = new JSONObject(response);
				JSONObject jsonObject = object.getJSONObject("RecordWorkHoursResult");
				commonResult.setIsOk(jsonObject.getString("IsOK"));
				commonResult.setMsg(jsonObject.getString("Msg"));
				// Unlike most CommonResult responses, this one also needs "NextAction". If it is
				// missing, the exception leaves isOk and Msg set but NextAction unset.
				commonResult.setNextAction(jsonObject.getString("NextAction"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}
	public CommonResult uploadImage2(Bitmap bp, String userNo, String deviceID) {
		CommonResult result = null;
		try {

			if (!TextUtils.isEmpty(userNo)) {
				// Nothing is sent when userNo is empty, and the method then returns null. The
				// image goes into "d" as whatever CommonUtils.encodeBitmapJpeg returns, inside the
				// same JSON text as the fixed "r" header fields.
				String json = "{\"r\":{\"Sys\":\"2\",\"UserID\":\"CDTFRAME\",\"Pwd\":\"PWD_PLACEHOLDER\",\"AppID\":\"1\",\"DeviceID\":\""
						+ deviceID
						+ "\",\"UserNO\":\""
						+ userNo
						+ "\"},\"d\":\""
						+ CommonUtils.encodeBitmapJpeg(bp) + "\"}";
				String url = new UrlConstants().uploadImageUrl;
				String strResult = postToServer(url, json);
				if (strResult != null && !TextUtils.isEmpty(strResult)) {
					result = new CommonResult();
					JSONObject object = new JSONObject(strResult);
					// Both upload methods read the reply from "UploadImgResult", whatever URL they
					// posted to.
					JSONObject dObject = object.getJSONObject("UploadImgResult");
					result.setIsOk(dObject.getString("IsOK"));
					result.setMsg(dObject.getString("Msg"));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	public LifeClothesChange submitClothChange(String body) {
		String response = requestRaw(body);
		LifeClothesChange lifeClothesChange = null;
		if (response != null) {
			lifeClothesChange = new LifeClothesChange();
			try {
				JSONObject object = new JSONObject(response);
				JSONObject jsonObject = object.getJSONObject("SubmitClothChangeResult");
				lifeClothesChange.setIsOk(jsonObject.getString("IsOK"));
				lifeClothesChange.setMsg(jsonObject.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeClothesChange;
	}
	public Life getFirstPage(String body) {
		String result = requestRaw(body);
		Life life = null;
		if (result != null) {
			life = new Life();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject resultObject = jsonObject.getJSONObject("GetFirstPageResult");
				life.setIsOk(resultObject.getString("IsOK"));
				life.setMsg(resultObject.getString("Msg"));
				// MENU_TYPE, BLOCK_URL and ANDROID_CLASS are all required. If any one is missing,
				// the fields after it stay unset.
				life.setMenuType(resultObject.getString("MENU_TYPE"));
				life.setBlockUrl(resultObject.getString("BLOCK_URL"));
				life.setAndroidClass(resultObject.getString("ANDROID_CLASS"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return life;
	}

	public MemberCenterInfo getMemberCenter(String body) {
		String result = requestRaw(body);
		MemberCenterInfo memberCenterInfo = null;
		if (result != null) {
			memberCenterInfo = new MemberCenterInfo();
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Key names must match the response exactly, including "GetMenberCenterResult" and
				// "CardCNT".
				JSONObject resultObject = jsonObject.getJSONObject("GetMenberCenterResult");
				memberCenterInfo.setIsOk(resultObject.getString("IsOK"));
				memberCenterInfo.setMsg(resultObject.getString("Msg"));
				memberCenterInfo.setCardCTN(resultObject.getString("CardCNT"));
				memberCenterInfo.setCardNo(resultObject.getString("CardNO"));
				memberCenterInfo.setCoin(resultObject.getString("Coin"));
				memberCenterInfo.setLevels(resultObject.getString("Levels"));
				memberCenterInfo.setNextAction(resultObject.getString("NextAction"));
				// "Rights" holds an array. org.json's getString turns it into its JSON text, and
				// the same key is parsed item by item below.
				memberCenterInfo.setRights(resultObject.getString("Rights"));
				memberCenterInfo.setServerIp(resultObject.getString("SERVER_IP"));
				memberCenterInfo.setVipImg(resultObject.getString("VipImg"));
				
				//权益
				JSONArray array = resultObject.getJSONArray("Rights");
				List<MemberEquityInfo> equityInfos = new ArrayList<MemberEquityInfo>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject itemObject = array.getJSONObject(i);
					MemberEquityInfo equityInfo = new MemberEquityInfo();
					equityInfo.setContent(itemObject.getString("Content"));
					equityInfos.add(equityInfo);
				}
				memberCenterInfo.setMemberEquityInfos(equityInfos);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return memberCenterInfo;
	}

	public CommonResult updateCartInfoCount(String body) {
		String result = requestRaw(body);
		CommonResult commonResult = null;
		if (result != null) {
			commonResult = new CommonResult();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject resultObject = jsonObject.getJSONObject("UpdateCartInfoCountResult");
				commonResult.setIsOk(resultObject.getString("IsOK"));
				commonResult.setMsg(resultObject.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}
	public FirePromotionBean getSafetyPromotion(String body) {
		String result = requestRaw(body);
		FirePromotionBean firePromotionBean = null;
		if (result != null) {
			firePromotionBean = new FirePromotionBean();
			try {
				JSONObject jsonObject = new JSONObject(result);
				// The response key carries the "2" suffix, so it has to be
				// "GetSafetyPromotion2Result".
				JSONObject resultObject = jsonObject.getJSONObject("GetSafetyPromotion2Result");
				firePromotionBean.setIsOk(resultObject.getString("IsOK"));
				firePromotionBean.setMsg(resultObject.getString("Msg"));
				JSONArray array = resultObject.getJSONArray("PromotionList");
				List<FirePromotionItemBean> firePromotionItemBeans = new ArrayList<FirePromotionItemBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject itemObject = array.getJSONObject(i);
					FirePromotionItemBean firePromotionItemBean = new FirePromotionItemBean();
					firePromotionItemBean.setDetailUrl(itemObject.getString("DETAIL_URL"));
					firePromotionItemBean.setIconUrl(itemObject.getString("ICON_URL"));
					// PRAISE_COUNT and READ_COUNT stay strings, so callers must parse them before
					// doing arithmetic.
					firePromotionItemBean.setPraiseCount(itemObject.getString("PRAISE_COUNT"));
					firePromotionItemBean.setPromotionType(itemObject.getString("PROMOTION_TYPE"));
					firePromotionItemBean.setPublishDate(itemObject.getString("PUBLISH_DATE"));
					firePromotionItemBean.setReadCount(itemObject.getString("READ_COUNT"));
					firePromotionItemBean.setTitle(itemObject.getString("TITLE"));
					firePromotionItemBean.setId(itemObject.getString("ID"));
					firePromotionItemBean.setIsShare(itemObject.getString("IsShare"));
					firePromotionItemBean.setShareDesc(itemObject.getString("ShareDesc"));
					firePromotionItemBean.setShareIcon(itemObject.getString("ShareIcon"));
					firePromotionItemBean.setShareTitle(itemObject.getString("ShareTitle"));
					firePromotionItemBeans.add(firePromotionItemBean);
				}
				firePromotionBean.setList(firePromotionItemBeans);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return firePromotionBean;
	}
	public ToDayQuery queryToDayHours(String body) {
		String result = requestRaw(body);
		ToDayQuery toDayQuery = null;
		if (result != null ) {
			toDayQuery = new ToDayQuery();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject resultObject = jsonObject.getJSONObject("QueryToDayHoursResult");
				toDayQuery.setIsOk(resultObject.getString("IsOK"));
				toDayQuery.setMsg(resultObject.getString("Msg"));
				toDayQuery.setmAttendHours(resultObject.getString("MAttendHours"));
				toDayQuery.setmHoursRate(resultObject.getString("MHoursRate"));
				toDayQuery.setmLeaveHours(resultObject.getString("MLeaveHours"));
				toDayQuery.setmOTHours(resultObject.getString("MOTHours"));
				toDayQuery.setmTDHours(resultObject.getString("MTDHours"));
				
				// Calendar days are kept in the order the server sends them. Nothing here sorts
				// them by WorkDate.
				List<ToDayQueryList> toDayQueryLists = new ArrayList<ToDayQueryList>();
				JSONArray jsonArray = resultObject.getJSONArray("Calendar");
				for (int i = 0; i < jsonArray.length(); i++) {
					ToDayQueryList toDayQueryList = new ToDayQueryList();
					JSONObject itemObject = jsonArray.getJSONObject(i);
					toDayQueryList.setAttendHours(itemObject.getString("AttendHours"));
					toDayQueryList.setToDayHours(itemObject.getString("ToDayHours"));
					toDayQueryList.setWorkDate(itemObject.getString("WorkDate"));
					toDayQueryLists.add(toDayQueryList);
				}
				toDayQuery.setCalendarList(toDayQueryLists);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return toDayQuery;
	}
	public CommonResult uploadImageAlt(Bitmap bp,String userNo,String deviceID) {
		CommonResult result = null;
		try {
			if (!TextUtils.isEmpty(userNo)) {
				// This payload is the same as the one in uploadImage2. Only the target URL
				// differs.
				String json = "{\"r\":{\"Sys\":\"2\",\"UserID\":\"CDTFRAME\",\"Pwd\":\"PWD_PLACEHOLDER\",\"AppID\":\"1\",\"DeviceID\":\""
						+ deviceID
						+ "\",\"UserNO\":\""
						+ userNo
						+ "\"},\"d\":\""
						+ CommonUtils.encodeBitmapJpeg(bp) + "\"}";
				String url = new UrlConstants().uploadImageAltUrl;
				String strResult = postToServer(url, json);
				if (strResult != null && !TextUtils.isEmpty(strResult)) {
					result = new CommonResult();
					JSONObject object = new JSONObject(strResult);
					JSONObject dObject = object
							.getJSONObject("UploadImgResult");
					result.setIsOk(dObject.getString("IsOK"));
					result.setMsg(dObject.getString("Msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public LifeClothesTake getClothApplyInit(String body) {
		String result = requestRaw(body);
		LifeClothesTake take = null;
		if (result != null) {
			take = new LifeClothesTake();
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONObject resultObject = jsonObject.getJSONObject("GetClothApplyInitResult");
				take.setIsOk(resultObject.getString("IsOK"));
				take.setMsg(resultObject.getString("Msg"));
				take.setApplyDesc(resultObject.getString("ApplyDesc"));
				take.setClothType(resultObject.getString("ClothType"));
				take.setEmpName(resultObject.getString("EmpName"));
				take.setEmpNo(resultObject.getString("EmpNo"));
				take.setExceptionDesc(resultObject.getString("ExceptionDesc"));
				take.setPageStatus(resultObject.getString("PageStatus"));
				take.setPicUrl(resultObject.getString("PicUrl"));
				take.setReferPic(resultObject.getString("ReferPic"));
				take.setSendTime(resultObject.getString("SendTime"));
				
				//衣服尺寸
				JSONArray jsonArray = resultObject.getJSONArray("ClothSize");
				// ClothSize, HeightSize and WeightSize all use the same Key/Value shape. They are
				// read in that order, so a bad entry in an earlier list leaves the later lists
				// unset.
				List<LifeClothesTakeList> lifeClothesTakeLists = new ArrayList<LifeClothesTakeList>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject itemObject = jsonArray.getJSONObject(i);
					LifeClothesTakeList takeList = new LifeClothesTakeList();
					takeList.setKey(itemObject.getString("Key"));
					takeList.setValue(itemObject.getString("Value"));
					lifeClothesTakeLists.add(takeList);
				}
				take.setClothSizeList(lifeClothesTakeLists);
				
				//身高
				JSONArray heightSizeArray = resultObject.getJSONArray("HeightSize");
				List<LifeClothesTakeList> heightSizeList = new ArrayList<LifeClothesTakeList>();
				for (int i = 0; i < heightSizeArray.length(); i++) {
					JSONObject itemObject = heightSizeArray.getJSONObject(i);
					LifeClothesTakeList takeList = new LifeClothesTakeList();
					takeList.setKey(itemObject.getString("Key"));
					takeList.setValue(itemObject.getString("Value"));
					heightSizeList.add(takeList);
				}
				take.setHeightSizeList(heightSizeList);
				
				//体重
				JSONArray weightSizeArray = resultObject.getJSONArray("WeightSize");
				List<LifeClothesTakeList> weightSizeList = new ArrayList<LifeClothesTakeList>();
				for (int i = 0; i < weightSizeArray.length(); i++) {
					JSONObject itemObject = weightSizeArray.getJSONObject(i);
					LifeClothesTakeList takeList = new LifeClothesTakeList();
					takeList.setKey(itemObject.getString("Key"));
					takeList.setValue(itemObject.getString("Value"));
					weightSizeList.add(takeList);
				}
				take.setWeightSizeList(weightSizeList);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return take;
	}

	/**
	 * 获取消息分类
	 * 
	 * @param json 请求内容
	 * @return 消息分类列表
	 */
	public List<MessageTypeResult> getMessageTypes(String json) {
		// This method never returns null. It gives an empty list when there is no response, and on
		// a parse error it keeps only the items read before the error.
		List<MessageTypeResult> list = new ArrayList<MessageTypeResult>();
		try {
			// This only logs the message-type URL. The request itself goes through requestRaw with
			// the given body.
			AppLog.debugTagged(getClass(), new UrlConstants().messageTypeUrl);
			String result = requestRaw(json);
			if (!TextUtils.isEmpty(result)) {
				JSONObject object = new JSONObject(result);
				// In this response the top-level value is an array of message types, not an object
				// with IsOK and Msg.
				JSONArray array = object.getJSONArray("GetMessageTypeResult");
				for (int i = 0; i < array.length(); i++) {
					MessageTypeResult m = new MessageTypeResult();
					JSONObject jsonObject = array.getJSONObject(i);
					m.setIsOk(jsonObject.getString("IsOK"));
					m.setMessageURL(jsonObject.getString("MessageURL"));
					m.setMsg(jsonObject.getString("Msg"));
					m.setmType(jsonObject.getString("MType"));
					list.add(m);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}
	public ProxyInfo getProxyInfo(String body) {
		// This method always returns a bean, even one with no fields set when the response is
		// empty or cannot be parsed.
		ProxyInfo info = new ProxyInfo();
		String response = requestRaw(body);
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject object = new JSONObject(response);
				// These fields are read from the top level of the response, not from a nested
				// "...Result" object as in the other methods.
				info.setIsOk(object.getString("IsOK"));
				info.setMsg(object.getString("Msg"));
				info.setEmpName(object.getString("EmpName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;

	}

	/**
	 * Turns server responses into beans and builds the personnel upload request. JSON errors are
	 * printed rather than thrown, so callers must check the returned object instead of catching.
	 */
	
	/**
	 * 解析安全promotion类型列表
	 */
	public FirePromotion parseFirePromotion(String requestJson) {
		// Null only when requestRaw yields null. Otherwise a FirePromotion is returned even if the
		// JSON fails to parse, holding whatever fields were set before the failure.
		FirePromotion result=null;
		String response=requestRaw(requestJson);
		if(null!=response){
			result=new FirePromotion();
			try {
				JSONObject jsonObj = new JSONObject(response);
				JSONObject jsonResult = jsonObj.getJSONObject("GetSafetyPromotionTypeResult");
				result.setIsOk(jsonResult.getString("IsOK"));
				result.setMsg(jsonResult.getString("Msg"));
				
				JSONArray jsonArray = jsonResult.getJSONArray("TypeList");
				
				// The list is built locally and attached only after every entry has parsed. A bad
				// TypeList entry leaves the list unset while IsOk and Msg stay filled.
				List<FirePromotionItem> list = new ArrayList<FirePromotionItem>();
				
				// An empty TypeList gives an empty list, not null.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					FirePromotionItem item = new FirePromotionItem();
					item.setPromotionTypeItem((jo.getString("PromotionTypeItem")));
					item.setPromotionTypeName((jo.getString("PromotionTypeName")));
					list.add(item);
				}	
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 解析当日工作内容查询结果
	 */
	public ToDayQuery parseToDayQuery(String requestJson) {
		// Same contract as parseFirePromotion: null only for a null response, otherwise a possibly
		// partly filled result.
		ToDayQuery result=null;
		String response=requestRaw(requestJson);
		if(null!=response){
			result=new ToDayQuery();
			try {
				JSONObject jsonObj = new JSONObject(response);
				JSONObject jsonResult = jsonObj.getJSONObject("QueryToDayContentResult");
				result.setIsOk(jsonResult.getString("IsOK"));
				result.setMsg(jsonResult.getString("Msg"));
				List<ToDayQueryList> ToDayQueryList_list = new ArrayList<ToDayQueryList>();
				JSONArray jsonArray = jsonResult.getJSONArray("ContentList");
				// Each ContentList entry must have DTaskName, DWorkHours and DWorkContent. A
				// missing key throws and leaves the calendar list unset, while IsOk and Msg stay
				// filled.
				for (int i = 0; i < jsonArray.length(); i++) {
					ToDayQueryList item = new ToDayQueryList();
					JSONObject jo = jsonArray.getJSONObject(i);
					item.setAttendHours(jo.getString("DTaskName"));
					item.setToDayHours(jo.getString("DWorkHours"));
					item.setWorkDate(jo.getString("DWorkContent"));
					ToDayQueryList_list.add(item);
				}	
				result.setCalendarList(ToDayQueryList_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
  
	/**
	 * 拼接并提交全部人事资料
	 */
	public CommonResult uploadHrmInfo(String userNo,String mac, HrmBean beanList) {
		// Stays null when userNo is empty, when the response is null or empty, or when a failure
		// happens before the response is parsed.
		CommonResult result = null;
		try {
		// An empty or null userNo sends nothing and returns null.
		if(!TextUtils.isEmpty(userNo)) {
			// The "r" header sits directly in the outer JSON, so its values are escaped once.
			// Everything after "d": is the inner document serialized as a string, which is why its
			// keys use \\\" and its values go through escapeNested.
			String tag = "{\"r\":{\"Sys\":\"2\",\"UserID\":\"YOUR_USER_ID\",\"Pwd\":\"YOUR_PASSWORD\",\"AppID\":\"1\",\"DeviceID\":\""
					+ escape(mac)
					+ "\",\"UserNO\":\""
					+ escape(userNo)
					+ "\"},"
					+ "\"d\":\"{\\\"P1\\\":{\\\"PoliticalStatusVal\\\":\\\"" 
		    		+ escapeNested(beanList.getHrmOne().getPoliticalStatusVal())
		    		+ "\\\",\\\"DormAddress\\\":\\\""
		    		+ escapeNested(beanList.getHrmOne().getDormAddress())
		    		+ "\\\",\\\"OfficeTel\\\":\\\""
		    		+ escapeNested(beanList.getHrmOne().getOfficeTel())
		    		+ "\\\",\\\"OfficeEmail\\\":\\\""
		    		+ escapeNested(beanList.getHrmOne().getOfficeEmail())
		    		+ "\\\",\\\"MarrageStatus\\\":\\\""
		    		+ escapeNested(beanList.getHrmOne().getMarriageStatusVal())
		    		+ "\\\",\\\"MarriagePhoto\\\":\\\""
		    		+ escapeNested(beanList.getHrmOne().getStrImgName())
		       		+ "\\\"},"
		       		+ "\\\"P2\\\":[";
			
			String StringTmep = "";
			List<HrmTwoList> tmp = beanList.getHrmTwoList();
			if(tmp != null && beanList.getHrmTwoList().size() > 0) {
			for(int i = 0; i < beanList.getHrmTwoList().size(); i++) {
	    		// Each section is written item by item. Every item but the last ends with "},",
	    		// and the last closes the array and opens the next key, so sections P2 to P6 each
	    		// leave "Pn+1":[ open for the following section.
	    		if(i == beanList.getHrmTwoList().size()-1) {
	    			StringTmep = "{\\\"Id\\\":\\\""
	    					+ escapeNested(beanList.getHrmTwoList().get(i).getId())
	    					+ "\\\",\\\"Education\\\":\\\""
	    					+ escapeNested(beanList.getHrmTwoList().get(i).getEducationVal())
	    					+ "\\\",\\\"EducationType\\\":\\\""
	    					+ escapeNested(beanList.getHrmTwoList().get(i).getEducationTypeVal())
	    					+ "\\\",\\\"Scholl\\\":\\\""
	    					+ escapeNested(beanList.getHrmTwoList().get(i).getSchool())
	    					+ "\\\",\\\"Major\\\":\\\""
	    					+ escapeNested(beanList.getHrmTwoList().get(i).getMajorVal())
	    					+ "\\\",\\\"StartDate\\\":\\\""
	    					+ escapeNested(beanList.getHrmTwoList().get(i).getStartDate())
	    					+ "\\\",\\\"EndDate\\\":\\\""
	    					+ escapeNested(beanList.getHrmTwoList().get(i).getEndDate())
	    					+ "\\\",\\\"CertificateNo\\\":\\\""
	    					+ escapeNested(beanList.getHrmTwoList().get(i).getCertificateNo())
	    			     	+ "\\\"}],"
	    			     	+ "\\\"P3\\\":[";
	    			}else {
	    				StringTmep = "{\\\"Id\\\":\\\""
    					+ escapeNested(beanList.getHrmTwoList().get(i).getId())
    					+ "\\\",\\\"Education\\\":\\\""
    					+ escapeNested(beanList.getHrmTwoList().get(i).getEducationVal())
    					+ "\\\",\\\"EducationType\\\":\\\""
    					+ escapeNested(beanList.getHrmTwoList().get(i).getEducationTypeVal())
    					+ "\\\",\\\"Scholl\\\":\\\""
    					+ escapeNested(beanList.getHrmTwoList().get(i).getSchool())
    					+ "\\\",\\\"Major\\\":\\\""
    					+ escapeNested(beanList.getHrmTwoList().get(i).getMajorVal())
    					+ "\\\",\\\"StartDate\\\":\\\""
    					+ escapeNested(beanList.getHrmTwoList().get(i).getStartDate())
    					+ "\\\",\\\"EndDate\\\":\\\""
    					+ escapeNested(beanList.getHrmTwoList().get(i).getEndDate())
    					+ "\\\",\\\"CertificateNo\\\":\\\""
    					+ escapeNested(beanList.getHrmTwoList().get(i).getCertificateNo())
    			     	+ "\\\"},";
	    			}
	    			
				    tag = tag + StringTmep;
				}
			}else {
				// An empty or null list closes the still-open array as [] and opens the next key,
				// keeping the same chain as the non-empty path.
				StringTmep = "],\\\"P3\\\":[";
				tag = tag + StringTmep;
			}
			
			List<HrmThreeList> tmpListThree = beanList.getHrmThreeList();
			if(tmpListThree != null && beanList.getHrmThreeList().size() > 0) {
	    		for(int i = 0; i < beanList.getHrmThreeList().size(); i++) {
	    			if(i == beanList.getHrmThreeList().size()-1) {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getId())
	    						+ "\\\",\\\"Kinship\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getKinshipVal())
	    						+ "\\\",\\\"Name\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getName())
	    						+ "\\\",\\\"Nationality\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getNationalityVal())
	    						+ "\\\",\\\"Education\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getEducationVal())
	    						+ "\\\",\\\"MarriageStatus\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getMarriageStatusVal())
	    						+ "\\\",\\\"Address\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getAddress())
	    						+ "\\\",\\\"WorkUnit\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getWorkUnit())
	    						+ "\\\",\\\"JobPosition\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getJobPosition())
	    						+ "\\\",\\\"Birthday\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getBirthday())
	    						+ "\\\",\\\"Tel\\\":\\\""
	    						+ escapeNested(beanList.getHrmThreeList().get(i).getTel())			     	
	    				+ "\\\"}],\\\"P4\\\":[";
	    			}else {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getId())
	    					+ "\\\",\\\"Kinship\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getKinshipVal())
	    					+ "\\\",\\\"Name\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getName())
	    					+ "\\\",\\\"Nationality\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getNationalityVal())
	    					+ "\\\",\\\"Education\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getEducationVal())
	    					+ "\\\",\\\"MarriageStatus\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getMarriageStatusVal())
	    					+ "\\\",\\\"Address\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getAddress())
	    					+ "\\\",\\\"WorkUnit\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getWorkUnit())
	    					+ "\\\",\\\"JobPosition\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getJobPosition())
	    					+ "\\\",\\\"Birthday\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getBirthday())
	    					+ "\\\",\\\"Tel\\\":\\\""
	    					+ escapeNested(beanList.getHrmThreeList().get(i).getTel())		     	
	    			     	+ "\\\"},";
	    			}
	    			
				    tag = tag + StringTmep;
				}
	    	}else {
				StringTmep = "],\\\"P4\\\":[";
				tag = tag + StringTmep;
			}
			
			List<HrmFourList> tmpListFour = beanList.getHrmFourList();
			if(tmpListFour != null && beanList.getHrmFourList().size() > 0) {
	    		for(int i = 0; i < beanList.getHrmFourList().size(); i++) {
	    			if(i == beanList.getHrmFourList().size()-1) {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    						+ escapeNested(beanList.getHrmFourList().get(i).getId())
	    						+ "\\\",\\\"Kinship\\\":\\\""
	    						+ escapeNested(beanList.getHrmFourList().get(i).getKinshipVal())
	    						+ "\\\",\\\"EmpNo\\\":\\\""
	    						+ escapeNested(beanList.getHrmFourList().get(i).getEmpNo())
				     	+ "\\\"}],\\\"P5\\\":[";
	    			}else {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    					+ escapeNested(beanList.getHrmFourList().get(i).getId())
	    					+ "\\\",\\\"Kinship\\\":\\\""
	    					+ escapeNested(beanList.getHrmFourList().get(i).getKinshipVal())
	    					+ "\\\",\\\"EmpNo\\\":\\\""
	    					+ escapeNested(beanList.getHrmFourList().get(i).getEmpNo())
			     	+ "\\\"},";
	    			}
	    			
				    tag = tag + StringTmep;
				}
	    	}else {
				StringTmep = "],\\\"P5\\\":[";
				tag = tag + StringTmep;
			}
			
			List<HrmFiveList> tmpListFive = beanList.getHrmFiveList();
			if(tmpListFive != null && beanList.getHrmFiveList().size() > 0) {
	    		for(int i = 0; i < beanList.getHrmFiveList().size(); i++) {
	    			if(i == beanList.getHrmFiveList().size()-1) {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    						+ escapeNested(beanList.getHrmFiveList().get(i).getId())
	    						+ "\\\",\\\"SkillType\\\":\\\""
	    						+ escapeNested(beanList.getHrmFiveList().get(i).getSkillTypeValue())
	    						+ "\\\",\\\"SkillName\\\":\\\""
	    						+ escapeNested(beanList.getHrmFiveList().get(i).getSkillNameValue()) 
	    						+ "\\\",\\\"SkillDescn\\\":\\\"" 
	    						+ escapeNested(beanList.getHrmFiveList().get(i).getSkillDescnValue())
	    				+ "\\\"}],\\\"P6\\\":[";
	    			}else {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    					+ escapeNested(beanList.getHrmFiveList().get(i).getId())
	    					+ "\\\",\\\"SkillType\\\":\\\""
	    					+ escapeNested(beanList.getHrmFiveList().get(i).getSkillTypeValue())
	    					+ "\\\",\\\"SkillName\\\":\\\""
	    					+ escapeNested(beanList.getHrmFiveList().get(i).getSkillNameValue())
	    					+ "\\\",\\\"SkillDescn\\\":\\\""
	    					+ escapeNested(beanList.getHrmFiveList().get(i).getSkillDescnValue())
	    			+ "\\\"},";
	    			}
	    			
				    tag = tag + StringTmep;
				}
	    	}else {
				StringTmep = "],\\\"P6\\\":[";
				tag = tag + StringTmep;
			}
			
			List<HrmSixList> tmpListSix = beanList.getHrmSixList();
			if(tmpListSix != null && beanList.getHrmSixList().size() > 0) {
	    		for(int i = 0; i < beanList.getHrmSixList().size(); i++) {
	    			if(i == beanList.getHrmSixList().size()-1) {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    						+ escapeNested(beanList.getHrmSixList().get(i).getId())
	    						+ "\\\",\\\"LicenseType\\\":\\\""
	    						+ escapeNested(beanList.getHrmSixList().get(i).getLicenseTypeVal())
	    						+ "\\\",\\\"LicenseName\\\":\\\""
	    						+ escapeNested(beanList.getHrmSixList().get(i).getLicenseNameVal())
	    						+ "\\\",\\\"IssuingAgency\\\":\\\""
	    						+ escapeNested(beanList.getHrmSixList().get(i).getIssuingAgencyText()) 
	    						+ "\\\",\\\"LicenseNo\\\":\\\""
	    						+ escapeNested(beanList.getHrmSixList().get(i).getLicenseNo())
	    						+ "\\\",\\\"ExpiryDate\\\":\\\""
	    						+ escapeNested(beanList.getHrmSixList().get(i).getExpiryDate())	    						
	    				+ "\\\"}],\\\"P7\\\":[";
	    			}else {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    					+ escapeNested(beanList.getHrmSixList().get(i).getId())
	    					+ "\\\",\\\"LicenseType\\\":\\\""
	    					+ escapeNested(beanList.getHrmSixList().get(i).getLicenseTypeVal())
	    					+ "\\\",\\\"LicenseName\\\":\\\""
	    					+ escapeNested(beanList.getHrmSixList().get(i).getLicenseNameVal())
	    					+ "\\\",\\\"IssuingAgency\\\":\\\""
	    					+ escapeNested(beanList.getHrmSixList().get(i).getIssuingAgencyText())
	    					+ "\\\",\\\"LicenseNo\\\":\\\""
	    					+ escapeNested(beanList.getHrmSixList().get(i).getLicenseNo())
	    					+ "\\\",\\\"ExpiryDate\\\":\\\""
	    					+ escapeNested(beanList.getHrmSixList().get(i).getExpiryDate())	    					
	    			+ "\\\"},";
	    			}
	    			
				    tag = tag + StringTmep;
				}
	    	}else {
				StringTmep = "],\\\"P7\\\":[";
				tag = tag + StringTmep;
			}
			
			List<HrmSevenList> tmpListSeven = beanList.getHrmSevenList();
			if(tmpListSeven != null && beanList.getHrmSevenList().size() > 0) {
	    		for(int i = 0; i < beanList.getHrmSevenList().size(); i++) {
	    			// The last P7 item ends with "}" only: unlike P2 to P6, its closing bracket
	    			// comes from the line after the loop.
	    			if(i == beanList.getHrmSevenList().size()-1) {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getId())
	    						+ "\\\",\\\"CompanyName\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getCompanyName())
	    						+ "\\\",\\\"StartDate\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getStartDate())
	    						+ "\\\",\\\"EndDate\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getEndDate())	    						
	    						+ "\\\",\\\"Industry\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getIndustryVal())
	    						+ "\\\",\\\"Size\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getSizeVal())
	    						+ "\\\",\\\"Department\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getDepartment()) 
	    						+ "\\\",\\\"Post\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getPost())
	    						+ "\\\",\\\"Type\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getTypeVal())
	    						+ "\\\",\\\"Descn\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getDescn().replaceAll("\n", "\\n"))
	    						+ "\\\",\\\"Performance\\\":\\\""
								+ escapeNested(beanList.getHrmSevenList().get(i).getPerformance().replaceAll("\n", "\\n"))
	    						+ "\\\",\\\"LeavingReason\\\":\\\""
	    						+ escapeNested(beanList.getHrmSevenList().get(i).getLeavingReason().replaceAll("\n", "\\n")) 
	    				+ "\\\"}";
	    			}else {
	    				StringTmep = "{\\\"Id\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getId())
	    					+ "\\\",\\\"CompanyName\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getCompanyName())
	    					+ "\\\",\\\"StartDate\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getStartDate())
	    					+ "\\\",\\\"EndDate\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getEndDate()) 
	    					+ "\\\",\\\"Industry\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getIndustryVal())
	    					+ "\\\",\\\"Size\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getSizeVal())
	    					+ "\\\",\\\"Department\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getDepartment())
	    					+ "\\\",\\\"Post\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getPost()) 
	    					+ "\\\",\\\"Type\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getTypeVal())
	    					+ "\\\",\\\"Descn\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getDescn().replaceAll("\n", "\\n"))
	    					+ "\\\",\\\"Performance\\\":\\\""
							+ escapeNested(beanList.getHrmSevenList().get(i).getPerformance().replaceAll("\n", "\\n"))
	    					+ "\\\",\\\"LeavingReason\\\":\\\""
	    					+ escapeNested(beanList.getHrmSevenList().get(i).getLeavingReason().replaceAll("\n", "\\n"))
	    			+ "\\\"},";
	    			}
	    			
				    tag = tag + StringTmep;
				}
	    	}
	    	// Closes the P7 array, the inner document, the "d" string and the outer object. This
	    	// is why P7 needs no empty-list branch: with an empty or null P7 list the output here
	    	// is "P7":[] followed by the closings.
	    	tag = tag + "]}\"}";
			
		String parmCon = tag;
		String address = new UrlConstants().hrmInfoUrl;
		// The request is fully built before any network call. An exception while building, for
		// example from a null HrmOne, a null list element or a null Descn before replaceAll, means
		// nothing is posted.
		String response=postToServer(address, parmCon);
		if(null != response && !TextUtils.isEmpty(response)){
			// result is created before parsing, so a response without SetAllDataResult, IsOK or
			// Msg returns a CommonResult with unset fields rather than null.
			result=new CommonResult();
			JSONObject jsonObject=new JSONObject(response);
			jsonObject=jsonObject.getJSONObject("SetAllDataResult");
			result.setIsOk(jsonObject.getString("IsOK"));
			result.setMsg(jsonObject.getString("Msg"));
			}
		}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
     *  取消制服申請
     */
    public LifeClothesTakeMsg parseCancelClothesApply(String requestJson) {
        // Null only for a null response. A response without CancelClothApplyResult, IsOK or Msg
        // still returns a LifeClothesTakeMsg with those fields unset.
        LifeClothesTakeMsg result=null;
        String response=requestRaw(requestJson);
        if(null!=response){
            result=new LifeClothesTakeMsg();
            try {
                JSONObject jsonObj = new JSONObject(response);
                JSONObject jsonResult = jsonObj.getJSONObject("CancelClothApplyResult");
                result.setIsOk(jsonResult.getString("IsOK"));
                result.setMsg(jsonResult.getString("Msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the JSON-escaped text of value without its surrounding quotes, so it can be spliced
     * between quotes already written in the template. A null value becomes the four letters null,
     * not an empty string, because String.valueOf(null) yields "null".
     */
    private static String escape(Object value) {
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Values inside "d" are escaped twice because "d" is itself a JSON string that holds a JSON
     * document. The first pass escapes for the inner document and the second for the outer string.
     * A quote character becomes \" after the first pass and \\\" after the second.
     */
    private static String escapeNested(Object value) {
        return escape(escape(value));
    }

	/**
	 * Each parser fetches with requestRaw, unwraps a "<Name>Result" object where one is used, and
	 * copies fields into a bean. A JSONException is printed and swallowed, so a returned bean may be
	 * only partly filled. Most methods return null only when no response string came back.
	 */
    public HospitalBean parseHospitalIcons(String url) {
        String responseStr = requestRaw(url);
        HospitalBean hospitalBean = null;
        if (responseStr != null) {
            try {
                // The bean is created before parsing. A failure in the icon loop therefore returns
                // a bean with IsOK and Msg set but no list.
                hospitalBean = new HospitalBean();
                JSONObject outObject = new JSONObject(responseStr);
                JSONObject postObject = outObject.getJSONObject("GetIconInfoResult");
                hospitalBean.setIsOk(postObject.getString("IsOK"));
                hospitalBean.setMsg(postObject.getString("Msg"));
                JSONArray jsonArray = postObject.getJSONArray("iconInfoList");
                List<HospitalEntry> entries = new ArrayList<HospitalEntry>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HospitalEntry entry = new HospitalEntry();
                    entry.setIconUrl(jsonObject.getString("iconUrl"));
                    entries.add(entry);

                }
                hospitalBean.setList(entries);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return hospitalBean;

    }

    public CommonResult parseSignQrCodeResult(String url) {
        String responseString = requestRaw(url);
        CommonResult signQrCodeResult = null;
        if (responseString != null) {
            try {
                signQrCodeResult = new CommonResult();
                // The bean exists before parsing, so malformed JSON or a missing wrapper still
                // returns an empty CommonResult. Null means only that requestRaw gave no response.
                JSONObject jsonObject = new JSONObject(responseString).getJSONObject("GeSignQRCodeResult");
                signQrCodeResult.setIsOk(jsonObject.getString("IsOK"));
                signQrCodeResult.setMsg(jsonObject.getString("Msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return signQrCodeResult;
    }

    public ProxyInfo parseProxyInfo(String userNo, String deviceId) {
        String url = String.format(new UrlConstants().proxyInfoUrl, userNo, deviceId);
        // The bean is created before the request, so this method never returns null. A null or
        // empty response yields an empty ProxyInfo. Fields come from the top-level object, with no
        // wrapper.
        ProxyInfo proxyInfo = new ProxyInfo();
        String responseString = requestRaw(url);
        if (!TextUtils.isEmpty(responseString)) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                proxyInfo.setIsOk(jsonObject.getString("IsOK"));
                proxyInfo.setMsg(jsonObject.getString("Msg"));
                proxyInfo.setEmpNo(jsonObject.getString("EmpNO"));
                proxyInfo.setEmpName(jsonObject.getString("EmpName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return proxyInfo;
    }

    public SafeBean parseMenuList2(String url) {
        String responseStr = requestRaw(url);
        SafeBean safeBean = null;
        if (responseStr != null) {
            safeBean = new SafeBean();
            try {
                JSONObject jsonObject = new JSONObject(responseStr).getJSONObject("GetMenuListResult");
                safeBean.setIsOk(jsonObject.getString("IsOK"));
                safeBean.setMsg(jsonObject.getString("Msg"));
                JSONArray parentArray = jsonObject.getJSONArray("parentMenu");
                List<ParentMenuBean> parentList = new ArrayList<ParentMenuBean>();
                for (int i = 0; i < parentArray.length(); i++) {
                    JSONObject parentJsonObject = parentArray.getJSONObject(i);
                    ParentMenuBean parentBean = new ParentMenuBean();
                    parentBean.setAndroidClass(CommonUtils.loadClassByName(parentJsonObject.getString("ANDROID_CLASS")));
                    parentBean.setChildType(parentJsonObject.getString("Child_TYPE"));
                    parentBean.setMenuIcon(parentJsonObject.getString("MenuIcon"));
                    parentBean.setMenuName(parentJsonObject.getString("MenuName"));
                    parentBean.setMenuType(parentJsonObject.getString("MenuType"));
                    parentBean.setMenuUrl(parentJsonObject.getString("MenuURL"));
                    // childMenu and childList are both required on every parent. If either array
                    // is missing, the whole parse aborts and the parent list is never set on
                    // safeBean.
                    JSONArray childArray = parentJsonObject.getJSONArray("childMenu");
                    List<ChildMenuBean> cList = new ArrayList<ChildMenuBean>();
                    for (int j = 0; j < childArray.length(); j++) {
                        JSONObject childObject = childArray.getJSONObject(j);
                        ChildMenuBean childBean = new ChildMenuBean();
                        childBean.setAndroidClass(CommonUtils.loadClassByName(childObject.getString("ANDROID_CLASS")));
                        childBean.setMenuIcon(childObject.getString("MenuIcon"));
                        childBean.setMenuName(childObject.getString("MenuName"));
                        childBean.setMenuType(childObject.getString("MenuType"));
                        childBean.setMenuUrl(childObject.getString("MenuURL"));
                        cList.add(childBean);
                    }
                    parentBean.setChildList(cList);
                    JSONArray childListArray = parentJsonObject.getJSONArray("childList");
                    List<ChildListBean> childListBeans = new ArrayList<ChildListBean>();
                    for (int k = 0; k < childListArray.length(); k++) {
                        JSONObject childListJson = childListArray.getJSONObject(k);
                        ChildListBean childListBean = new ChildListBean();
                        childListBean.setDesc(childListJson.getString("DESC"));
                        childListBean.setDetailUrl(childListJson.getString("DETAIL_URL"));
                        childListBean.setPraiseCount(childListJson.getString("PRAISE_COUNT"));
                        childListBean.setPublishDate(childListJson.getString("PUBLISH_DATE"));
                        childListBean.setReadCount(childListJson.getString("READ_COUNT"));
                        childListBean.setType(childListJson.getString("TYPE"));
                        childListBean.setId(childListJson.getString("ID"));
                        childListBean.setIsPraise(childListJson.getString("IS_PRAISE"));
                        childListBean.setIsShare(childListJson.getString("IsShare"));
                        childListBean.setShareDesc(childListJson.getString("ShareDesc"));
                        childListBean.setShareIcon(childListJson.getString("ShareIcon"));
                        childListBean.setShareTitle(childListJson.getString("ShareTitle"));
                        childListBeans.add(childListBean);
                    }
                    parentBean.setList(childListBeans);
                    parentList.add(parentBean);
                }
                safeBean.setParentList(parentList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return safeBean;
    }

    public ToDayEveryDay parseTaskTypes(String url) {
        String responseString = requestRaw(url);
        ToDayEveryDay everyDay = null;
        if (responseString != null) {
            try {
                everyDay = new ToDayEveryDay();
                JSONObject jsonObject = new JSONObject(responseString).getJSONObject("GetChildTaskTypeResult");
                everyDay.setIsOk(jsonObject.getString("IsOK"));
                everyDay.setMsg(jsonObject.getString("Msg"));
                List<ToDayEveryDayList> list = new ArrayList<ToDayEveryDayList>();
                // Text/Value pairs are kept in server order. A missing basecode array leaves the
                // list unset after IsOK and Msg are filled.
                JSONArray array = jsonObject.getJSONArray("basecode");
                for (int i = 0; i < array.length(); i++) {
                    ToDayEveryDayList everyDayList = new ToDayEveryDayList();
                    JSONObject object = array.getJSONObject(i);
                    everyDayList.setText(object.getString("Text"));
                    everyDayList.setValue(object.getString("Value"));
                    list.add(everyDayList);
                }
                everyDay.setList(list);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return everyDay;
    }

    public SubmitIDCardImgsResult parseIdCardImgsResult(String url) {
        String responseString = requestRaw(url);
        SubmitIDCardImgsResult idCardImgResult = null;
        if (responseString != null) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                idCardImgResult = new SubmitIDCardImgsResult();
                // getString returns the nested object as JSON text, which fastjson then maps onto
                // the bean by property name. If the key is missing, the empty bean created just
                // above is returned.
                idCardImgResult = JSON.parseObject(jsonObject.getString("SubmitIDCardImgsResult"), SubmitIDCardImgsResult.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return idCardImgResult;
    }

    public PerfectAccountInfo parseCardCheckResult(String url) {
        String responseString = requestRaw(url);
        PerfectAccountInfo cardCheckResult = null;
        if (responseString != null) {
            cardCheckResult = new PerfectAccountInfo();
            try {
                JSONObject jsonObject = new JSONObject(responseString).getJSONObject("CheckCardNoExitsResult");
                cardCheckResult.setIsOk(jsonObject.getString("IsOK"));
                cardCheckResult.setMsg(jsonObject.getString("Msg"));
                cardCheckResult.setRoleID(jsonObject.getString("RoleID"));
                // Server keys differ from bean names: AccountID maps to uid, AccountName to
                // userName and EmpNO to userNO.
                cardCheckResult.setUid(jsonObject.getString("AccountID"));
                cardCheckResult.setUserName(jsonObject.getString("AccountName"));
                cardCheckResult.setUserNO(jsonObject.getString("EmpNO"));
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        return cardCheckResult;
    }

    public LifeClothesTakeMsg parseClothApplyData(String url) {
        String responseString = requestRaw(url);
        LifeClothesTakeMsg clothesTakeMsg = null;
        if (responseString != null) {
            clothesTakeMsg = new LifeClothesTakeMsg();
            try {
                // Every key is required. If one is missing, the setters before it have already
                // run, the rest stay unset, and the partly filled bean is still returned.
                JSONObject jsonObject = new JSONObject(responseString).getJSONObject("GetClothApplyDataResult");
                clothesTakeMsg.setIsOk(jsonObject.getString("IsOK"));
                clothesTakeMsg.setMsg(jsonObject.getString("Msg"));
                clothesTakeMsg.setId(jsonObject.getString("ID"));
                clothesTakeMsg.setHeight(jsonObject.getString("HEIGHT"));
                clothesTakeMsg.setWeight(jsonObject.getString("WEIGHT"));
                clothesTakeMsg.setSendType(jsonObject.getString("SEND_TYPE"));
                clothesTakeMsg.setCloseStyle(jsonObject.getString("CLOSE_STYLE"));
                clothesTakeMsg.setApplyDate(jsonObject.getString("APPLY_DATE"));
                clothesTakeMsg.setApplyStatus(jsonObject.getString("APPLY_STATUS"));
                clothesTakeMsg.setStatusDesc(jsonObject.getString("STATUS_DESC"));
                clothesTakeMsg.setReceiveDate(jsonObject.getString("RECEIVE_DATE"));
                clothesTakeMsg.setBtnCancelStatus(jsonObject.getString("BTN_CANCEL_STATUS"));
                clothesTakeMsg.setBtnConfirmStatus(jsonObject.getString("BTN_CONFIRM_STATUS"));
                clothesTakeMsg.setSendContent(jsonObject.getString("SEND_CONTENT"));
                clothesTakeMsg.setSendDate(jsonObject.getString("SEND_DATE"));
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        return clothesTakeMsg;
    }

    public HotSingerSongListResult parseHotSingerSongList(String url) {
        String responseString = requestRaw(url);
        // The result is allocated up front, so this method never returns null. A null or
        // unparseable response yields an empty result.
        HotSingerSongListResult songListResult = new HotSingerSongListResult();
        if (responseString != null) {
            songListResult = new HotSingerSongListResult();
            try {
                JSONObject jsonObject = new JSONObject(responseString).getJSONObject("GetHotSingerSongListResult");
                songListResult.setIsOk(jsonObject.getString("IsOK"));
                songListResult.setMsg(jsonObject.getString("Msg"));
                List<HotRequestInfo> requestInfos = new ArrayList<HotRequestInfo>();
                JSONArray hotSingerInfoJSONArray = jsonObject.getJSONArray("hotSingerInfo");//热门歌手
                HotRequestInfo hotRequestInfo = new HotRequestInfo();
                // getJSONArray throws instead of returning null when the key is missing. A
                // response without hotSingerInfo therefore skips both sections, and
                // hotRequestInfos stays unset. An empty array skips only this section.
                if (hotSingerInfoJSONArray != null && hotSingerInfoJSONArray.length() > 0) {
                    List<HotSingerInfo> hotSingerInfos = new ArrayList<HotSingerInfo>();
                    for (int i = 0; i < hotSingerInfoJSONArray.length(); i++) {
                        JSONObject hotSingerObject = hotSingerInfoJSONArray.getJSONObject(i);
                        HotSingerInfo hotSingerInfo = new HotSingerInfo();
                        hotSingerInfo.setNum(hotSingerObject.getString("num"));
                        hotSingerInfo.setSinger(hotSingerObject.getString("singer"));
                        hotSingerInfo.setSinger_pic_url(hotSingerObject.getString("singer_pic_url"));
                        hotSingerInfos.add(hotSingerInfo);
                    }
                    hotRequestInfo.setHotSingerInfos(hotSingerInfos);
                    hotRequestInfo.setType("singer");
                    hotRequestInfo.setTitle("热门歌手");
                    // Sections are added singer first, songs second, and either may be skipped, so
                    // the list holds zero, one or two entries.
                    requestInfos.add(hotRequestInfo);
                }
                HotRequestInfo hotSongRequest = new HotRequestInfo();//热门歌曲
                JSONArray hotSongInfoJSONArray = jsonObject.getJSONArray("hotSongInfo");
                if (hotSongInfoJSONArray != null && hotSongInfoJSONArray.length() > 0) {
                    List<HotSongInfo> songInfos = new ArrayList<HotSongInfo>();
                    for (int i = 0; i < hotSongInfoJSONArray.length(); i++) {
                        JSONObject hotSingerObject = hotSongInfoJSONArray.getJSONObject(i);
                        HotSongInfo hotSongInfo = new HotSongInfo();
                        hotSongInfo.setNum(hotSingerObject.getString("num"));
                        hotSongInfo.setSong_name(hotSingerObject.getString("song_name"));
                        hotSongInfo.setSong_pic_url(hotSingerObject.getString("song_pic_url"));
                        songInfos.add(hotSongInfo);
                    }
                    hotSongRequest.setHotSongInfos(songInfos);
                    hotSongRequest.setType("songs");
                    hotSongRequest.setTitle("热门歌曲");
                    requestInfos.add(hotSongRequest);
                }
                songListResult.setHotRequestInfos(requestInfos);

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        return songListResult;
    }


    public MicroClassAttendanceInfo parseAttendanceRate(String url) {
        String responseString = requestRaw(url);
        MicroClassAttendanceInfo attendanceInfo = null;
        if (responseString != null) {
            attendanceInfo = new MicroClassAttendanceInfo();
            try {
                JSONObject jsonObject = new JSONObject(responseString).getJSONObject("GeAttendanceRateResult");
                attendanceInfo.setIsOk(jsonObject.getString("IsOK"));
                attendanceInfo.setMsg(jsonObject.getString("Msg"));
                attendanceInfo.setNextAction(jsonObject.getString("NextAction"));
                attendanceInfo.setCourseSignDue(jsonObject.getString("Course_SignDue"));
                attendanceInfo.setCourseSignEnter(jsonObject.getString("Course_SignEnter"));
                attendanceInfo.setCourseSignOut(jsonObject.getString("Course_SignOut"));
                attendanceInfo.setCourseSignRegister(jsonObject.getString("Course_SignRegister"));
                attendanceInfo.setCourseSignVacate(jsonObject.getString("Course_SignVacate"));
                attendanceInfo.setCourseAbsentcnt(jsonObject.getString("Course_AbsentCnt"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return attendanceInfo;

    }

    public GetPushListResult parsePushList2(String url) {
        String responseString = requestRaw(url);
        GetPushListResult pushListResult = null;
        // Unlike most parsers here, an empty string counts as no response. The bean is created
        // only after the wrapper is found, so malformed JSON or a missing GetPushListResult also
        // returns null.
        if (!TextUtils.isEmpty(responseString)) {
            try {
                JSONObject jsonObject = new JSONObject(responseString).getJSONObject("GetPushListResult");
                pushListResult = new GetPushListResult();
                pushListResult.setIsOk(jsonObject.getString("IsOK"));
                pushListResult.setMsg(jsonObject.getString("Msg"));
                JSONArray messageArray = jsonObject.getJSONArray("PushData");
                List<PushData> pushDatas = new ArrayList<PushData>();
                for (int i = 0; i < messageArray.length(); i++) {
                    JSONObject msgJson = messageArray.getJSONObject(i);
                    PushData pushData = new PushData();
                    // All twelve keys are required on every message. One missing key aborts the
                    // loop and the list is never set, though IsOK and Msg stay filled.
                    pushData.setContent(msgJson.getString("Content"));
                    pushData.setPushDate(msgJson.getString("PushDate"));
                    pushData.setPushTime(msgJson.getString("PushTime"));
                    pushData.setTitle(msgJson.getString("Title"));
                    pushData.setEventType(msgJson.getString("EventType"));
                    pushData.setEventArgs(msgJson.getString("EventArgs"));
                    pushData.setPageTitle(msgJson.getString("PageTitle"));
                    pushData.setReadFlag(msgJson.getString("ReadFlag"));
                    pushData.setMsgID(msgJson.getString("MsgID"));
                    pushData.setValueData(msgJson.getString("ValueData"));
                    pushData.setTitle_color(msgJson.getString("TitleColor"));
                    pushData.setIcon_type_url(msgJson.getString("IconUrl"));
                    pushDatas.add(pushData);
                }
                pushListResult.setList(pushDatas);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pushListResult;
    }

    public PoliceNousBean parseCommonSenseList(String url) {
        String responseString = requestRaw(url);
        PoliceNousBean policeNousBean = null;
        if (responseString != null) {
            policeNousBean = new PoliceNousBean();
            try {
                JSONObject commonSenseObject = new JSONObject(responseString).getJSONObject("GetCommonSense2Result");
                policeNousBean.setIsOk(commonSenseObject.getString("IsOK"));
                policeNousBean.setMsg(commonSenseObject.getString("Msg"));
                JSONArray senseArray = commonSenseObject.getJSONArray("SenseList");
                List<PoliceNousItemBean> senseList = new ArrayList<PoliceNousItemBean>();
                for (int i = 0; i < senseArray.length(); i++) {
                    JSONObject sense = senseArray.getJSONObject(i);
                    PoliceNousItemBean policeNousItemBean = new PoliceNousItemBean();
                    // The server key ABSTRACT is stored through setAbs, and SENSE_TYPE through
                    // setSenesType.
                    policeNousItemBean.setAbs(sense.getString("ABSTRACT"));
                    policeNousItemBean.setDetailUrl(sense.getString("DETAIL_URL"));
                    policeNousItemBean.setPraiseCount(sense.getString("PRAISE_COUNT"));
                    policeNousItemBean.setPublishDate(sense.getString("PUBLISH_DATE"));
                    policeNousItemBean.setReadCount(sense.getString("READ_COUNT"));
                    policeNousItemBean.setSenesType(sense.getString("SENSE_TYPE"));
                    policeNousItemBean.setId(sense.getString("ID"));
                    policeNousItemBean.setIsPraise(sense.getString("IS_PRAISE"));
                    policeNousItemBean.setIsShare(sense.getString("IsShare"));
                    policeNousItemBean.setShareDesc(sense.getString("ShareDesc"));
                    policeNousItemBean.setShareIcon(sense.getString("ShareIcon"));
                    policeNousItemBean.setShareTitle(sense.getString("ShareTitle"));
                    senseList.add(policeNousItemBean);
                }
                policeNousBean.setList(senseList);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return policeNousBean;
    }

    public TopNewsResult parseNewsList4(String url) {
        String responseString = requestRaw(url);
        TopNewsResult topNewsResult = null;
        if (responseString != null) {
            topNewsResult = new TopNewsResult();
            try {
                JSONObject resultObject = new JSONObject(responseString).getJSONObject("GetNewsListResult");
                topNewsResult.setIsOk(resultObject.getString("IsOK"));
                topNewsResult.setMsg(resultObject.getString("Msg"));
                // Items are read only when IsOK is exactly the string "1". Any other status leaves
                // the details list unset, so callers must not assume it is non-null.
                if (topNewsResult.getIsOk().equals("1")) {
                    JSONArray newsArray = resultObject.getJSONArray("news_list");
                    List<TopNewsResultDetail> detailList = new ArrayList<TopNewsResultDetail>();
                    for (int i = 0; i < newsArray.length(); i++) {
                        TopNewsResultDetail newsResultDetail = new TopNewsResultDetail();
                        JSONObject newsObject = newsArray.getJSONObject(i);
                        newsResultDetail.setNew_id(newsObject.getString("news_id"));
                        newsResultDetail.setUrl(newsObject.getString("url"));
                        newsResultDetail.setTitle(newsObject.getString("title"));
                        newsResultDetail.setSource(newsObject.getString("source"));
                        newsResultDetail.setImage_num(newsObject.getString("image_num"));
                        newsResultDetail.setPub_date(newsObject.getString("pub_date"));
                        // news_category is the only optional key. Every other key goes through
                        // getString, which throws when the key is absent and ends the parse.
                        if (newsObject.has("news_category")) {
                            newsResultDetail.setNews_category(newsObject.getString("news_category"));
                        }
                        JSONArray imagesArray = newsObject.getJSONArray("image_url");
                        // An empty image_url array leaves img_urls unset rather than setting an
                        // empty list.
                        if (imagesArray.length() != 0) {
                            List<String> images = new ArrayList<String>();
                            for (int j = 0; j < imagesArray.length(); j++) {
                                // A non-string entry in image_url throws ClassCastException here.
                                // The broad catch below then drops the whole news list, not just
                                // this item.
                                images.add((String) imagesArray.get(j));
                            }
                            newsResultDetail.setImg_urls(images);
                        }
                        detailList.add(newsResultDetail);

                    }
                    topNewsResult.setDetails(detailList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return topNewsResult;

    }
    /**
     * 上传图片
     */
    public CommonResult uploadImage3(Bitmap bitmap, String userNo, String deviceId) {
        CommonResult result = null;
        try {
            // Without a user number, no request is sent and null is returned.
            if (!TextUtils.isEmpty(userNo)) {
                // Request body: "r" holds the identity fields, with deviceId and userNo inserted
                // as string values, and "d" holds the output of CommonUtils.encodeBitmapJpeg.
                String description = "{\"r\":{\"Sys\":\"2\",\"UserID\":\"YOUR_USER_ID\",\"Pwd\":\"YOUR_PASSWORD\",\"AppID\":\"1\",\"DeviceID\":\""
                        + deviceId + "\",\"UserNO\":\"" + userNo + "\"},\"d\":\"" + CommonUtils.encodeBitmapJpeg(bitmap) + "\"}";
                String url = new UrlConstants().uploadImageUrl;
                String responseString = postToServer(url, description);
                // A null or empty reply returns null. A failure before the bean is created also
                // returns null, and a failure after it returns the bean with whatever was set.
                if (responseString != null && !TextUtils.isEmpty(responseString)) {
                    result = new CommonResult();
                    JSONObject jsonObject = new JSONObject(responseString);
                    JSONObject postObject = jsonObject.getJSONObject("UploadImgResult");
                    result.setIsOk(postObject.getString("IsOK"));
                    result.setMsg(postObject.getString("Msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public CommonResult parseTelephoneExistsResult(String url){
        String responseString=requestRaw(url);
        CommonResult commonResult=null;
        if(responseString!=null){
            try {
                commonResult=new CommonResult();
                // Like parseSignQrCodeResult, but any Exception is caught, so the caller gets an
                // empty CommonResult for every kind of parse failure.
                JSONObject postObject=new JSONObject(responseString).getJSONObject("CheckTelephoneExistsResult");
                String isOk=postObject.getString("IsOK");
                String msg=postObject.getString("Msg");
                commonResult.setIsOk(isOk);
                commonResult.setMsg(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return commonResult;

    }
    public LifeClothesTakeMsg parseClothConfirmResult(String url){
        String responseString=requestRaw(url);
        LifeClothesTakeMsg clothesTakeMsg=null;
        if(responseString!=null){
            clothesTakeMsg=new LifeClothesTakeMsg();
            try {
                // A confirmation reply fills only IsOK and Msg. All other LifeClothesTakeMsg
                // fields stay unset.
                JSONObject postObject=new JSONObject(responseString).getJSONObject("ConfirmClothApplyResult");
                clothesTakeMsg.setIsOk(postObject.getString("IsOK"));
                clothesTakeMsg.setMsg(postObject.getString("Msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return clothesTakeMsg;
    }

	/**
	 * Each parser reads one wrapper object named after the server call, copies IsOK and Msg, then the
	 * payload. A null raw response gives null. A JSONException is caught and the object is returned
	 * with only the fields set before the failure.
	 */
	/**
	 * The List array is read whatever IsOK says. If "List" is missing, IsOk and Msg are already
	 * set but setHrmFiveList is never called.
	 */
	public HrmBean parseHrmFiveList(String request) {
		// A null raw response returns null. An empty string goes on to new JSONObject, which
		// throws, so an empty HrmBean is returned.
		String result = requestRaw(request);
		if (result != null) {
			HrmBean info = new HrmBean();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj.getJSONObject("GetVDataResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
				List<HrmFiveList> hrmFiveLists = new ArrayList<HrmFiveList>();
				JSONArray jArray = iDataInfo.getJSONArray("List");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject obj = jArray.getJSONObject(i);
					HrmFiveList hrmFiveList = new HrmFiveList();
					hrmFiveList.setId(obj.getString("Id"));
					hrmFiveList.setItemCtrl(obj.getString("ItemCtrl"));
					hrmFiveList
							.setSkillDescnText(obj.getString("SkillDescnText"));
					hrmFiveList.setSkillDescnValue(obj
							.getString("SkillDescnValue"));
					hrmFiveList.setSkillNameText(obj
							.getString("SkillNameText"));
					hrmFiveList.setSkillNameValue(obj
							.getString("SkillNameValue"));
					hrmFiveList
							.setSkillTypeText(obj.getString("SkillTypeText"));
					hrmFiveList.setSkillTypeValue(obj
							.getString("SkillTypeValue"));
					hrmFiveLists.add(hrmFiveList);
				}
				info.setHrmFiveList(hrmFiveLists);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	public BannerInfo parseBannerInfo(String request) {
		String result = requestRaw(request);
		if (result != null) {
			BannerInfo info = new BannerInfo();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj.getJSONObject("GetBannerInfoResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
				// IsOK "0" skips the banner array, so the details stay unset. A missing IsOK
				// throws before this comparison, so getIsOk() is never read unset here.
				if (!info.getIsOk().equals("0")) {
					List<BannerInfo.BannerDetail> bannerDetails = new ArrayList<BannerInfo.BannerDetail>();
					JSONArray jArray = iDataInfo.getJSONArray("BannerDetail");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject obj = jArray.getJSONObject(i);
						// BannerDetail is an inner class, so each entry must be created from this
						// BannerInfo instance.
						BannerInfo.BannerDetail bannerDetail = info.new BannerDetail();
						bannerDetail.setBannerDetail(obj.getString("CLASS_ID"),
								obj.getString("LINK_URL"),
								obj.getString("PIC_URL"),
								obj.getString("DATA_ID"),
								obj.getString("IS_COLLECT"),
								obj.getString("SCH_ID"));
						bannerDetails.add(bannerDetail);
					}
					info.setBannerDetails(bannerDetails);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	/**
	 * The CommonResult fields are reused here. Msg holds QRCode, Pro1 holds DEPT, Pro2 holds
	 * EMPStatus and Pro3 holds Warning.
	 */
	public CommonResult parseQrCodeResult(String request) {
		String result = requestRaw(request);
		// Starts as null so that both return paths give null when there is no raw response.
		CommonResult commonResult = null;
		if (result != null) {
			commonResult = new CommonResult();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj.getJSONObject("GetQRCodeResult");
				commonResult.setIsOk(iDataInfo.getString("IsOK"));
				commonResult.setMsg(iDataInfo.getString("QRCode"));
				commonResult.setNextAction(iDataInfo.getString("NextAction"));
				commonResult.setPro1(iDataInfo.getString("DEPT"));
				commonResult.setPro2(iDataInfo.getString("EMPStatus"));
				commonResult.setPro3(iDataInfo.getString("Warning"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return commonResult;
		}
		return commonResult;
	}

	public PoliceNousType parseNousTypes(String request) {
		String result = requestRaw(request);
		if (result != null) {
			PoliceNousType info = new PoliceNousType();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj
						.getJSONObject("GetCommonSenseTypeResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
				JSONArray jArray = iDataInfo.getJSONArray("TypeList");
				List<PoliceNousTypeItem> list = new ArrayList<PoliceNousTypeItem>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject obj = jArray.getJSONObject(i);
					PoliceNousTypeItem typeItem = new PoliceNousTypeItem();
					typeItem.setSenseTypeItem(obj.getString("SenseTypeItem"));
					list.add(typeItem);
				}
				info.setNousTypeList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	public CommonResult parseTrainingLeaveResult(String request) {
		String result = requestRaw(request);
		if (result != null) {
			CommonResult info = new CommonResult();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj
						.getJSONObject("SubmitTrainingLeaveResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	/**
	 * An empty or null userNo returns null without encoding or sending anything.
	 */
	public CommonResult uploadImage4(Bitmap bitmap, String userNo,
			String deviceId) {
        CommonResult commonResult = null;
        String imgStr;
        try {
            if (!TextUtils.isEmpty(userNo)) {
                imgStr = CommonUtils.encodeBitmapJpeg(bitmap);

                // The body has two parts. "r" holds the fixed request fields plus deviceId and
                // userNo, and "d" holds the encoded JPEG as a string.
                String json = "{\"r\":{\"Sys\":\"2\"," +
                        "\"UserID\":\"EXAMPLE_USER\"," +
                        "\"Pwd\":\"YOUR_PASSWORD\"," +
                        "\"AppID\":\"1\"," +
                        "\"DeviceID\":\"" + deviceId + "\"," +
                        "\"UserNO\":\"" + userNo + "\"},";
                json += ("\"d\":" + "\"" + imgStr + "\"" + "}");
                String url = new UrlConstants().upImgUrl;
                // Any exception from encoding, posting or parsing is caught below. The result is
                // null if no response object was created yet, or a partly filled one if it was.
                String result = postToServer(url, json);
                if (result != null && !TextUtils.isEmpty(result)) {
                    commonResult = new CommonResult();
                    JSONObject jObj = new JSONObject(result);
                    JSONObject iDataInfo = jObj.getJSONObject("UploadImgResult");
                    commonResult.setIsOk(iDataInfo.getString("IsOK"));
                    commonResult.setMsg(iDataInfo.getString("Msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

		return commonResult;
	}

	public CommonResult connectPushServer(String request) {
		String result = requestRaw(request);
		// TextUtils.isEmpty turns an empty response into null here. The other parsers only check
		// for null, so an empty response reaches new JSONObject there.
		if (!TextUtils.isEmpty(result)) {
			CommonResult info = new CommonResult();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj
						.getJSONObject("ConnectPushServerResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	public LifeClothesTake parseClothApplyResult(String request) {
		String result = requestRaw(request);
		if (result != null) {
			LifeClothesTake info = new LifeClothesTake();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj
						.getJSONObject("SubmitClothApplyResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	public HrmBean parseHrmFourList(String request) {
		String result = requestRaw(request);
		if (result != null) {
			HrmBean info = new HrmBean();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj.getJSONObject("GetIVDataResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
				List<HrmFourList> hrmFourLists = new ArrayList<HrmFourList>();
				JSONArray jArray = iDataInfo.getJSONArray("List");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject obj = jArray.getJSONObject(i);
					HrmFourList hrmFourList = new HrmFourList();
					hrmFourList.setEmpNo(obj.getString("EmpNo"));
					hrmFourList.setId(obj.getString("Id"));
					hrmFourList.setItemCtrl(obj.getString("ItemCtrl"));
					hrmFourList.setKinshipText(obj.getString("KinshipText"));
					hrmFourList.setKinshipVal(obj.getString("KinshipVal"));
					hrmFourLists.add(hrmFourList);
				}
				info.setHrmFourList(hrmFourLists);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	/**
	 * This catches Exception rather than JSONException, so any failure while reading a course
	 * still returns the partly filled list object.
	 */
	public MicroClassCourseList parseSignInCourses(String request) {
		String result = requestRaw(request);
		if (result != null) {
			MicroClassCourseList info = new MicroClassCourseList();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				// The key must match the server's field name exactly as written.
				JSONObject iDataInfo = jObj.getJSONObject("GeSignInfoResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
				List<MicroClassCourse> courses = new ArrayList<MicroClassCourse>();
				JSONArray jArray = iDataInfo.getJSONArray("Course_List");
				for (int i = 0; i < jArray.length(); i++) {
					MicroClassCourse course = new MicroClassCourse();
					JSONObject obj = jArray.getJSONObject(i);
					course.setCalendar(obj.getString("Calendar"));
					course.setCourseLecturer(obj.getString("Course_Lecturer"));
					course.setCourseLength(obj.getString("Course_Length"));
					course.setCourseName(obj.getString("Course_Name"));
					course.setCoursePlace(obj.getString("Course_Place"));
					course.setCourseTime(obj.getString("Course_Time"));
					course.setCourseUrl(obj.getString("Course_Url"));
					course.setSchId(obj.getString("SCH_ID"));
					courses.add(course);
				}
				info.setCourseList(courses);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	/**
	 * org.json pulls out the wrapper as a string, and fastjson maps it onto the bean.
	 */
	public QueryChangeShoeBoxAreaResult parseShoeBoxAreaResult(String request) {
		String result = requestRaw(request);
		if (result != null) {
			JSONObject jObj;
			QueryChangeShoeBoxAreaResult info = null;
			try {
				// If the whole response fails to parse, info stays null. If only the wrapper key
				// is missing, the empty bean created next is returned.
				jObj = new JSONObject(result);
				info = new QueryChangeShoeBoxAreaResult();
				// Only org.json's JSONException is caught here, so an exception thrown by fastjson
				// reaches the caller.
				info = JSON.parseObject(
						jObj.getString("QueryChangeShoeBoxAreaResult"),
						QueryChangeShoeBoxAreaResult.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	public FirePromotion parseFirePromotionTypes(String request) {
		String result = requestRaw(request);
		if (result != null) {
			FirePromotion firePromotion = new FirePromotion();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj
						.getJSONObject("GetProSafetyTypeResult");
				firePromotion.setIsOk(iDataInfo.getString("IsOK"));
				firePromotion.setMsg(iDataInfo.getString("Msg"));
				JSONArray jArray = iDataInfo.getJSONArray("TypeList");
				List<FirePromotionItem> list = new ArrayList<FirePromotionItem>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject obj = jArray.getJSONObject(i);
					FirePromotionItem item = new FirePromotionItem();
					item.setPromotionTypeItem(obj
							.getString("PromotionTypeItem"));
					item.setPromotionTypeName(obj
							.getString("PromotionTypeName"));
					list.add(item);
				}
				firePromotion.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return firePromotion;
		}

		return null;
	}

	public LifeTravelDormitoryQueryDetail parseTravelDormitoryDetail(
			String request) {
		String result = requestRaw(request);
		if (result != null) {
			LifeTravelDormitoryQueryDetail detail = null;
			JSONObject jObj;
			try {
				// The bean is created inside the try, but it is made before anything can throw, so
				// a parse failure still returns it with the fields set up to that point.
				detail = new LifeTravelDormitoryQueryDetail();
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj
						.getJSONObject("GetTravelInfoByEmpNOResult");
				detail.setIsOk(iDataInfo.getString("IsOK"));
				detail.setMsg(iDataInfo.getString("Msg"));
				detail.setBedClothes(iDataInfo.getString("bed_clothes"));
				detail.setCheckinInfo(iDataInfo.getString("checkin_info"));
				detail.setContactEmpName(iDataInfo
						.getString("contact_emp_name"));
				detail.setContacthelp(iDataInfo.getString("contact_help"));
				detail.setContactTel(iDataInfo.getString("contact_tel"));
				detail.setDutyTel(iDataInfo.getString("duty_tel"));
				detail.setEmpName(iDataInfo.getString("emp_name"));
				detail.setEmpNo(iDataInfo.getString("emp_no"));
				detail.setLiveInfo(iDataInfo.getString("live_info"));
				detail.setTravelFactory(iDataInfo.getString("travel_factory"));
				detail.setLiveAddress(iDataInfo.getString("live_address"));
				detail.setLiveStatus(iDataInfo.getString("live_status"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return detail;
		}

		return null;
	}

	/**
	 * This parser returns the result only from inside the try. Any JSONException, including one
	 * from a single trace entry, gives null rather than a partial object.
	 */
	public ShoeCaseExchangeTrackResult parseRelocationTrace(String request) {
		String response = requestRaw(request);

        if (response != null) {
            ShoeCaseExchangeTrackResult traceResult = new ShoeCaseExchangeTrackResult();
            try {
                JSONObject jObject = new JSONObject(response);
                JSONObject object = jObject.getJSONObject("GetRelocationFormTraceByIDResult");
                traceResult.setIsOk(object.getString("IsOK"));
                traceResult.setMsg(object.getString("Msg"));
                JSONArray array = object.getJSONArray("RelocationFormTraceDetail");
                List<ShoeCaseExchangeTrack> traceLists = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    ShoeCaseExchangeTrack track = new ShoeCaseExchangeTrack();
                    track.setFormNo(obj.getString("APPLY_NO"));
                    track.setStateCode(obj.getString("APPLY_STATUS"));
                    track.setHandleState(obj.getString("APPLY_STATUS_DESC"));
                    track.setHandleAdvice(obj.getString("RESULT_DESC"));
                    // Each trace entry gets two separate ShoeCaseInfo objects: one from the *_OLD
                    // fields and one from the *_NEW fields.
                    ShoeCaseInfo caseInfo = new ShoeCaseInfo();
                    ShoeCaseInfo origonCase = new ShoeCaseInfo();
                    origonCase.setShoeCaseNo(obj.getString("BOX_CODE_OLD"));
                    origonCase.setShoeCaseArea(obj.getString("BOX_AREA_OLD"));
                    origonCase.setShoeCaseLoc(obj.getString("SHOEBOX_POSTION_OLD"));
                    track.setOriginalCase(origonCase);
                    caseInfo.setShoeCaseNo(obj.getString("BOX_CODE_NEW"));
                    caseInfo.setShoeCaseArea(obj.getString("BOX_AREA_NEW"));
                    caseInfo.setShoeCaseLoc(obj.getString("SHOEBOX_POSTION_NEW"));
                    track.setNewCase(caseInfo);
                    traceLists.add(track);
                }
                traceResult.setTrackList(traceLists);
                return traceResult;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

		return null;
	}

	public CommonResult deleteCourseCollect(String request) {
		String result = requestRaw(request);
		if (result != null) {
			CommonResult info = new CommonResult();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj
						.getJSONObject("DeleteMyCourseCollectResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	/**
	 * Same layout as the QR code result, but it fills a CResult and reads Msg and NextAction only.
	 */
	public CResult parseAuthCodeResult(String request) {
		String result = requestRaw(request);
		if (result != null) {
			CResult commonResult = new CResult();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj.getJSONObject("GetAuthCodeResult");
				commonResult.setIsOk(iDataInfo.getString("IsOK"));
				commonResult.setMsg(iDataInfo.getString("Msg"));
				commonResult.setNextAction(iDataInfo.getString("NextAction"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return commonResult;
		}
		return null;
	}

	/**
	 * All fields are read flat from the wrapper. If one key is missing, the fields after it stay
	 * unset.
	 */
	public HrmOne parseHrmPersonInfo(String request) {
		String result = requestRaw(request);
		if (result != null) {
			HrmOne info = new HrmOne();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj.getJSONObject("GetIDataResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
				info.setCheckStatus(iDataInfo.getString("CheckStatus"));
				info.setCheckStatusIcon(iDataInfo.getString("CheckStatusIcon"));
				info.setDormAddress(iDataInfo.getString("DormAddress"));
				info.setDormAddressCtrl(iDataInfo.getString("DormAddressCtrl"));
				info.setDormStatus(iDataInfo.getString("DormStatus"));
				info.setIDCard(iDataInfo.getString("IDCard"));
				info.setMarriagePhoto(iDataInfo.getString("MarriagePhoto"));
				info.setMarriageStatusCtrl(iDataInfo
						.getString("MarriageStatusCtrl"));
				info.setMarriageStatusText(iDataInfo
						.getString("MarriageStatusText"));
				info.setMarriageStatusVal(iDataInfo
						.getString("MarriageStatusVal"));
				info.setName(iDataInfo.getString("Name"));
				info.setOfficeEmail(iDataInfo.getString("OfficeEmail"));
				info.setOfficeTel(iDataInfo.getString("OfficeTel"));
				info.setPhoto(iDataInfo.getString("Photo"));
				info.setPoliticalStatusText(iDataInfo
						.getString("PoliticalStatusText"));
				info.setPoliticalStatusVal(iDataInfo
						.getString("PoliticalStatusVal"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	/**
	 * Entries are nested: each course type owns its CourseList. IsOK "0" leaves CourseTypes unset.
	 */
	public MicroClassHomeResult parseTrainingMain(String request) {
		String result = requestRaw(request);
		if (result != null) {
			MicroClassHomeResult info = new MicroClassHomeResult();
			JSONObject jObj;
			try {
				jObj = new JSONObject(result);
				JSONObject iDataInfo = jObj
						.getJSONObject("GetTrainingMainResult");
				info.setIsOk(iDataInfo.getString("IsOK"));
				info.setMsg(iDataInfo.getString("Msg"));
				if (!info.getIsOk().equals("0")) {
					List<MicroClassHomeResult.CourseType> courseTypes = new ArrayList<MicroClassHomeResult.CourseType>();
					JSONArray jArray = iDataInfo.getJSONArray("CourseTypeList");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject obj = jArray.getJSONObject(i);
						List<MicroClassHomeResult.CourseInfo> courseInfos = new ArrayList<MicroClassHomeResult.CourseInfo>();
						// A missing CourseList in any type throws, and setCourseTypes is never
						// called, so the whole list is lost, not just that type.
						JSONArray jArray2 = obj.getJSONArray("CourseList");
						for (int j = 0; j < jArray2.length(); j++) {
							JSONObject obj2 = jArray2.getJSONObject(j);
							// CourseInfo and CourseType are inner classes, so they are created
							// from this result instance.
							MicroClassHomeResult.CourseInfo courseInfo = info.new CourseInfo();
							courseInfo.setCourseInfo(
									obj2.getString("COURSE_DETAIL_URL"),
									obj2.getString("COURSE_ID"),
									obj2.getString("COURSE_NAME"),
									obj2.getString("COURSE_SCHEDULE"),
									obj2.getString("COURSE_SIZE"),
									obj2.getString("ENROLL_NUMBER"),
									obj2.getString("IS_ONLINE"),
									obj2.getString("IS_SERIES"),
									obj2.getString("LIMIT_NUMBER"),
									obj2.getString("PIC_URL"),
									obj2.getString("TIME_LENGTH"),
									obj2.getString("SCH_ID"),
									obj2.getString("IS_COLLECT"));
							courseInfos.add(courseInfo);
						}
						// The type is built after its courses, so setCourseType receives the
						// finished course list.
						MicroClassHomeResult.CourseType courseType = info.new CourseType();
						courseType.setCourseType(obj.getString("TYPE_ID"),
								obj.getString("TYPE_NAME"), courseInfos);
						courseTypes.add(courseType);
					}
					info.setCourseTypes(courseTypes);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	/**
	 * Same pattern as parseShoeBoxAreaResult. The outcome is null on an unparseable response, an
	 * empty bean on a missing key, and uncaught fastjson errors reach the caller.
	 */
	public QueryChangeShoeBoxInfo2Result parseShoeBoxInfo2Result(String request) {
		String result = requestRaw(request);
		if (result != null) {
			JSONObject jObj;
			QueryChangeShoeBoxInfo2Result info = null;
			try {
				jObj = new JSONObject(result);
				info = new QueryChangeShoeBoxInfo2Result();
				info = JSON.parseObject(
						jObj.getString("QueryChangeShoeBoxInfo2Result"),
						QueryChangeShoeBoxInfo2Result.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

		return null;
	}

	/**
	 * Every parser reads keys with getString, which throws JSONException when a key is absent. That
	 * exception is printed and swallowed, so a single missing key ends the parse early. Callers get
	 * null when there is no response text. Otherwise they usually get an object, even if parsing
	 * failed partway.
	 */
	/**
	 * Returns null only when requestRaw gives null. If parsing fails, the returned bean keeps
	 * whatever was set before the failing key. Its list stays unset if the failure comes before
	 * setList.
	 */
	public FirePromotionBean parseFirePromotion2(String url){
		FirePromotionBean dataBean=null;
		String jsonStr=requestRaw(url);
		if(jsonStr!=null){
			dataBean=new FirePromotionBean();
			try {
				JSONObject jsonobject=new JSONObject(jsonStr);
				jsonobject=jsonobject.getJSONObject("GetProSafetyResult");
				dataBean.setIsOk(jsonobject.getString("IsOK"));
				dataBean.setMsg(jsonobject.getString("Msg"));
				// IsOK and Msg are read before this loop because the loop reassigns jsonobject to
				// each item. After the loop, jsonobject no longer points at the result node.
				JSONArray jsonarray=jsonobject.getJSONArray("ProSafetyList");
				List<FirePromotionItemBean> bean_list=new ArrayList<FirePromotionItemBean>();
				// An empty ProSafetyList yields an empty list, not null.
				for(int i=0;i<jsonarray.length();i++){
					jsonobject=jsonarray.getJSONObject(i);
					FirePromotionItemBean itemBean=new FirePromotionItemBean();
					itemBean.setDetailUrl(jsonobject.getString("DETAIL_URL"));
					itemBean.setIconUrl(jsonobject.getString("ICON_URL"));
					itemBean.setPraiseCount(jsonobject.getString("PRAISE_COUNT"));
					itemBean.setPromotionType(jsonobject.getString("NOTICE_TYPE"));
					itemBean.setPublishDate(jsonobject.getString("PUBLISH_DATE"));
					itemBean.setReadCount(jsonobject.getString("READ_COUNT"));
					itemBean.setTitle(jsonobject.getString("TITLE"));
					itemBean.setId(jsonobject.getString("ID"));
					itemBean.setIsShare(jsonobject.getString("IsShare"));
					itemBean.setShareDesc(jsonobject.getString("ShareDesc"));
					itemBean.setShareIcon(jsonobject.getString("ShareIcon"));
					itemBean.setShareTitle(jsonobject.getString("ShareTitle"));
					bean_list.add(itemBean);
				}
				dataBean.setList(bean_list);
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return dataBean;
	}
	/**
	 * The text from fetchResultField is read as a flat object; no wrapping result node is
	 * unwrapped here. The bean is created inside the try, but before any parsing. So malformed
	 * text still returns an empty DistributeType rather than null.
	 */
	public DistributeType parseDistributeType(String phoneNumber){
		DistributeType distributeType=null;
		String url=new UrlConstants().recruitApiUrl;
		String rsp=fetchResultField(url, phoneNumber);
		if(rsp!=null){
			try {
				distributeType=new DistributeType();
				JSONObject jsonObject=new JSONObject(rsp);
				distributeType.setIsOk(jsonObject.getString("IsOK"));
				distributeType.setMsg(jsonObject.getString("Msg"));
				distributeType.setIsEdit(jsonObject.getString("IsEdit"));
				distributeType.setValueCur(jsonObject.getString("ValueCur"));
				List<DistributeTypeItem> typeList=new ArrayList<DistributeTypeItem>();
				JSONArray jsonArray=jsonObject.getJSONArray("List");
				if(jsonArray.length()>0){
					for(int i=0;i<jsonArray.length();i++){
						DistributeTypeItem item=new DistributeTypeItem();
						jsonObject=jsonArray.getJSONObject(i);
						item.setTypeDesc(jsonObject.getString("TypeDesc"));
						item.setTypeValue(jsonObject.getString("TypeValue"));
						typeList.add(item);
					}
				}
				distributeType.setList(typeList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return distributeType;
	}
	
	/**
	 * Unlike most parsers here, this returns null both when requestRaw gives null and when any key
	 * is missing.
	 */
	public ShoeCaseRepairQueryResult parseShoeCaseRepairQuery(String url){
		ShoeCaseRepairQueryResult result=null;
		String jsonStr=requestRaw(url);
		if(jsonStr!=null){
			ShoeCaseRepairQueryResult parsed=new ShoeCaseRepairQueryResult();
			try {
				JSONObject jsonObject=new JSONObject(jsonStr);
				jsonObject=jsonObject.getJSONObject("GetShoeBoxRepairsFormTraceByIDResult");
				parsed.setIsOk(jsonObject.getString("IsOK"));
				parsed.setMsg(jsonObject.getString("Msg"));
				// The key starts with a lower-case letter, unlike the matching key in
				// parseShoeCaseReturnTrack. Keys are case-sensitive.
				JSONArray jsonArray=jsonObject.getJSONArray("shoeBoxRepairsFormTraceDetail");
				List<ShoeCaseRepairQueryInfo> list=new ArrayList<ShoeCaseRepairQueryInfo>();
				for(int i=0;i<jsonArray.length();i++){
					jsonObject=jsonArray.getJSONObject(i);
					ShoeCaseRepairQueryInfo item=new ShoeCaseRepairQueryInfo();
					item.setForm_no(jsonObject.getString("strApplyNo"));//申请进度查询列表中的申请编号
					item.setShoecase_no(jsonObject.getString("strShoeBoxCode"));
					item.setRepair_result(jsonObject.getString("strResultDesc"));
					item.setRepair_state(jsonObject.getString("strRepairStatus"));
					item.setShoecase_area(jsonObject.getString("strShoeBoxArea"));
					item.setRepair_type(jsonObject.getString("strShoeBoxType"));
					item.setRemark(jsonObject.getString("strStatus"));
					list.add(item);
				}
				parsed.setQueryList(list);
				// only a fully parsed result is returned
				result=parsed;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Takes response text rather than a URL. Null text gives null. Empty text makes the JSONObject
	 * constructor throw, which leaves an empty MyInfos.
	 */
	public MyInfos parseMyInfos2(String jsonStr){
		MyInfos myInfos=null;
		if(jsonStr!=null){
			myInfos=new MyInfos();
			try {
				JSONObject jsonobject=new JSONObject(jsonStr);
				jsonobject=jsonobject.getJSONObject("GetMyBaseInfoResult");
				myInfos.setIsOk(jsonobject.getString("IsOK"));
				myInfos.setMsg(jsonobject.getString("Msg"));
				myInfos.setIs_sign(jsonobject.getString("Is_Sign"));
				myInfos.setAccountNo(jsonobject.getString("Account_No"));
				myInfos.setSignDays(jsonobject.getString("Sign_Days"));
				myInfos.setSign_days_count(jsonobject.getString("Sign_Days_Cnt"));
				myInfos.setSign_Cnt(jsonobject.getString("Sign_Cnt"));
				List<MyInfoKeyList> list=new ArrayList<MyInfoKeyList>();
				// Account and sign fields above are read before jsonobject is reused for KeyList
				// entries.
				JSONArray jsonArray=jsonobject.getJSONArray("KeyList");
				for(int i=0;i<jsonArray.length();i++){
					jsonobject=jsonArray.getJSONObject(i);
					MyInfoKeyList keyList=new MyInfoKeyList();
					keyList.setKey(jsonobject.getString("key"));
					keyList.setValue(jsonobject.getString("value"));
					keyList.setColor(jsonobject.getString("color"));
					list.add(keyList);
				}
				myInfos.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return myInfos;
	}
	
	/**
	 * Null and empty text both return null here, because isEmpty covers both. The caller names the
	 * node that holds the fields. If that node is missing, an empty CommonResult is returned.
	 */
	public CommonResult parseSignCountResult(String url,String jsonNodeName){
		CommonResult result=null;
		String jsonStr=requestRaw(url);
		if(!TextUtils.isEmpty(jsonStr)){
			result=new CommonResult();
			try {
				JSONObject jsonObject=new JSONObject(jsonStr).getJSONObject(jsonNodeName);
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				result.setNextAction(jsonObject.getString("NextAction"));
				result.setSignCnt(jsonObject.getString("SignCnt"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Items keep server order. ParentValue is stored as given, and no hierarchy is built here.
	 */
	public HrmSelectBean parseHrmSelect(String url){
		HrmSelectBean hrmBean=null;
		String jsonStr=requestRaw(url);
		if(jsonStr!=null){
			hrmBean=new HrmSelectBean();
			try {
				JSONObject jsonobject=new JSONObject(jsonStr);
				jsonobject=jsonobject.getJSONObject("GetBaseCodeResult");
				hrmBean.setIsOk(jsonobject.getString("IsOK"));
				hrmBean.setMsg(jsonobject.getString("Msg"));
				List<HrmSelectItemBean> list=new ArrayList<HrmSelectItemBean>();
				JSONArray jsonArray=jsonobject.getJSONArray("commoncode");
				for(int i=0;i<jsonArray.length();i++){
					jsonobject=jsonArray.getJSONObject(i);
					HrmSelectItemBean selectItemBean=new HrmSelectItemBean();
					selectItemBean.setParentValue(jsonobject.getString("ParentValue"));
					selectItemBean.setText(jsonobject.getString("Text"));
					selectItemBean.setTypeValue(jsonobject.getString("TypeValue"));
					selectItemBean.setValue(jsonobject.getString("Value"));
					// Every item starts unselected, whatever the server sends.
					selectItemBean.setSelect(false);
					list.add(selectItemBean);
				}
				hrmBean.setSelectList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return hrmBean;
	}
	
	public MicroCollectResult parseMicroCollect(String url){
		MicroCollectResult result=null;
		String jsonStr=requestRaw(url);
		if(jsonStr!=null){
			result=new MicroCollectResult();
			try {
				JSONObject jsonObject=new JSONObject(jsonStr);
				jsonObject=jsonObject.getJSONObject("GetMyCourseCollectResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				List<MicroCollectInfo> list=new ArrayList<MicroCollectInfo>();
				JSONArray jsonArray=jsonObject.getJSONArray("CDInfoList");
				for(int i=0;i<jsonArray.length();i++){
					MicroCollectInfo mi=new MicroCollectInfo();
					jsonObject=jsonArray.getJSONObject(i);
					mi.setClassImg(jsonObject.getString("PIC_URL"));
					mi.setClassName(jsonObject.getString("COURSE_NAME"));
					mi.setClassTime(jsonObject.getString("COURSE_TIME"));
					mi.setCourseId(jsonObject.getString("COURSE_ID"));
					mi.setDataId(jsonObject.getString("DATA_ID"));
					mi.setStudyHours(jsonObject.getString("STUDY_HOURS"));
					mi.setUrl(jsonObject.getString("COURSE_DETAIL_URL"));
					mi.setSchId(jsonObject.getString("SCH_ID"));
					list.add(mi);
				}
				result.setMicroiCollectInfo_list(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Parses the topics and, nested under each topic, its answer options. Any missing key in any
	 * option stops the whole parse. The result is then left without topics.
	 */
	public MicroClassQuestionInfoResult parseMicroClassQuestion(String url){
		MicroClassQuestionInfoResult result=null;
		String jsonStr=requestRaw(url);
		if(jsonStr!=null){
			result=new MicroClassQuestionInfoResult();
			try {
				JSONObject jsonObject=new JSONObject(jsonStr);
				jsonObject=jsonObject.getJSONObject("GetSourceDetailInfoResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				result.setCourse_name(jsonObject.getString("COURSE_NAME"));
				result.setOnline_test_times(jsonObject.getString("ONLINE_TEST_TIMES"));
				result.setTopic_num(jsonObject.getString("TOPIC_NUM"));
				result.setPass_score(jsonObject.getString("PASS_SCORE"));
				List<MicroClassTopicInfo> list=new ArrayList<MicroClassTopicInfo>();
				JSONArray jsonarray=jsonObject.getJSONArray("TopicInfo");
				for(int i=0;i<jsonarray.length();i++){
					MicroClassTopicInfo info=new MicroClassTopicInfo();
					jsonObject=jsonarray.getJSONObject(i);
					info.setTopic_id(jsonObject.getString("TOPIC_ID"));
					info.setSubject_desc(jsonObject.getString("SUBJECT_DESC"));
					info.setTest_type(jsonObject.getString("TEST_TYPE"));
					info.setIs_necessary(jsonObject.getString("IS_NECESSARY"));
					// Each topic starts with an empty, non-null answer list, so callers can add
					// answers without a null check.
					info.setAnswer(new ArrayList<>());
					List<MicroClassAnswerOptionInfo> options=new ArrayList<MicroClassAnswerOptionInfo>();
					// OptionsList must be read before the inner loop, because the inner loop
					// overwrites jsonObject with each option. After the inner loop, jsonObject
					// holds the last option, so no topic field may be read after it.
					JSONArray jsonarray1=jsonObject.getJSONArray("OptionsList");
					for(int j=0;j<jsonarray1.length();j++){
						MicroClassAnswerOptionInfo option=new MicroClassAnswerOptionInfo();
						jsonObject=jsonarray1.getJSONObject(j);
						option.setOption_id(jsonObject.getString("OPTION_ID"));
						option.setOption_name(jsonObject.getString("OPTION_NAME"));
						option.setOption_order(jsonObject.getString("OPTION_ORDER"));
						option.setScore_num(jsonObject.getString("SCORE_NUM"));
						// Options start unselected regardless of the response.
						option.setSelected(false);
						options.add(option);
					}
					info.setOptions(options);
					list.add(info);
				}
				result.setTopicInfos(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Catches every Exception, including failures in encryption, encoding and formatting, and
	 * prints it. Returns null when no response arrives or when anything fails before the list is
	 * created. A failure inside the loop returns the entries parsed so far.
	 */
	public List<SalaryConfirmResult> fetchSalaryConfirm(String workNo,String month){
		List<SalaryConfirmResult> confirmList=null;
		try {
			String token=App.getInstance().getUserToken();
			String url=new UrlConstants().salaryConfirmUrl;
			// The URL template takes three values in this order: token, work number, month. The
			// token is encrypted first and then URL-encoded, so characters from the encrypted text
			// survive as a query value. The month is inserted without encoding.
			url=String.format(url, URLEncoder.encode(AesUtils.encrypt(token)),
					URLEncoder.encode(workNo),month);
			String jsonStr=requestRaw(url);
			if(jsonStr!=null){
				confirmList=new ArrayList<SalaryConfirmResult>();
				JSONObject jsonObject=new JSONObject(jsonStr);
				// The node value is read as text and then parsed a second time as a JSON array.
				JSONArray jsonArray=new JSONArray(jsonObject.getString("GetConfirmState2Result"));
				for(int i=0;i<jsonArray.length();i++){
					jsonObject=jsonArray.getJSONObject(i);
					SalaryConfirmResult result=new SalaryConfirmResult();
					result.setIsOk(jsonObject.getString("IsOK"));
					result.setMsg(jsonObject.getString("Msg"));
					result.setPro1(jsonObject.getString("Pro1"));
					result.setPro2(jsonObject.getString("Pro2"));
					result.setPro3(jsonObject.getString("Pro3"));
					result.setPro4(jsonObject.getString("Pro4"));
					result.setPro5(jsonObject.getString("Pro5"));
					confirmList.add(result);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return confirmList;
	}
	
	/**
	 * All keys are case-sensitive and must match the server exactly, for example "EmpNO", "WeiBO"
	 * and "DLIDL". A missing key keeps the fields set before it and leaves the rest unset.
	 */
	public UserBaseInfoResult parseUserBaseInfo(String url){
		UserBaseInfoResult userInfo=null;
		String jsonStr=requestRaw(url);
		if(jsonStr!=null){
			userInfo=new UserBaseInfoResult();
			try {
				JSONObject jsonObject=new JSONObject(jsonStr);
				jsonObject=jsonObject.getJSONObject("GetEmpBaseInfoResult");
				userInfo.setCommittee(jsonObject.getString("Committee"));
				userInfo.setDeptName(jsonObject.getString("DeptName"));
				userInfo.setEmpNo(jsonObject.getString("EmpNO"));
				userInfo.setEmpName(jsonObject.getString("EmpName"));
				userInfo.setEmployeeType(jsonObject.getString("EmployeeType"));
				userInfo.setGroupEmail(jsonObject.getString("GroupEmail"));
				userInfo.setHeadShip(jsonObject.getString("HeadShip"));
				userInfo.setInZentariaDate(jsonObject.getString("InZentariaDate"));
				userInfo.setInGroupDate(jsonObject.getString("InGroupDate"));
				userInfo.setInYears(jsonObject.getString("InYears"));
				userInfo.setIsKey(jsonObject.getString("IsKey"));
				userInfo.setIsOK(jsonObject.getString("IsOK"));
				userInfo.setLine(jsonObject.getString("Line"));
				userInfo.setMobileTEL(jsonObject.getString("MobileTEL"));
				userInfo.setMsg(jsonObject.getString("Msg"));
				userInfo.setOfficeTEL(jsonObject.getString("OfficeTEL"));
				userInfo.setOvertimeMode(jsonObject.getString("OvertimeMode"));
				userInfo.setPostLevel(jsonObject.getString("PostLevel"));
				userInfo.setPostRank(jsonObject.getString("PostRank"));
				userInfo.setQq(jsonObject.getString("QQ"));
				userInfo.setShortTEL(jsonObject.getString("ShortTEL"));
				userInfo.setSuiXian(jsonObject.getString("SuiXian"));
				userInfo.setUrgentMan(jsonObject.getString("UrgentMan"));
				userInfo.setUrgentTel(jsonObject.getString("UrgentTel"));
				// The key "RPRTypeID" feeds setPrpTypeID; the names differ in spelling.
				userInfo.setPrpTypeID(jsonObject.getString("RPRTypeID"));
				userInfo.setFactoryID(jsonObject.getString("FactoryID"));
				userInfo.setPersonID(jsonObject.getString("PersonID"));
				userInfo.setWeiBo(jsonObject.getString("WeiBO"));
				userInfo.setWeiXin(jsonObject.getString("WeiXin"));
				userInfo.setWorkFactory(jsonObject.getString("WorkFactory"));
				userInfo.setCorporation(jsonObject.getString("Corporation"));
				userInfo.setPostAbility(jsonObject.getString("PostAbility"));
				userInfo.setControlSystem(jsonObject.getString("ControlSystem"));
				userInfo.setdLIDL(jsonObject.getString("DLIDL"));
				userInfo.setCardEndDate(jsonObject.getString("CardEndDate"));
				userInfo.setEducation(jsonObject.getString("Education"));
				userInfo.setPoliticalAspect(jsonObject.getString("PoliticalAspect"));
				userInfo.setRecruitmentAddress(jsonObject.getString("RecruitmentAddress"));
				userInfo.setRprType(jsonObject.getString("RprType"));
				userInfo.setRprAddress(jsonObject.getString("RprAddress"));
				userInfo.setMarryState(jsonObject.getString("MarryState"));
				userInfo.setLiveStatus(jsonObject.getString("LiveStatus"));
				userInfo.setLiveAddress(jsonObject.getString("LiveAddress"));
				userInfo.setInsuranceNO(jsonObject.getString("InsuranceNO"));
				userInfo.setComputerNO(jsonObject.getString("ComputerNO"));
				userInfo.setInsuranceArea(jsonObject.getString("InsuranceArea"));
				userInfo.setProfessionalName(jsonObject.getString("ProfessionalName"));
				userInfo.setTechnologyName(jsonObject.getString("TechnologyName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return userInfo;
	}
	
	/**
	 * Returns null when requestRaw gives null and on any parse failure, as in
	 * parseShoeCaseRepairQuery.
	 */
	public ShoeCaseReturnTrackResult parseShoeCaseReturnTrack(String url){
		ShoeCaseReturnTrackResult result=null;
		String jsonStr=requestRaw(url);
		if(jsonStr!=null){
			ShoeCaseReturnTrackResult parsed=new ShoeCaseReturnTrackResult();
			try {
				JSONObject jsonObject=new JSONObject(jsonStr);
				jsonObject=jsonObject.getJSONObject("GetShoeBoxReturnFormTraceByIDResult");
				parsed.setIsOk(jsonObject.getString("IsOK"));
				parsed.setMsg(jsonObject.getString("Msg"));
				List<ShoeCaseReturnInfo> list=new ArrayList<ShoeCaseReturnInfo>();
				JSONArray jsonArray=jsonObject.getJSONArray("ShoeBoxReturnFormTraceDetail");
				for(int i=0;i<jsonArray.length();i++){
					jsonObject=jsonArray.getJSONObject(i);
					ShoeCaseReturnInfo info=new ShoeCaseReturnInfo();
					info.setFormNo(jsonObject.getString("strRETURN_BATCH"));
					info.setHandleAdvice(jsonObject.getString("strRETURN_DESC"));
					info.setStateId(jsonObject.getString("strRETURN_STATUS"));
					info.setHandleState(jsonObject.getString("strSTATUS_DESC"));
					info.setReturnType(jsonObject.getString("strRETURN_TYPE_DESC"));
					// Box code and area are grouped into a nested ShoeCaseInfo. Each entry gets
					// its own instance.
					ShoeCaseInfo shoeCaseInfo=new ShoeCaseInfo();
					shoeCaseInfo.setShoeCaseNo(jsonObject.getString("strRETURN_BOX_CODE"));
					shoeCaseInfo.setShoeCaseArea(jsonObject.getString("strBOX_CODE_AREA"));
					info.setShoeCaseInfo(shoeCaseInfo);
					list.add(info);
				}
				parsed.setReturnList(list);
				// only a fully parsed result is returned
				result=parsed;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * The CommonResult is created only after the text parses as JSON. Malformed text therefore
	 * returns null, while a missing DownloadBookResult node returns an empty CommonResult.
	 */
	public CommonResult parseDownloadBook(String url){
		CommonResult result=null;
		String jsonStr=requestRaw(url);
		if(!TextUtils.isEmpty(jsonStr)){
			try {
				JSONObject jsonObject=new JSONObject(jsonStr);
				result=new CommonResult();
				jsonObject=jsonObject.getJSONObject("DownloadBookResult");
				String isOK=jsonObject.getString("IsOK");
				String msg=jsonObject.getString("Msg");
				result.setIsOk(isOK);
				result.setMsg(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Same as parseSignCountResult, minus SignCnt, and takes response text instead of fetching it.
	 * Null or empty text gives null. A missing node or key leaves a partly filled CommonResult.
	 */
	public CommonResult parseActionResult(String jsonString,String jsonNodeName){
		CommonResult result=null;
		if(!TextUtils.isEmpty(jsonString)){
			result=new CommonResult();
			try {
				JSONObject jsonObject=new JSONObject(jsonString).getJSONObject(jsonNodeName);
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				result.setNextAction(jsonObject.getString("NextAction"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Turns JSON service replies into result beans. Each parser reads one wrapper object named after
	 * the call, such as "GetVIIDataResult", and takes "IsOK" and "Msg" from it first. A null response
	 * gives null. Once a response is present the bean is created before parsing, so a JSONException
	 * midway returns a partly filled bean, not null.
	 */

	public HrmBean parseVIIData(String reqParam) {
		HrmBean bean = null;
		String response = requestRaw(reqParam);
		// Only null is turned away here. An empty string reaches the JSONObject constructor,
		// throws, and leaves a bean with no fields set.
		if (response != null) {
			bean = new HrmBean();
			try {
				JSONObject root = new JSONObject(response);
				JSONObject result = root.getJSONObject("GetVIIDataResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
				
				List<HrmSevenList> hrmSevenList = new ArrayList<HrmSevenList>();
				// getJSONArray and every getString below throw when a key is missing, which ends
				// the whole loop. The list is attached only after the loop, so one bad element
				// leaves IsOk and Msg set and the list unset.
				JSONArray hrmSeven_list = result.getJSONArray("List");
				for(int i = 0; i < hrmSeven_list.length(); i++){
					JSONObject temp = hrmSeven_list.getJSONObject(i);
					HrmSevenList hrmSeven = new HrmSevenList();
					
					hrmSeven.setId(temp.getString("Id"));
					hrmSeven.setItemCtrl(temp.getString("ItemCtrl"));
					hrmSeven.setCheckStatus(temp.getString("CheckStatus"));
					hrmSeven.setCheckStatusIcon(temp.getString("CheckStatusIcon"));
					hrmSeven.setCompanyName(temp.getString("CompanyName"));
					hrmSeven.setDepartment(temp.getString("Department"));
					hrmSeven.setDescn(temp.getString("Descn"));
					hrmSeven.setEndDate(temp.getString("EndDate"));
					hrmSeven.setIndustryText(temp.getString("IndustryText"));
					hrmSeven.setIndustryVal(temp.getString("IndustryVal"));
					hrmSeven.setLeavingReason(temp.getString("LeavingReason"));
					hrmSeven.setPerformance(temp.getString("Performance"));
					hrmSeven.setPost(temp.getString("Post"));
					hrmSeven.setSizeText(temp.getString("SizeText"));
					hrmSeven.setSizeVal(temp.getString("SizeVal"));
					hrmSeven.setStartDate(temp.getString("StartDate"));
					hrmSeven.setTypeText(temp.getString("TypeText"));
					hrmSeven.setTypeVal(temp.getString("TypeVal"));
					
					hrmSevenList.add(hrmSeven);
					
				}
				bean.setHrmSevenList(hrmSevenList);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return bean;
	}
	/**
	 * 提交请假
	 * @param requestParameter
	 * @return
	 */
	public MicroMyVacateBean parseInsertMyLeave(String requestParameter) {
		// Any Exception is caught here, not just JSONException, so runtime errors while parsing
		// also yield a bean holding whatever was set before them.
		MicroMyVacateBean bean = null;
		String response = requestRaw(requestParameter);
		if (response != null) {
			bean = new MicroMyVacateBean();
			try {
				JSONObject root = new JSONObject(response);
				JSONObject result = root.getJSONObject("InsertMyLeaveResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bean;
	}
	
	/**
	 * 获取消息列表信息
	 * @param requestParameter
	 * @return
	 */
	public LifeMyQuestionBean parseMessageList(String requestParameter) {
		LifeMyQuestionBean lifeMyQuestionBean = null;
		String response = requestRaw(requestParameter);
		if (response != null) {
			lifeMyQuestionBean = new LifeMyQuestionBean();
			try {
				JSONObject root = new JSONObject(response);
				JSONObject result = root.getJSONObject("GetMessageResult");
				lifeMyQuestionBean.setIsOk(result.getString("IsOK"));
				lifeMyQuestionBean.setMsg(result.getString("Msg"));
				JSONArray List = result.getJSONArray("messageDetail");
				// The list holds LifeMyQuestionItemBean items. All seven keys must be present in
				// every element, or the list is never attached.
				List dataList = null;
				dataList = new ArrayList();
				for (int i = 0; i < List.length(); i++) {
					JSONObject temp = List.getJSONObject(i);
					LifeMyQuestionItemBean item = new LifeMyQuestionItemBean();
					item.setMessageType(temp.getString("MessageType"));
					item.setContentType(temp.getString("ContentType"));
					item.setContent(temp.getString("Content"));
					item.setCreateTime(temp.getString("CreateTime"));
					item.setAnswer(temp.getString("Answer"));
					item.setAnswerTime(temp.getString("AnswerTime"));
					item.setMessageState(temp.getString("MessageState"));
					dataList.add(item);
				}
				lifeMyQuestionBean.setList(dataList);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return lifeMyQuestionBean;
	}
	
	/**
	 * 确认补助
	 * @param requestParameter
	 * @return
	 */
	public CommonResult parseConfirmSubsidy(String requestParameter) {
		CommonResult bean = null;
		String response = requestRaw(requestParameter);
		// isEmpty rejects both null and "" here, so an empty response returns null rather than an
		// empty CommonResult, unlike the null-only checks in the other parsers.
		if (!TextUtils.isEmpty(response)) {
			bean = new CommonResult();
			try {
				JSONObject root = new JSONObject(response);
				JSONObject result = root.getJSONObject("ConfirmSubsidyResult");
				bean.setIsOk(result.getString("IsOK"));
				bean.setMsg(result.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return bean;
	}
	
	//--------------------------获取个人基本信息-------------------------
		public EmpBaseDataResult parseEmpBaseData(String requestParam) {
			EmpBaseDataResult empBaseDataResult = null;
			String response = requestRaw(requestParam);
			if (response != null) {
				empBaseDataResult = new EmpBaseDataResult();
				
				try {
					JSONObject root = new JSONObject(response);
					JSONObject result = root.getJSONObject("GetEmpBaseDataResult");
					
					empBaseDataResult.setIsOk(result.getString("IsOK"));
					empBaseDataResult.setMsg(result.getString("Msg"));
					
					List<EmpGroupList> empGroupList_list = new ArrayList<EmpGroupList>();
					// The group list is read as a string and parsed again. This accepts the field
					// either as a JSON array or as a string holding array text, because getString
					// turns an array value into its JSON text.
					JSONArray empGroupList = new JSONArray(result.getString("EmpGroupList"));
					for(int i = 0; i < empGroupList.length(); i++){
						JSONObject temp = empGroupList.getJSONObject(i);
						EmpGroupList empGroup = new EmpGroupList();
						empGroup.setTitle(temp.getString("Title"));
						
						// The same string-then-parse rule applies to each group's nested
						// "EmpInfoList", and each group gets its own Key/Value list.
						JSONArray empInfoList = new JSONArray(temp.getString("EmpInfoList"));
						List<EmpInfoList> empInfoList_list = new ArrayList<EmpInfoList>();
						for( int j = 0 ; j < empInfoList.length(); j ++ ){
							JSONObject empObject = empInfoList.getJSONObject(j);
							EmpInfoList empInfo = new EmpInfoList();
							empInfo.setKey(empObject.getString("Key"));
							empInfo.setValue(empObject.getString("Value"));
							empInfoList_list.add(empInfo);
						}
						empGroup.setEmpInfoList_list(empInfoList_list);
						
						empGroupList_list.add(empGroup);
					}
					
					empBaseDataResult.setEmpGroupList_list(empGroupList_list);
					
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return empBaseDataResult;
		}
		
		/**
		 * 提交薪资单图片
		 * 
		 * @param salaryMonth
		 *            薪资月份
		 * @param type
		 * @param bitmap
		 * @param empno
		 * @param deviceId
		 * @return
		 */
		public CommonResult submitSalaryImage(String salaryMonth, String type, Bitmap bitmap, String empno, String deviceId) {
			// Returns null without any request when empno is null or empty. It also returns null
			// for an empty reply, or when encryption, image encoding or posting throws.
			CommonResult commonResult = null;

			try {
				if (!TextUtils.isEmpty(empno)) {
					Map<String, String> paramsMap = new HashMap<String, String>();
					// Only EMPNO and SALARYMONTH go through AesUtils. IMAGE is PNG-encoded, while
					// TYPE, DEVICEID and the fixed APPID "1" are sent as given.
					paramsMap.put("EMPNO", AesUtils.encrypt(empno));
					paramsMap.put("SALARYMONTH", AesUtils.encrypt(salaryMonth));
					paramsMap.put("IMAGE", CommonUtils.encodeBitmapPng(bitmap));
					paramsMap.put("TYPE", type);
					paramsMap.put("APPID", "1");
					paramsMap.put("DEVICEID", deviceId);
					HttpHelper httpHelper = new HttpHelper();

					String response = httpHelper.postForm(new UrlConstants().salaryImageUploadUrl, paramsMap);
					if (!TextUtils.isEmpty(response)) {
						// The bean exists before parsing. A reply that is not valid JSON or lacks
						// the expected keys returns a CommonResult with fields unset, not null.
						commonResult = new CommonResult();
						JSONObject root;
						root = new JSONObject(response);
						JSONObject result = root.getJSONObject("AgreeOverTimeListResult");
						commonResult.setIsOk(result.getString("IsOK"));
						commonResult.setMsg(result.getString("Msg"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return commonResult;
		}
		
		
		/**
		 * Fills department and employee fields, then card types, then abnormal reasons. A missing
		 * scalar key stops parsing before either list is read.
		 */
		public AbnormalAttendanceInfo parseFoxEmpBaseInfo(String reqParam){
			AbnormalAttendanceInfo info =null;
			
			String response=requestRaw(reqParam);
			if (response != null) {
				info=new AbnormalAttendanceInfo();
				try {
					JSONObject root=new JSONObject(response);
					JSONObject result=root.getJSONObject("GetFoxEmpBaseInfoResult");
					info.setIsOk(result.getString("IsOK"));
					info.setMsg(result.getString("Msg"));
					
					info.setDeptName(result.getString("DeptName"));
					info.setDeptId(result.getString("DeptId"));
					info.setDeptCode(result.getString("DeptCode"));
					info.setEmpNo(result.getString("EmpNo"));
					info.setEmpName(result.getString("EmpName"));
					info.setIsZusign(result.getString("ZuDept"));
					info.setWorkFactory(result.getString("WorkFactory"));
					info.setApproveLevel(result.getString("ApproveLevel"));
					
					List<CardType> cardTypes = new ArrayList<CardType>();
					JSONArray cards = result.getJSONArray("FCardType");
					for(int i=0;i<cards.length();i++){
						CardType cardType = new CardType();
						JSONObject temp = cards.getJSONObject(i);
						cardType.setCardTypeId(temp.getString("Id"));
						cardType.setCardType(temp.getString("ExCardType"));
						cardTypes.add(cardType);
					}
					info.setCardTypes(cardTypes);
					
					// Reasons are read only after card types are attached, so a failure here still
					// leaves the card types on the result.
					List<AbnormalReason> reasons = new ArrayList<AbnormalReason>();
					JSONArray reasonArray = result.getJSONArray("FReason");
					for(int i=0;i<reasonArray.length();i++){
						AbnormalReason reason = new AbnormalReason();
						JSONObject temp = reasonArray.getJSONObject(i);
						reason.setReason(temp.getString("EReason"));
						reason.setReasonId(temp.getString("Id"));
						reasons.add(reason);
					}
					info.setReasons(reasons);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			return info;
		}
		
		
		//-------------------温馨提示-------------------------------------------
		public CommonResult parseWarmTip(String urlStr) {
			CommonResult result = null;
			String response = requestRaw(urlStr);
			if (response != null) {
				result = new CommonResult();

				JSONObject root;
				try {
					root = new JSONObject(response);
					JSONObject responseResult = root.getJSONObject("GetWarmTipResult");
					result.setIsOk(responseResult.getString("IsOK"));
					result.setMsg(responseResult.getString("Msg"));

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return result;
		}
		
		//-----------------------证照维护--------------------------------------
		public HrmBean parseVIData(String url){
			// Same rule as parseVIIData: every "List" element must carry all eleven keys, or the
			// list stays unset.
			HrmBean hrmBean = null;
			String response = requestRaw(url);
			if(response != null){
				hrmBean = new HrmBean();
				try{
					JSONObject root = new JSONObject(response);
					JSONObject result = root.getJSONObject("GetVIDataResult");
					hrmBean.setIsOk(result.getString("IsOK"));
					hrmBean.setMsg(result.getString("Msg"));
					
					List<HrmSixList> hrmSixList = new ArrayList<HrmSixList>();
					JSONArray hrmSix_list = result.getJSONArray("List");
					for(int i = 0; i < hrmSix_list.length(); i++){
						JSONObject temp = hrmSix_list.getJSONObject(i);
						HrmSixList hrmSix = new HrmSixList();
						
						hrmSix.setId(temp.getString("Id"));
						hrmSix.setItemCtrl(temp.getString("ItemCtrl"));
						hrmSix.setCheckStatus(temp.getString("CheckStatus"));
						hrmSix.setCheckStatusIcon(temp.getString("CheckStatusIcon"));
						hrmSix.setExpiryDate(temp.getString("ExpiryDate"));
						// The "IssuingAgency" key fills the text field. Unlike license name and
						// type, it has no separate value key.
						hrmSix.setIssuingAgencyText(temp.getString("IssuingAgency"));
						hrmSix.setLicenseNameText(temp.getString("LicenseNameText"));
						hrmSix.setLicenseNameVal(temp.getString("LicenseNameVal"));
						hrmSix.setLicenseNo(temp.getString("LicenseNo"));
						hrmSix.setLicenseTypeText(temp.getString("LicenseTypeText"));
						hrmSix.setLicenseTypeVal(temp.getString("LicenseTypeVal"));
						
						hrmSixList.add(hrmSix);
					}
					hrmBean.setHrmSixList(hrmSixList);
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
			return hrmBean;
		}
		
		//-----------------------学分查询--------------------------------------------------------
		public CreditQuery parseCreditInfo(String requestParam) {
			CreditQuery creditQuery = null;
			String response = requestRaw(requestParam);
			if (response != null) {
				creditQuery = new CreditQuery();
				
				try {
					JSONObject root = new JSONObject(response);
					JSONObject result = root.getJSONObject("GetCreditInfoResult");
					
					creditQuery.setIsOk(result.getString("IsOK"));
					creditQuery.setMsg(result.getString("Msg"));
					
					List<CreditQueryList> creditQueryList_List = new ArrayList<CreditQueryList>();
					List<CreditTargetList> creditTargetList_List = new ArrayList<CreditTargetList>();
					List<CreditTtlTime> ctt_List = new ArrayList<CreditTtlTime>();
					
					// All three arrays are fetched before any loop. If any one of the three keys
					// is missing, none of the lists is attached, even those whose arrays are
					// present.
					JSONArray creditquery_list = result.getJSONArray("CreditDetail");
					JSONArray credittarget_list = result.getJSONArray("CreditTarget");
					JSONArray creditttl_list = result.getJSONArray("CreditTTL");
					
					// An empty array skips the loop but still attaches an empty list, so a
					// complete parse always leaves all three lists non-null.
					if(creditttl_list.length() != 0){
						for(int k = 0; k < creditttl_list.length(); k++){
							CreditTtlTime creditTTL = new CreditTtlTime();
							JSONObject creditTotalObject = creditttl_list.getJSONObject(k);
							
							creditTTL.setTtlScore(creditTotalObject.getString("TTL_SCORE"));
							creditTTL.setYearDefine(creditTotalObject.getString("YEAR_DEFINE"));
							ctt_List.add(creditTTL);
						}
					}
					// Lists are attached in the order TTL, detail, target. An exception in a later
					// loop leaves the earlier lists set and the later ones unset.
					creditQuery.setCtt(ctt_List);
					if(creditquery_list.length() != 0){
						for(int i = 0; i < creditquery_list.length(); i++){
							CreditQueryList creditQueryList = new CreditQueryList();
							JSONObject temp = creditquery_list.getJSONObject(i);
							
							creditQueryList.setCreditClass(temp.getString("STUDY_CLASS"));
							creditQueryList.setCreditType(temp.getString("CLASS_TYPE"));
							
							creditQueryList.setCreditCount(temp.getString("CREDIT_SCORE"));
							creditQueryList.setCreditTime(temp.getString("STUDY_DATE"));
							creditQueryList.setCreditYesOrNo(temp.getString("IS_TEACHER"));
							creditQueryList.setStudyHours(temp.getString("STUDY_HOURS"));
							
							creditQueryList_List.add(creditQueryList);
						}
					}
					creditQuery.setList(creditQueryList_List);
					
					if(credittarget_list.length() != 0){
						for(int j = 0; j < credittarget_list.length(); j++){
							CreditTargetList creditTargetList = new CreditTargetList();
							JSONObject creditTargetObject =credittarget_list.getJSONObject(j);
							
							creditTargetList.setClassType(creditTargetObject.getString("CLASS_TYPE"));
							creditTargetList.setPlanScore(creditTargetObject.getString("PLAN_SCORE"));
							creditTargetList.setActualScore(creditTargetObject.getString("ACTUAL_SCORE"));
							creditTargetList.setIsTtl(creditTargetObject.getString("IS_TTL"));
							// These two keys use different casing from the other fields and must
							// match the reply exactly, since org.json keys are case-sensitive.
							creditTargetList.setMinScore(creditTargetObject.getString("min_score"));
							creditTargetList.setAchieveRate(creditTargetObject.getString("Achieve_rate"));
							// 接口返回中可能没有 Color 字段，需先判断
							if(creditTargetObject.has("Color")){
								creditTargetList.setColor(creditTargetObject.getString("Color"));
							}
							creditTargetList_List.add(creditTargetList);
						}
					}
					creditQuery.setList1(creditTargetList_List);
					
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return creditQuery;
		}
		
		
		/**
		 * 调查问卷列表
		 * @param requestParameter
		 * @return
		 */
		public QuestionnaireSurveyResult parseSurveyList(String requestParameter) {
			// The result is built before the request and set to null only when the response is
			// null. A parse failure returns a non-null result whose survey list may be unset.
			QuestionnaireSurveyResult qsr = new QuestionnaireSurveyResult();
			List<QuestionnaireSurveyInfo> qsrInfo_list = new ArrayList<QuestionnaireSurveyInfo>();
			String response = requestRaw(requestParameter);

			if (response != null) {

				try {
					JSONObject root = new JSONObject(response);
					JSONObject result = root.getJSONObject("GetSurveyListResult");

					qsr.setIsOk(result.getString("IsOK"));
					qsr.setMsg(result.getString("Msg"));

					JSONArray surveyList = result.getJSONArray("SurveyList");
					for (int i = 0; i < surveyList.length(); i++) {

						QuestionnaireSurveyInfo qsrInfo = new QuestionnaireSurveyInfo();
						JSONObject temp = surveyList.getJSONObject(i);

						qsrInfo.setEmpNumber(temp.getString("EmpNum"));
						qsrInfo.setLinkTo(temp.getString("LinkTo"));
						qsrInfo.setSurveyID(temp.getString("SurveyID"));
						qsrInfo.setSurveyName(temp.getString("SurveyName"));

						qsrInfo_list.add(qsrInfo);

					}
					qsr.setQuestionnaireSurveyInfo_list(qsrInfo_list);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				qsr = null;
			}

			return qsr;

		}
		
		/**
		 * 充值营销接口:GetFoxSaleList
		 * @param requestParameter
		 * @return
		 */
		public RechargeSaleBean parseFoxSaleList(String requestParameter){
			// "Img" and "Url" at the top level are required along with IsOK and Msg. A missing one
			// stops parsing before the list is read.
			RechargeSaleBean rechargeSite = null;
			String response = requestRaw(requestParameter);
			if(response != null){
				rechargeSite = new RechargeSaleBean();
				try{
					JSONObject root = new JSONObject(response);
					JSONObject result = root.getJSONObject("GetFoxSaleListResult");
					rechargeSite.setIsOk(result.getString("IsOK"));
					rechargeSite.setMsg(result.getString("Msg"));
					rechargeSite.setImg(result.getString("Img"));
					rechargeSite.setUrl(result.getString("Url"));
					
					JSONArray rechargeSiteList =result.getJSONArray("List");
					List<RechargeSaleListBean> rechargeSaleListBean_list = new ArrayList<RechargeSaleListBean>();
					for(int i = 0; i < rechargeSiteList.length(); i++){
						JSONObject temp = rechargeSiteList.getJSONObject(i);
						RechargeSaleListBean rechargeSaleListBean = new RechargeSaleListBean();
						
						rechargeSaleListBean.setConnectUrl(temp.getString("ConnectUrl"));
						rechargeSaleListBean.setSaleId(temp.getString("SaleID"));
						rechargeSaleListBean.setLinkUrl(temp.getString("LinkUrl"));
						rechargeSaleListBean.setImg(temp.getString("Img"));
						rechargeSaleListBean.setTitle(temp.getString("Title"));
						
						rechargeSaleListBean_list.add(rechargeSaleListBean);
					}
					rechargeSite.setList(rechargeSaleListBean_list);
					
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
			return rechargeSite;
			
		}
		/**
		 * 下载图片，本地已有保存的图片时直接返回其路径，不再下载
		 * 
		 * @param iconPath
		 * @param empno
		 * @return
		 */
		public String downloadImage(String iconPath, String empno) {
			// Acts as a file cache keyed by iconPath. Any existing file at the derived path is
			// returned without checking its contents, and a fresh download is saved to that same
			// path. Returns null when the fetch gives no bitmap or any step throws.
			String desFilePath = null;
			try {
				String iconFilePath = AppContants.PathConstants.getHeadIconPath(iconPath);
				File desFile = new File(iconFilePath);
				if (desFile.exists()) {
					desFilePath = iconFilePath;
				} else {

					// Both empno and iconPath go through CommonUtils.encodeText first and are then
					// URL-encoded before being placed into the format string.
					String url = String.format(new UrlConstants().imageDownloadUrl, URLEncoder.encode(CommonUtils.encodeText(empno)),
							URLEncoder.encode(CommonUtils.encodeText(iconPath)));
					LogUtils2.debugWithTag(TAG, "url========" + url);
					HttpHelper httpHelper = new HttpHelper();
					Bitmap bitmap = httpHelper.fetchBitmap(url);
					if (bitmap != null) {
						desFilePath = BitmapUtils2.saveBitmap(bitmap, iconFilePath);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return desFilePath;
		}
		
		/**
		 * 上传图片
		 * 
		 * @param type
		 * @param bitmap
		 * @param empno
		 * @return
		 */
		public CommonResult submitImage(String type, Bitmap bitmap, String empno) {
			// Works like submitSalaryImage but sends only IMAGE, EMPNO and TYPE, and only EMPNO is
			// AES-encrypted. Returns null for an empty empno, an empty reply, or an exception
			// before the bean is created.
			CommonResult commonResult = null;

			try {
				if (!TextUtils.isEmpty(empno)) {
					Map<String, String> paramsMap = new HashMap<String, String>();
					paramsMap.put("IMAGE", CommonUtils.encodeBitmapPng(bitmap));
					paramsMap.put("EMPNO", AesUtils.encrypt(empno));
					paramsMap.put("TYPE", type);
					HttpHelper httpHelper = new HttpHelper();

					String response = httpHelper.postForm(new UrlConstants().submitImageUrl, paramsMap);
					if (!TextUtils.isEmpty(response)) {
						commonResult = new CommonResult();
						JSONObject root;
						root = new JSONObject(response);
						JSONObject result = root.getJSONObject("AgreeOverTimeListResult");
						commonResult.setIsOk(result.getString("IsOK"));
						commonResult.setMsg(result.getString("Msg"));

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return commonResult;
		}
		
		/**
		 * 提交保存结果
		 * @param requestParam
		 * @return
		 */
		public CommonResult parseSubmitSaveExce(String requestParam) {
			// Any Exception during parsing is caught, so the bean may come back with IsOk or Msg
			// unset.
			CommonResult commonResult = null;
			String response = requestRaw(requestParam);

			if (response != null) {
				commonResult = new CommonResult();
				try {
					JSONObject root = new JSONObject(response);
					JSONObject result = root.getJSONObject("SubmitSaveExceResult");
					commonResult.setIsOk(result.getString("IsOK"));
					commonResult.setMsg(result.getString("Msg"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return commonResult;
		}
		
		/**
		 * 获取签约信息
		 * 
		 * @param requestParameter
		 * @return
		 */
		public ContractResult parseContractInfo(String requestParameter) {
			// Same shape as parseSurveyList: null only when the response is null. On a parse
			// failure the result is returned with the detail list possibly unset.
			ContractResult contractResult = new ContractResult();
			List<ContractResultDetail> contractList = new ArrayList<ContractResultDetail>();
			String response = requestRaw(requestParameter);

			if (response != null) {

				try {
					JSONObject root = new JSONObject(response);
					JSONObject result = root.getJSONObject("GetContractInfoResult");

					contractResult.setIsOk(result.getString("IsOK"));
					contractResult.setMsg(result.getString("Msg"));

					// Every element needs all four keys, or no detail list is attached.
					JSONArray contractInfo = result.getJSONArray("ContractDetail");
					for (int i = 0; i < contractInfo.length(); i++) {

						ContractResultDetail contractDetail = new ContractResultDetail();
						JSONObject temp = contractInfo.getJSONObject(i);

						contractDetail.setStartTime(temp.getString("START_TIME"));
						contractDetail.setContract_type(temp.getString("CONTRACT_TYPE"));
						contractDetail.setEndTime(temp.getString("END_TIME"));
						contractDetail.setLegal_person(temp.getString("LEGAL_PERSON"));

						contractList.add(contractDetail);

					}
					contractResult.setContractResultDetail(contractList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				contractResult = null;
			}

			return contractResult;
		}

    /**
     * Parses the "GetIIIDataResult" wrapper into an HrmBean with its List entries. Like most
     * parsers here, it returns null only when requestRaw returns null. Once the bean exists, a
     * missing key or a wrong type leaves it partly filled and it is still returned, so callers
     * should check IsOK as well as null.
     */
    public HrmBean parseHrmThreeResult(String raw) {
        HrmBean hrmBean = null;
        String s = requestRaw(raw);
        if (null != s) {
            hrmBean = new HrmBean();
            try {
                JSONObject jsonObject = new JSONObject(s).getJSONObject("GetIIIDataResult");
                // getString throws JSONException when a key is absent. It also turns numbers,
                // booleans and JSON null into text, so a null value arrives as the string "null".
                hrmBean.setIsOk(jsonObject.getString("IsOK"));
                hrmBean.setMsg(jsonObject.getString("Msg"));
                JSONArray ja = jsonObject.getJSONArray("List");
                List<HrmThreeList> listM = new ArrayList<HrmThreeList>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo2 = ja.getJSONObject(i);
                    HrmThreeList hrmThreeList = new HrmThreeList();
                    hrmThreeList.setAddress(jo2.getString("Address"));
                    hrmThreeList.setBirthday(jo2.getString("Birthday"));
                    hrmThreeList.setEducationText(jo2.getString("EducationText"));
                    hrmThreeList.setEducationVal(jo2.getString("EducationVal"));
                    hrmThreeList.setId(jo2.getString("Id"));
                    hrmThreeList.setItemCtrl(jo2.getString("ItemCtrl"));
                    hrmThreeList.setJobPosition(jo2.getString("JobPosition"));
                    hrmThreeList.setKinshipText(jo2.getString("KinshipText"));
                    hrmThreeList.setKinshipVal(jo2.getString("KinshipVal"));
                    hrmThreeList.setMarriageStatusText(jo2.getString("MarriageStatusText"));
                    hrmThreeList.setMarriageStatusVal(jo2.getString("MarriageStatusVal"));
                    hrmThreeList.setName(jo2.getString("Name"));
                    hrmThreeList.setNationalityText(jo2.getString("NationalityText"));
                    hrmThreeList.setNationalityVal(jo2.getString("NationalityVal"));
                    hrmThreeList.setTel(jo2.getString("Tel"));
                    hrmThreeList.setWorkUnit(jo2.getString("WorkUnit"));
                    listM.add(hrmThreeList);
                }
                // The list is attached only after every entry parses. One bad entry leaves the
                // bean with IsOK and Msg set but no list at all.
                hrmBean.setHrmThreeList(listM);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return hrmBean;
    }

    /**
     * Builds course notices from "GetMyCourseNoticeResult". Several fields take names that differ
     * from their JSON keys: NOTICE_DESC becomes the content, ID the notice id and COURSE_NAME the
     * class name.
     */
    public MicroNotificationResult parseCourseNotices(String raw) {
        MicroNotificationResult microNotificationResult = null;
        String s = requestRaw(raw);
        if (s != null) {
            microNotificationResult = new MicroNotificationResult();
            try {
                JSONObject jsonObject = new JSONObject(s).getJSONObject("GetMyCourseNoticeResult");
                microNotificationResult.setIsOk(jsonObject.getString("IsOK"));
                microNotificationResult.setMsg(jsonObject.getString("Msg"));
                List<MicroNotificationInfo> microNotificationInfo_list = new ArrayList<MicroNotificationInfo>();
                JSONArray jsonArray = jsonObject.getJSONArray("MyNoticeList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    MicroNotificationInfo microNotificationInfo = new MicroNotificationInfo();
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    microNotificationInfo.setIs_read(jsonObject2.getString("IS_READ"));
                    microNotificationInfo.setNotice_content(jsonObject2.getString("NOTICE_DESC"));
                    microNotificationInfo.setNotice_date(jsonObject2.getString("NOTICE_DATE"));
                    microNotificationInfo.setNotice_id(jsonObject2.getString("ID"));
                    microNotificationInfo.setNotice_time(jsonObject2.getString("NOTICE_TIME"));
                    microNotificationInfo.setNotice_type(jsonObject2.getString("NOTICE_TYPE"));
                    microNotificationInfo.setClass_name(jsonObject2.getString("COURSE_NAME"));
                    microNotificationInfo.setUrl(jsonObject2.getString("LINK_URL"));
                    microNotificationInfo.setSchId(jsonObject2.getString("SCH_ID"));
                    microNotificationInfo.setCourseId(jsonObject2.getString("COURSE_ID"));

                    microNotificationInfo_list.add(microNotificationInfo);
                }
                // Set only after the loop finishes, so a malformed notice leaves the result with
                // IsOK and Msg but no notice list.
                microNotificationResult.setMicroNotificationInfo_list(microNotificationInfo_list);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return microNotificationResult;
    }

    /**
     * Parses a test with its topics and their answers. This method catches every Exception, so a
     * failure from StringUtils.numberToLetter also ends in a partly filled result rather than a
     * thrown error.
     */
    public MicroClassQuestionsInfoForOnlineCourse parseMicroClassQuestions(String raw) {
        MicroClassQuestionsInfoForOnlineCourse microClassQuestionsInfoForOnlineCourse = null;
        String s = requestRaw(raw);
        if (s != null) {
            microClassQuestionsInfoForOnlineCourse = new MicroClassQuestionsInfoForOnlineCourse();
            ArrayList<MicroClassQuestionsInfoForOnlineCourse.TopicList> topicList = new ArrayList<MicroClassQuestionsInfoForOnlineCourse.TopicList>();
            try {
                JSONObject jsonObject = new JSONObject(s).getJSONObject("GetTestsResult");
                microClassQuestionsInfoForOnlineCourse.setIsOk(jsonObject.getString("IsOK"));
                microClassQuestionsInfoForOnlineCourse.setMsg(jsonObject.getString("Msg"));
                microClassQuestionsInfoForOnlineCourse.setLimitSeconds(jsonObject.getString("limit_seconds"));
                microClassQuestionsInfoForOnlineCourse.setTestId(jsonObject.getString("test_id"));
                microClassQuestionsInfoForOnlineCourse.setTestName(jsonObject.getString("test_name"));
                microClassQuestionsInfoForOnlineCourse.setTopicQty(jsonObject.getString("topic_qty"));

                JSONArray jsonArray = jsonObject.getJSONArray("topic_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    MicroClassQuestionsInfoForOnlineCourse.TopicList tl = microClassQuestionsInfoForOnlineCourse.new TopicList();
                    tl.setPicUrl(jsonObject2.getString("pic_url"));
                    tl.setTitle(jsonObject2.getString("title"));
                    tl.setTopicId(jsonObject2.getString("topic_id"));
                    // Every topic is typed as single choice whatever the server sends, since no
                    // type key is read.
                    tl.setTopicType("single_choice");

                    JSONArray jaAnsList = jsonObject2.getJSONArray("answer_list");

                    ArrayList<MicroClassQuestionsInfoForOnlineCourse.AnswerList> answerList = new ArrayList<MicroClassQuestionsInfoForOnlineCourse.AnswerList>();
                    for (int j = 0; j < jaAnsList.length(); j++) {
                        JSONObject joAns = jaAnsList.getJSONObject(j);
                        MicroClassQuestionsInfoForOnlineCourse.AnswerList an = microClassQuestionsInfoForOnlineCourse.new AnswerList();
                        an.setDesc(joAns.getString("desc"));
                        an.setId(joAns.getString("id"));
                        an.setOrder(SystemUtils.numberToLetter(joAns.getString("order")));
                        an.setPicUrl(joAns.getString("pic_url"));
                        an.setScore(joAns.getString("score"));
                        answerList.add(an);
                    }
                    // Answers are attached per topic, but topicList is set on the result only
                    // after all topics parse. One bad answer therefore drops the whole topic list
                    // while the test header fields stay set.
                    tl.setAnswerList(answerList);
                    topicList.add(tl);
                }
                microClassQuestionsInfoForOnlineCourse.setTopicList(topicList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return microClassQuestionsInfoForOnlineCourse;
    }

    /**
     * The wrapper, event type, event args and param keys come from ScanQrcodeResult.TAG. A server
     * key rename means changing those constants, not this method.
     */
    public ScanQrcodeResult parseScanQrcodeResult(String raw) {
        ScanQrcodeResult scanQrcodeResult = null;
        String s = requestRaw(raw);
        if (s != null) {
            scanQrcodeResult = new ScanQrcodeResult();
            try {
                JSONObject jsonObject = new JSONObject(s).getJSONObject(ScanQrcodeResult.TAG.ScanResult);
                scanQrcodeResult.setIsOk(jsonObject.getString("IsOK"));
                scanQrcodeResult.setMsg(jsonObject.getString("Msg"));
                scanQrcodeResult.setEventType(jsonObject.getString(ScanQrcodeResult.TAG.EventType));

                JSONArray jsonArray = jsonObject.getJSONArray(ScanQrcodeResult.TAG.EventArgs);
                ArrayList<CommonResult> commonResultList = new ArrayList<CommonResult>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    CommonResult commonResult = new CommonResult();
                    // Each event arg's "Name" is stored in the nextAction field of a CommonResult.
                    // No other key of the arg is read.
                    commonResult.setNextAction(object.getString("Name"));
                    commonResultList.add(commonResult);

                }
                scanQrcodeResult.setEventArgs(commonResultList);

                // NextAction and Param are read after EventArgs, so a missing or malformed
                // EventArgs array leaves both unset.
                scanQrcodeResult.setNextAction(jsonObject.getString("NextAction"));
                scanQrcodeResult.setParam(jsonObject.getString(ScanQrcodeResult.TAG.Param));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return scanQrcodeResult;
    }

    /**
     * Parses the user profile from "GetInfoByUidResult". Telephone maps to tel and RoleID to
     * roleId.
     */
    public UserInfoInit parseUserInfo(String raw) {
        UserInfoInit init = null;
        String s = requestRaw(raw);
        if (null != s) {
            init = new UserInfoInit();
            try {
                JSONObject jsonObject1 = new JSONObject(s);
                JSONObject jsonObject = jsonObject1.getJSONObject("GetInfoByUidResult");

                init.setIsOk(jsonObject.getString("IsOK"));
                init.setMsg(jsonObject.getString("Msg"));
                init.setUserName(jsonObject.getString("UserName"));
                init.setUserNO(jsonObject.getString("UserNO"));
                init.setUid(jsonObject.getString("Uid"));
                init.setRoleId(jsonObject.getString("RoleID"));
                init.setTel(jsonObject.getString("Telephone"));
                init.setiDCard(jsonObject.getString("IDCard"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return init;
    }

    /**
     * 上传确认工资单接口
     */
    public CommonResult confirmSalaryList(String salarymonth, Bitmap bitmap) {
        CommonResult commonResult = null;
        try {
            // The token held by App is what gets AES-encrypted and sent as EMPNO.
            String aes_encrpt2 = App.getInstance().getUserToken();
            HttpHelper httpHelper = new HttpHelper();
            Map<String, String> params = new HashMap<String, String>();
            params.put("EMPNO", AesUtils.encrypt(aes_encrpt2));
            // The month is sent in plain text, while the employee field is encrypted.
            params.put("SALARYMONTH", salarymonth);
            // The bitmap travels as a form field encoded by CommonUtils.encodeBitmapPng.
            params.put("IMAGE", CommonUtils.encodeBitmapPng(bitmap));
            String str = httpHelper.postForm(new UrlConstants().confirmSalaryListUrl, params);
            if (!TextUtils.isEmpty(str)) {
                commonResult = new CommonResult();
                JSONObject json = new JSONObject(str).getJSONObject("ConfirmSalaryList2Result");
                commonResult.setIsOk(json.getString("IsOK"));
                commonResult.setMsg(json.getString("Msg"));
                commonResult.setNextAction(json.getString("NextAction"));
                // Logged only after all three fields parse, so a failed parse leaves no log line
                // here.
                AppLog.debugTagged(getClass(), "updateJson:" + commonResult.toString() + " status " + salarymonth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commonResult;
    }

    /**
     * Parses shift start and end times from "GetWorkDateResult". A missing time key stops parsing
     * at that field and leaves the later fields unset.
     */
    public AbnormalWorkTypeInfo parseAbnormalWorkType(String raw) {
        AbnormalWorkTypeInfo abnormalWorkTypeInfo = null;
        String s = requestRaw(raw);
        if (null != s) {
            abnormalWorkTypeInfo = new AbnormalWorkTypeInfo();
            try {
                JSONObject jsonObject1 = new JSONObject(s);
                JSONObject jsonObject = jsonObject1.getJSONObject("GetWorkDateResult");

                abnormalWorkTypeInfo.setIsOk(jsonObject.getString("IsOK"));
                abnormalWorkTypeInfo.setMsg(jsonObject.getString("Msg"));
                abnormalWorkTypeInfo.setHwtCode(jsonObject.getString("HwtCode"));
                abnormalWorkTypeInfo.setStartTimeF(jsonObject.getString("StartTimeF"));
                abnormalWorkTypeInfo.setEndTimeF(jsonObject.getString("EndTimeF"));
                abnormalWorkTypeInfo.setStartTimeS(jsonObject.getString("StartTimeS"));
                abnormalWorkTypeInfo.setEndTimeS(jsonObject.getString("EndTimeS"));
                abnormalWorkTypeInfo.setStartTimeT(jsonObject.getString("StartTimeT"));
                // The server's DateType value is stored through setIsWeekend as is, without any
                // conversion.
                abnormalWorkTypeInfo.setIsWeekend(jsonObject.getString("DateType"));
                abnormalWorkTypeInfo.setRealDeptId(jsonObject.getString("RealDeptId"));
                abnormalWorkTypeInfo.setDeptId(jsonObject.getString("DeptId"));
                abnormalWorkTypeInfo.setWorkFac(jsonObject.getString("WorkFac"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return abnormalWorkTypeInfo;
    }

    /**
     * The bean is created inside the try, before the wrapper lookup. A non-null reply therefore
     * always yields a non-null CommonResult, even when "GetMyCourseQRCodeResult" is missing.
     */
    public CommonResult parseMyCourseQrCode(String raw) {
        CommonResult commonResult = null;
        String s = requestRaw(raw);
        if (null != s) {
            try {
                commonResult = new CommonResult();
                JSONObject jsonObject = new JSONObject(s).getJSONObject("GetMyCourseQRCodeResult");
                commonResult.setIsOk(jsonObject.getString("IsOK"));
                commonResult.setMsg(jsonObject.getString("Msg"));
                commonResult.setNextAction(jsonObject.getString("NextAction"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return commonResult;
    }

    /**
     * ItemCfg is parsed before List. If ItemCfg fails, neither list is set; if List fails, the
     * item config stays set.
     */
    public HrmBean parseHrmTwoResult(String raw) {
        HrmBean hrmBean = null;
        String s = requestRaw(raw);
        if (null != s) {
            hrmBean = new HrmBean();
            try {
                JSONObject jsonObject = new JSONObject(s).getJSONObject("GetIIDataResult");
                hrmBean.setIsOk(jsonObject.getString("IsOK"));
                hrmBean.setMsg(jsonObject.getString("Msg"));

                JSONArray itemCfgJsonArray = jsonObject.getJSONArray("ItemCfg");
                List<HrmTwoItemCfg> listItem = new ArrayList<HrmTwoItemCfg>();
                for (int i = 0; i < itemCfgJsonArray.length(); i++) {
                    JSONObject itemCfgObject = itemCfgJsonArray.getJSONObject(i);
                    HrmTwoItemCfg item = new HrmTwoItemCfg();
                    item.setKey(itemCfgObject.getString("key"));
                    item.setValue(itemCfgObject.getString("value"));
                    listItem.add(item);
                }
                hrmBean.setItemCfgList(listItem);

                JSONArray listJo = jsonObject.getJSONArray("List");
                List<HrmTwoList> listM = new ArrayList<HrmTwoList>();
                for (int i = 0; i < listJo.length(); i++) {
                    JSONObject jo = listJo.getJSONObject(i);
                    HrmTwoList list = new HrmTwoList();
                    list.setCertificateNo(jo.getString("CertificateNo"));
                    list.setCheckStatus(jo.getString("CheckStatus"));
                    list.setCheckStatusIcon(jo.getString("CheckStatusIcon"));
                    list.setEducationText(jo.getString("EducationText"));
                    list.setEducationVal(jo.getString("EducationVal"));
                    list.setEducationTypeText(jo.getString("EducationTypeText"));
                    list.setEducationTypeVal(jo.getString("EducationTypeVal"));
                    list.setEndDate(jo.getString("EndDate"));
                    list.setId(jo.getString("Id"));
                    list.setItemCtrl(jo.getString("ItemCtrl"));
                    list.setMajorText(jo.getString("MajorText"));
                    list.setMajorVal(jo.getString("MajorVal"));
                    list.setSchool(jo.getString("School"));
                    list.setStartDate(jo.getString("StartDate"));
                    listM.add(list);
                }
                hrmBean.setHrmTwoList(listM);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return hrmBean;
    }

    /**
     * Money and the count fields are kept as strings. Numeric JSON values are turned into text by
     * getString. Any Exception is caught, leaving a partly filled bean.
     */
    public FoodMineBean parseFoodMine(String raw) {
        FoodMineBean bean = null;
        String s = requestRaw(raw);
        if (null != s) {
            bean = new FoodMineBean();
            try {
                JSONObject jsonObject = new JSONObject(s).getJSONObject("GetMineIndexResult");
                bean.setIsOk(jsonObject.getString("IsOK"));
                bean.setMsg(jsonObject.getString("Msg"));
                bean.setComment(jsonObject.getString("Comment"));
                bean.setFav(jsonObject.getString("Fav"));
                bean.setMoney(jsonObject.getString("Money"));
                bean.setMsgCount(jsonObject.getString("MsgCount"));
                bean.setRefund(jsonObject.getString("Refund"));
                bean.setTicket(jsonObject.getString("Ticket"));
                bean.setUnPaid(jsonObject.getString("UnPaid"));
                bean.setUnUsed(jsonObject.getString("UnUsed"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * Builds the children's book list from "GetChildReadListResult". Each book's keys use
     * underscores, such as Book_Name and Pic_URL, unlike the wrapper keys.
     */
    public LoveReadingReadInPerson parseChildReadList(String raw) {
        LoveReadingReadInPerson loveReadingReadInPerson = null;
        String s = requestRaw(raw);
        if (null != s) {
            loveReadingReadInPerson = new LoveReadingReadInPerson();
            try {
                JSONObject jsonObject = new JSONObject(s).getJSONObject("GetChildReadListResult");
                loveReadingReadInPerson.setIsOk(jsonObject.getString("IsOK"));
                loveReadingReadInPerson.setMsg(jsonObject.getString("Msg"));

                List<LoveReadingBook2> items = new ArrayList<LoveReadingBook2>();
                JSONArray jsonArray = jsonObject.getJSONArray("ChildrenBookList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    LoveReadingBook2 readInPerson = new LoveReadingBook2();
                    JSONObject object = jsonArray.getJSONObject(i);
                    readInPerson.setBookName(object.getString("Book_Name"));
                    readInPerson.setBookSummary(object.getString("Book_Summary"));
                    readInPerson.setBuyUrl(object.getString("Buy_URL"));
                    readInPerson.setIsBuy(object.getString("Is_Buy"));
                    readInPerson.setIsListen(object.getString("Is_Listen"));
                    readInPerson.setListenUrl(object.getString("Listen_URL"));
                    readInPerson.setPicUrl(object.getString("Pic_URL"));
                    items.add(readInPerson);
                }

                // Set only after the loop, so one malformed book leaves IsOK and Msg set with no
                // book list.
                loveReadingReadInPerson.setLoveReadingReadInPersonItems(items);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return loveReadingReadInPerson;
    }

    /**
     * The report header and PartOneScore are read before the PartOne array. A bad PartOne array
     * keeps the header but sets no detail list.
     */
    public TDKScoreDetail parseScoreDetail(String raw) {
        TDKScoreDetail tdkScoreDetail = null;
        String s = requestRaw(raw);
        if (null != s) {
            tdkScoreDetail = new TDKScoreDetail();
            try {
                JSONObject jsonObject = new JSONObject(s).getJSONObject("GetScoreDetailResult");
                tdkScoreDetail.setIsOk(jsonObject.getString("IsOK"));
                tdkScoreDetail.setMsg(jsonObject.getString("Msg"));
                tdkScoreDetail.setReportTitle(jsonObject.getString("Report_Title"));
                tdkScoreDetail.setReporter(jsonObject.getString("Reporter"));
                tdkScoreDetail.setPicUrl(jsonObject.getString("Pic_URL"));
                tdkScoreDetail.setFloor(jsonObject.getString("Floor"));
                tdkScoreDetail.setChuName(jsonObject.getString("Chu_Name"));
                tdkScoreDetail.setPartOneScore(jsonObject.getString("PartOneScore"));
                tdkScoreDetail.setPartOneUrl(jsonObject.getString("PartOneURL"));

                List<TDKScoreDetailList> list = new ArrayList<TDKScoreDetailList>();
                JSONArray jsonArray = jsonObject.getJSONArray("PartOne");
                for (int i = 0; i < jsonArray.length(); i++) {
                    TDKScoreDetailList tdkScoreDetailList = new TDKScoreDetailList();
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    tdkScoreDetailList.setTypeName(jsonObject1.getString("TypeName"));
                    tdkScoreDetailList.setGoalValue(jsonObject1.getString("GoalValue"));
                    tdkScoreDetailList.setActualValue(jsonObject1.getString("ActualValue"));
                    list.add(tdkScoreDetailList);
                }
                tdkScoreDetail.setList(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tdkScoreDetail;
    }

    public HappyTimeUserInfo parseHappyTimeUser(String raw) {
        HappyTimeUserInfo happyTimeUserInfo = null;
        String s = requestRaw(raw);
        if (null != s) {
            try {
                // The bean is created only after "GetUserInfoResult" is found. So, unlike most
                // parsers here, a reply without that wrapper returns null instead of an empty
                // bean.
                JSONObject jsonObject = new JSONObject(s).getJSONObject("GetUserInfoResult");
                happyTimeUserInfo = new HappyTimeUserInfo();
                happyTimeUserInfo.setIsOk(jsonObject.getString("IsOK"));
                happyTimeUserInfo.setMsg(jsonObject.getString("Msg"));
                happyTimeUserInfo.setUserNum(jsonObject.getString("user_no"));
                happyTimeUserInfo.setUserName(jsonObject.getString("user_name"));
                happyTimeUserInfo.setDept(jsonObject.getString("dept"));
                happyTimeUserInfo.setHeadUrl(jsonObject.getString("head_url"));
                happyTimeUserInfo.setLevel(jsonObject.getString("level"));
                happyTimeUserInfo.setRightRate(jsonObject.getString("right_rate"));
                happyTimeUserInfo.setAllScore(jsonObject.getString("all_score"));
                happyTimeUserInfo.setAllRightNum(jsonObject.getString("all_right_num"));
                happyTimeUserInfo.setWinRate(jsonObject.getString("win_rate"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return happyTimeUserInfo;
    }

    /**
     * Returns null without sending anything when empNo is null or empty. EMPNO, SCORES and
     * DEVICEID are AES-encrypted, TEAMID is sent as is, and APPID is always "1". Only IsOK and Msg
     * are read back.
     */
    public CommonResult submitScore(String teamId, String socres, Bitmap bitmap, String empNo, String deviceId) {
        CommonResult commonResult = null;
        try {
            if (!TextUtils.isEmpty(empNo)) {
                HttpHelper httpHelper = new HttpHelper();
                Map<String, String> params = new HashMap<String, String>();
                params.put("EMPNO", AesUtils.encrypt(empNo));
                params.put("TEAMID", teamId);
                params.put("SCORES", AesUtils.encrypt(socres));
                params.put("APPID", "1");
                params.put("DEVICEID", AesUtils.encrypt(deviceId));
                String str = httpHelper.postForm(new UrlConstants().submitScoreUrl, params);
                if (!TextUtils.isEmpty(str)) {
                    commonResult = new CommonResult();
                    JSONObject json = new JSONObject(str).getJSONObject("SubmitScoreResult");
                    commonResult.setIsOk(json.getString("IsOK"));
                    commonResult.setMsg(json.getString("Msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commonResult;
    }

    /**
     * 课程点名
     */
    public CourseAbsentees parseCourseAbsentees(String raw) {
        // Absentees are read only when IsOK is exactly the string "1". Any other value, "true"
        // included, adds no entries.
        CourseAbsentees ca = null;
        String s = requestRaw(raw);
        if (null != s) {
            try {
                ca = new CourseAbsentees();
                JSONObject jo = new JSONObject(s).getJSONObject("GetCourseAbsentResult");
                ca.setIsOk(jo.getString("IsOK"));
                ca.setMsg(jo.getString("Msg"));
                if ("1".equals(ca.getIsOk())) {
                    JSONArray ja = jo.getJSONArray("AbsentDetail");
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jSon = ja.getJSONObject(i);
                        CourseAbsentees.Absentee a = ca.new Absentee();
                        a.setName(jSon.getString("Emp_Name"));
                        a.setNum(jSon.getString("Emp_No"));
                        a.setItem(jSon.getString("Item"));
                        // Each absentee is added as soon as it parses. A failure partway keeps the
                        // earlier entries, unlike the parsers that attach their list after the
                        // loop.
                        ca.getAbsentees().add(a);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ca;
    }

	/**
	 * 解析各接口返回的JSON數據
	 */
    /**
     * Every parse method here follows one pattern. A null return means no response text arrived. A
     * non-null result with unset fields means text arrived but a key was missing or malformed,
     * because the exception is only printed. org.json getString throws on an absent key, so every
     * key read without a has() check is required.
     */
    public CommonResult parseInsertAppException(String url){
        CommonResult mResult = null;
        String data = requestRaw(url);
        if(data != null){
            // Created before parsing, so a malformed body still returns a non-null CommonResult
            // with IsOk and Msg unset.
            mResult = new CommonResult();
            JSONObject jo;
            try {
                jo = new JSONObject(data);
                JSONObject asynJo = jo.getJSONObject("InsertAPPExceptionResult");
                mResult.setIsOk(asynJo.getString("IsOK"));
                mResult.setMsg(asynJo.getString("Msg"));
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mResult;
    }

    public GetIDCardUpdateResult parseIdCardUpdate(String url){
        GetIDCardUpdateResult mResult = null;
        String data = requestRaw(url);
        if(data != null){
            JSONObject jo;
            try {
                jo = new JSONObject(data);
                mResult = new GetIDCardUpdateResult();
                // getString returns the nested object's JSON text, which fastjson then maps onto
                // the bean. If the key is absent, getString throws and the empty instance from the
                // previous line is returned.
                mResult = JSON.parseObject(jo.getString("GetIDCardUpdateResult"), GetIDCardUpdateResult.class);
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mResult;
    }

    public HeartMonthSurvey parseMonthSurvey(String url){
        HeartMonthSurvey result = null;
        String data = requestRaw(url);
        if(data != null){
            result = new HeartMonthSurvey();
            JSONObject jo;
            try {
                jo = new JSONObject(data);
                JSONObject asynJo = jo.getJSONObject("GetMonthSurveyInfoResult");
                result.setIsOk(asynJo.getString("IsOK"));
                result.setMsg(asynJo.getString("Msg"));
                // Flag and MonthTip are required too. If either is missing, it and any later field
                // stay unset while IsOk and Msg are already filled.
                result.setFlag(asynJo.getString("Flag"));
                result.setMonthTip(asynJo.getString("MonthTip"));
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;

    }

    public CommonResult parseNewReadCount(String url) {
        CommonResult result = null;
        String data = requestRaw(url);
        if (data != null) {
            result = new CommonResult();
            JSONObject jo;
            try {
                jo = new JSONObject(data);
                JSONObject asynJo = jo.getJSONObject("NewReadCountResult");
                result.setIsOk(asynJo.getString("IsOK"));
                result.setMsg(asynJo.getString("Msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public TDKScoreHome parseScoreList(String url){
        TDKScoreHome result = null;
        String data = requestRaw(url);
        if(data != null){
            result = new TDKScoreHome();
            JSONObject jo;
            try {
                jo = new JSONObject(data);
                JSONObject asynJo = jo.getJSONObject("GetScoreListResult");
                result.setIsOk(asynJo.getString("IsOK"));
                result.setMsg(asynJo.getString("Msg"));
                result.setTitlePicUrl(asynJo.getString("TitlePicURL"));
                List<TDKScoreHomeList> mScoreItems = new ArrayList<TDKScoreHomeList>();
                JSONArray items = asynJo.getJSONArray("ScoreItem");
                for(int i=0;i < items.length();i++){
                    TDKScoreHomeList item = new TDKScoreHomeList();
                    JSONObject itemJO = items.getJSONObject(i);
                    item.setTeamId(itemJO.getString("Team_ID"));
                    item.setPicUrl(itemJO.getString("Pic_URL"));
                    item.setReportTitle(itemJO.getString("Report_Title"));
                    item.setDeclare(itemJO.getString("Declare"));
                    item.setScoreStatus(itemJO.getString("Score_Status"));
                    item.setCurrentScores(itemJO.getString("Current_Scores"));
                    mScoreItems.add(item);
                }
                // The list is attached only after every item parses, so one bad item leaves it
                // null while IsOk, Msg and TitlePicUrl are already set.
                result.setList(mScoreItems);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 占屏顯示
     */
    public HomeUsurpScreenResult parseHomeUsurpScreen(Context context, String url) {
        String data = requestRaw(url);
        if (data != null) {
            // The context is passed through unchanged, and a null body returns null without
            // calling parseScreenList.
            return parseScreenList(context, data);
        }
        return null;
    }

    /**
     * 上傳同意加班圖片
     */
    public CommonResult submitAgreeOverTime(Bitmap bitmap, String workno, String sel) {
        try {
            // An empty or null work number skips the request entirely and returns null.
            if (!TextUtils.isEmpty(workno)) {
                Map<String, String> params = new HashMap<>();
                // The image is sent as PNG text and the work number is AES-encrypted.
                // uploadUserPhoto2 sends JPEG and uses CommonUtils.encodeText instead.
                params.put("IMAGE", CommonUtils.encodeBitmapPng(bitmap));
                params.put("empno", AesUtils.encrypt(workno));
                params.put("type", sel);

                HttpHelper helper = new HttpHelper();
                UrlConstants url = new UrlConstants();
                String data = helper.postForm(url.agreeOverTimeUrl, params);
                // A null or empty response body returns null, the same as a failure.
                if (!TextUtils.isEmpty(data)) {
                    CommonResult result = new CommonResult();
                    JSONObject jo = new JSONObject(data);
                    JSONObject j1 = jo.getJSONObject("AgreeOverTimeListResult");
                    result.setIsOk(j1.getString("IsOK"));
                    result.setMsg(j1.getString("Msg"));
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 活動記錄
     */
    public GetActivityRecordResult parseActivityRecord(String url) {
        GetActivityRecordResult result = null;
        String data = requestRaw(url);
        if (data != null) {
            try {
                JSONObject j = new JSONObject(data);
                // Created only after the body parses as JSON. Unparseable text returns null, while
                // a missing wrapper key returns an empty result.
                result = new GetActivityRecordResult();
                JSONObject j1 = j.getJSONObject("GetActivityRecordResult");
                String isOk = j1.getString("IsOK");
                String msg = j1.getString("Msg");
                List<ActivityRecordList> list = null;
                // RecordList is read only when IsOK is exactly "1". For any other value
                // activityRecords stays unset, so callers must check IsOk before using the list.
                if (isOk.equals("1")) {
                    JSONArray ja = j1.getJSONArray("RecordList");
                    list = new ArrayList<ActivityRecordList>();
                    for (int i = 0; i < ja.length(); i++) {
                        ActivityRecordList arl = new ActivityRecordList();
                        JSONObject j2 = ja.getJSONObject(i);
                        arl.setActivity_id(j2.getString("ACTIVITY_ID"));
                        arl.setActivity_item_id(j2.getString("ACTIVITY_ITEM_ID"));
                        arl.setActivity_item_name(j2.getString("ACTIVITY_ITEM_NAME"));
                        arl.setActivity_pic(j2.getString("ACTIVITY_PIC"));
                        arl.setContacts(j2.getString("CONTACTS"));
                        arl.setEnroll_time(j2.getString("ENROLL_TIME"));
                        arl.setHost_unit(j2.getString("HOST_UNIT"));
                        arl.setPlace(j2.getString("PLACE"));
                        arl.setStart_time(j2.getString("START_TIME"));
                        arl.setTitle(j2.getString("TITLE"));
                        list.add(arl);
                    }
                    result.setActivityRecords(list);
                }
                // IsOk and Msg are set after the records, so one bad record leaves both unset as
                // well.
                result.setIsOk(isOk);
                result.setMsg(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 學分查詢
     */
    public CreditQuery parseCreditQuery(String url) {
        CreditQuery result = null;
        String data = requestRaw(url);
        if (data != null) {
            result = new CreditQuery();
            JSONObject j = null;
            try {
                j = new JSONObject(data);
                JSONObject user = j.getJSONObject("GetCreditInfoResult");
                result.setIsOk(user.getString("IsOK"));
                result.setMsg(user.getString("Msg"));
                List<CreditQueryList> list = new ArrayList<>();
                List<CreditTargetList> list2 = new ArrayList<>();
                List<CreditTtlTime> ctt = new ArrayList<>();
                // All three arrays are fetched before any loop. If CreditDetail, CreditTarget or
                // CreditTTL is missing, it throws here and leaves ctt, list and list1 all unset
                // while IsOk and Msg are filled.
                JSONArray ja = user.getJSONArray("CreditDetail");
                JSONArray ja2 = user.getJSONArray("CreditTarget");
                JSONArray jat = user.getJSONArray("CreditTTL");
                if (jat.length() != 0) {
                    for (int i = 0; i < jat.length(); i++) {
                        CreditTtlTime ctt2 = new CreditTtlTime();
                        JSONObject students = jat.getJSONObject(i);
                        ctt2.setTtlScore(students.getString("TTL_SCORE"));
                        ctt2.setYearDefine(students.getString("YEAR_DEFINE"));
                        ctt.add(ctt2);
                    }
                }
                // The lists are attached in the order ctt, list, list1. A bad entry in a later
                // array leaves only that list and the ones after it unset.
                result.setCtt(ctt);

                if (ja.length() != 0) {
                    for (int i = 0; i < ja.length(); i++) {
                        CreditQueryList cql = new CreditQueryList();
                        JSONObject students = ja.getJSONObject(i);
                        cql.setCreditClass(students.getString("STUDY_CLASS"));
                        cql.setCreditType(students.getString("CLASS_TYPE"));
                        cql.setCreditCount(students.getString("CREDIT_SCORE"));
                        cql.setCreditTime(students.getString("STUDY_DATE"));
                        cql.setCreditYesOrNo(students.getString("IS_TEACHER"));
                        list.add(cql);
                    }
                }
                result.setList(list);
                if (ja2.length() != 0) {
                    for (int m = 0; m < ja2.length(); m++) {
                        CreditTargetList cql2 = new CreditTargetList();
                        JSONObject students = ja2.getJSONObject(m);
                        cql2.setClassType(students.getString("CLASS_TYPE"));
                        cql2.setPlanScore(students.getString("PLAN_SCORE"));
                        cql2.setActualScore(students.getString("ACTUAL_SCORE"));
                        cql2.setIsTtl(students.getString("IS_TTL"));
                        // Keys are case-sensitive and mixed here (min_score, Achieve_rate), so
                        // they must match the server exactly.
                        cql2.setMinScore(students.getString("min_score"));
                        // Color is the only optional key in a target entry. Without the has()
                        // check its absence would abort the whole response.
                        if (students.has("Color")){
                            cql2.setColor(students.getString("Color"));
                        }
                        cql2.setAchieveRate(students.getString("Achieve_rate"));
                        list2.add(cql2);
                    }
                }
                result.setList1(list2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 問卷列表
     */
    public QuestionnaireList parseQuestionnaireList(String url) {
        QuestionnaireList result = null;
        try {
            // This request goes to recruitApiUrl with url as the second argument. The response
            // wraps its payload in field "r", which is decoded with CommonUtils.decodeTextAlt and
            // then parsed as JSON a second time.
            String data = postToServer(new UrlConstants().recruitApiUrl, url);
            if (data != null) {
                // An empty body returns null just like a null one, because the result is created
                // only past this check.
                if(!TextUtils.isEmpty(data)){
                    result = new QuestionnaireList();
                    JSONObject mObject = new JSONObject(data);
                    // A missing "r" field or undecodable text is caught below, leaving an empty
                    // QuestionnaireList rather than null.
                    String r = mObject.getString("r");
                    String str = CommonUtils.decodeTextAlt(r);
                    JSONObject jsonObject=new JSONObject(str);
                    result.setIsOk(jsonObject.getString("IsOK"));
                    result.setMsg(jsonObject.getString("Msg"));
                    JSONArray studentsArray = jsonObject.getJSONArray("List");
                    List<Questionnaire> list = new ArrayList<Questionnaire>();
                    for ( int i = 0; i < studentsArray.length(); i++ ) {
                        JSONObject students = studentsArray.getJSONObject(i);
                        Questionnaire q = new Questionnaire();
                        q.setId(students.getString("Id"));
                        q.setSchId(students.getString("SchId"));
                        q.setIsShowTitle(students.getString("IsShowTitle"));
                        q.setLimitTimes(students.getString("LimitTimes"));
                        q.setQuestionNum(students.getString("QuestionNum"));
                        q.setShowName(students.getString("ShowName"));
                        list.add(q);
                    }
                    result.setList(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * 我的書評
     */
    public MyBookCommentBean parseBookComments(String url) {
        MyBookCommentBean bean = null;
        String data = requestRaw(url);
        if (data != null) {
            bean = new MyBookCommentBean();
            JSONObject j = null;
            try {
                j = new JSONObject(data);
                JSONObject jsonobject = j.getJSONObject("GetBookCommentResult");
                bean.setIsOk(jsonobject.getString("IsOK"));
                bean.setMsg(jsonobject.getString("Msg"));
                JSONArray jsonitem = jsonobject.getJSONArray("Comments");
                List<MyBookCommentItemBean> mylist = new ArrayList<MyBookCommentItemBean>();
                for (int i = 0; i < jsonitem.length(); i++) {
                    JSONObject j_item = jsonitem.getJSONObject(i);
                    MyBookCommentItemBean item = new MyBookCommentItemBean();
                    item.setContent(j_item.getString("CONTENT"));
                    item.setCommentID(j_item.getString("CommentID"));
                    item.setCommentPraiseTimes(j_item.getString("CommentPraiseTimes"));
                    item.setIsCommentPraise(j_item.getString("IsCommentPraise"));
                    item.setIsReplyComment(j_item.getString("IsReplyComment"));
                    item.setPublishTime(j_item.getString("PUBLISH_TIME"));
                    item.setUser(j_item.getString("USER"));
                    // Every comment must carry a ReplyCommentList array, even an empty one. A
                    // missing one throws and drops the whole comment list, not just that comment.
                    JSONArray jitem_item = j_item.getJSONArray("ReplyCommentList");
                    List<MyBookCommentItemItemBean> alist = new ArrayList<MyBookCommentItemItemBean>();
                    for (int m = 0; m < jitem_item.length(); m++) {
                        JSONObject j_itemitem = jitem_item.getJSONObject(m);
                        MyBookCommentItemItemBean itemitem = new MyBookCommentItemItemBean();
                        itemitem.setParentCommentId(j_itemitem.getString("ParentCommentId"));
                        itemitem.setReplyCommentContent(j_itemitem.getString("ReplyCommentContent"));
                        itemitem.setReplyToName(j_itemitem.getString("ReplyToName"));
                        itemitem.setUserEmpNo(j_itemitem.getString("UserEmpNo"));
                        itemitem.setOldCommentName(j_itemitem.getString("OldCommentName"));
                        alist.add(itemitem);
                    }
                    item.setItemlist(alist);
                    mylist.add(item);
                }
                // The comment list is attached only after all comments and their replies parse.
                bean.setList(mylist);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 廠區與獎勵類型
     */
    public FactoriesAndAwardWays parseFactoriesAndAwardWays(String url) {

        FactoriesAndAwardWays result = null;
        // The text from fetchResultField is read as the result object itself, with IsOK at its top
        // level and no wrapper key.
        String data = fetchResultField(new UrlConstants().recruitApiUrl, url);
        if (data != null) {
            try {
                JSONObject jo = new JSONObject(data);
                result = new FactoriesAndAwardWays();
                List<IWantRecommandRewardsFactory> fs = new ArrayList<IWantRecommandRewardsFactory>();
                List<IWantRecommandRewardsType> ts = new ArrayList<IWantRecommandRewardsType>();
                List<TRelationToMe> rs = new ArrayList<TRelationToMe>();
                result.setIsOk(jo.getString("IsOK"));
                result.setMsg(jo.getString("Msg"));
                result.setUserPhone(jo.getString("UserPhone"));
                result.setUserCardId(jo.getString("UserCardId"));
                // List, List2 and List3 hold factories, award ways and relations respectively,
                // each entry an Id/Txt pair.
                JSONArray root = jo.getJSONArray("List");
                if(root.length() > 0){
                    for (int i = 0; i < root.length(); i++) {
                        JSONObject f = root.getJSONObject(i);
                        IWantRecommandRewardsFactory fac = new IWantRecommandRewardsFactory();
                        fac.setID(f.getString("Id"));
                        fac.setName(f.getString("Txt"));
                        fs.add(fac);
                    }
                }
                JSONArray root1 = jo.getJSONArray("List2");
                if(root1.length() > 0){
                    for (int i = 0; i < root1.length(); i++) {
                        IWantRecommandRewardsType t = new IWantRecommandRewardsType();
                        JSONObject f = root1.getJSONObject(i);
                        t.setID(f.getString("Id"));
                        t.setName(f.getString("Txt"));
                        ts.add(t);
                    }
                }
                JSONArray root2 = jo.getJSONArray("List3");
                if(root2.length() > 0){
                    for (int i = 0; i < root2.length(); i++) {
                        TRelationToMe r = new TRelationToMe();
                        JSONObject f = root2.getJSONObject(i);
                        r.setTRTMID(f.getString("Id"));
                        r.setTRTMNAME(f.getString("Txt"));
                        rs.add(r);
                    }
                }
                // All three lists are attached only after all three arrays parse. Any failure
                // leaves them all unset while IsOk, Msg, UserPhone and UserCardId stay filled.
                result.setFactories(fs);
                result.setAwardWays(ts);
                result.setRelations(rs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 祝福歌曲搜索
     */
    public SearchSongInfoResult parseSearchSongs(String url){
        SearchSongInfoResult result = null;
        String data = requestRaw(url);
        if(data != null){
            result = new SearchSongInfoResult();
            JSONObject jo;
            try {
                jo = new JSONObject(data);
                JSONObject j1 = jo.getJSONObject("SearchSongInfoResult");
                result.setIsOk(j1.getString("IsOK"));
                result.setMsg(j1.getString("Msg"));
                List<SearchSongInfo> list = new ArrayList<SearchSongInfo>();
                // The array key is lowercase searchSongInfo, unlike the capitalized wrapper key,
                // and the lookup is case-sensitive.
                JSONArray ja = j1.getJSONArray("searchSongInfo");
                for(int i = 0; i < ja.length(); i ++){
                   JSONObject j2 =  ja.getJSONObject(i);
                    SearchSongInfo a = new SearchSongInfo();
                    a.setId(j2.getString("id"));
                    a.setSonger(j2.getString("songer"));
                    a.setSongName(j2.getString("songName"));
                    a.setSongPicUrl(j2.getString("songPicUrl"));
                    a.setSource_song_id(j2.getString("source_song_id"));
                    a.setSong_source(j2.getString("song_source"));
                    a.setLinkUrl(j2.getString("linkUrl"));
                    list.add(a);
                }
                // The song list is attached only when every entry has all seven keys.
                result.setSearchSongInfo(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 假別天數請求
     */
    public VacateDateResult parseVacateDate(String url) {
        VacateDateResult result = null;
        String data = requestRaw(url);
        if(data != null){
            result = new VacateDateResult();
            JSONObject jo = null;
            try {
                jo = new JSONObject(data);
                JSONObject user = jo.getJSONObject("GetLeaveBaseInfoResult");
                result.setIsOk(user.getString("IsOK"));
                result.setMsg(user.getString("Msg"));
                // HAEA_TIMES and SysHours are kept as strings, so no numeric parsing or range
                // check happens here.
                result.setHaeaCode(user.getString("HAEA_CODE"));
                result.setHaeaTimes(user.getString("HAEA_TIMES"));
                result.setSysHours(user.getString("SysHours"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * 上傳用戶大頭照
     */
    public CommonResult uploadUserPhoto2(String workno, Bitmap bitmap) {
        CommonResult result = null;
        try{
            // An empty or null work number returns null without sending anything.
            if (!TextUtils.isEmpty(workno)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserNO", CommonUtils.encodeText(workno));
                // The photo goes as JPEG text, while submitAgreeOverTime uses PNG.
                params.put("Photo", CommonUtils.encodeBitmapJpeg(bitmap));
                HttpHelper helper = new HttpHelper();
                UrlConstants url = new UrlConstants();
                String data = helper.postForm(url.uploadUserPhotoUrl, params);
                if (!TextUtils.isEmpty(data)) {
                    // Created only once a non-empty body arrives. A missing UpdUserPhotoResult key
                    // then returns a result with IsOk and Msg unset.
                    result = new CommonResult();
                    JSONObject jo = new JSONObject(data);
                    JSONObject j1 = jo.getJSONObject("UpdUserPhotoResult");
                    result.setIsOk(j1.getString("IsOK"));
                    result.setMsg(j1.getString("Msg"));
                } else {
                    result = null;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

	/**
	 * Fetches url and reads IsOK, Msg and (when present) NextAction from the node the caller
	 * names, e.g. "InsertHomePageLogResult". No response gives null; a missing node leaves an
	 * empty CommonResult.
	 */
	public CommonResult requestCommonResult(String url, String jsonNodeName) {
		CommonResult result = null;
		String jsonStr = requestRaw(url);
		if (!TextUtils.isEmpty(jsonStr)) {
			result = new CommonResult();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr).getJSONObject(jsonNodeName);
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				if (jsonObject.has("NextAction")) {
					result.setNextAction(jsonObject.getString("NextAction"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public CommonResult getCommonResult(String url, String jsonNodeName) {
		return requestCommonResult(url, jsonNodeName);
	}

	/** Sends the request and returns the unwrapped answer (null when none arrives). */
	public String fetch(String url) {
		return requestRaw(url);
	}

	/** The e-wallet menu rights (the same GetHomeType2 answer as parseHomeType2). */
	public EWalletMenuResult getEWalletMenuResult(String url) {
		return parseHomeType2(url);
	}

	public GetGuidePicResult getGuidePic(String url) {
		return parseGuidePic(url);
	}

	/** The runner application with its three ID photos (see JsonAccount.ApplyRunner). */
	public CommonResult submitRunnerApplication(String deviceID, String userNO, String idCardN, String place,
			String phoneNum, String alipayNO, Bitmap imgFront, Bitmap imgBack, Bitmap imgPeople) {
		return new JsonAccount().ApplyRunner(deviceID, userNO, idCardN, place, phoneNum, alipayNO, imgFront, imgBack,
				imgPeople);
	}

	/**
	 * The local file of the employee's head photo in dir (empNo + ".png"): fetched from the photo address of
	 * ServerConfig when it is not there yet; "" when there is none.
	 */
	public String getHeadPhotoPath(String empNo, String dir) {
		File file = new File(dir, empNo + ".png");
		if (!file.exists()) {
			Bitmap bitmap = CommonUtils.downloadBitmap(String.format(new ServerConfig().userPhotoByUserNoUrl, "",
					java.net.URLEncoder.encode(CommonUtils.encodeText(empNo))));
			if (bitmap == null) {
				return "";
			}
			file.getParentFile().mkdirs();
			CommonUtils.saveBitmap(bitmap, file.getAbsolutePath());
		}
		return file.getAbsolutePath();
	}
}
