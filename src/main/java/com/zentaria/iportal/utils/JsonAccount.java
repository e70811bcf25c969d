package com.zentaria.iportal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.bean.AccountLoginResult;
import com.zentaria.iportal.bean.CheckLoginResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetAPPNewsResult;
import com.zentaria.iportal.bean.MenuNews;
import com.zentaria.iportal.bean.MessageTypeResult;
import com.zentaria.iportal.bean.NetWorkResult;
import com.zentaria.iportal.bean.SalaryConfirmResult;
import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.bean.VersionInfo;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import com.zentaria.iportal.bean.Attendance;
import com.zentaria.iportal.bean.AttendanceList;
import com.zentaria.iportal.bean.Consumer;
import com.zentaria.iportal.bean.ConsumerList;
import com.zentaria.iportal.bean.ContractResult;
import com.zentaria.iportal.bean.ContractResultDetail;
import com.zentaria.iportal.bean.DailyDetailInfo;
import com.zentaria.iportal.bean.DailySalaryResult;
import com.zentaria.iportal.bean.GetLeaveRecordsResult;
import com.zentaria.iportal.bean.LeaveRecordInfo;
import com.zentaria.iportal.bean.OvertimeWorkingInfo;
import com.zentaria.iportal.bean.OvetimeWorkingDetials;
import com.zentaria.iportal.bean.PersonnelChangesDetail;
import com.zentaria.iportal.bean.PersonnelChangesInfo;
import com.zentaria.iportal.bean.ProxyInfo;
import com.zentaria.iportal.bean.RestYearResult;
import com.zentaria.iportal.bean.RewardDetail;
import com.zentaria.iportal.bean.RewardInfoResult;
import com.zentaria.iportal.bean.SysDaysOffResult;
import com.zentaria.iportal.bean.VacateDateResult;
import com.zentaria.iportal.bean.CalendarInfo;
import com.zentaria.iportal.bean.CheckMountGuard;
import com.zentaria.iportal.bean.CheckMountGuardDeptInfo;
import com.zentaria.iportal.bean.CheckMountGuardLineInfo;
import com.zentaria.iportal.bean.CheckMountGuardStationInfo;
import com.zentaria.iportal.bean.InternalRecommendHistoryInfo;
import com.zentaria.iportal.bean.InternalRecommendRecordsLineChart;
import com.zentaria.iportal.bean.LineChartNode;
import com.zentaria.iportal.bean.MyIdea;
import com.zentaria.iportal.bean.MyIdeaMessageInfo;
import com.zentaria.iportal.bean.OTConfirmStatus;
import com.zentaria.iportal.bean.OverTimeAgreeBean;
import com.zentaria.iportal.bean.OverTimeBookBean;
import com.zentaria.iportal.bean.ReportTYSocialBean;
import com.zentaria.iportal.bean.ShoeQueryResult;
import com.zentaria.iportal.bean.ShoeQueryResultDetail;
import com.zentaria.iportal.bean.CreditQuery;
import com.zentaria.iportal.bean.CreditQueryList;
import com.zentaria.iportal.bean.CreditTargetList;
import com.zentaria.iportal.bean.CreditTtlTime;
import com.zentaria.iportal.bean.IWantRecommandPhoneAndRewards;
import com.zentaria.iportal.bean.IWantRecommandRewardsFactory;
import com.zentaria.iportal.bean.IWantRecommandRewardsType;
import com.zentaria.iportal.bean.InternalRecommandDetailOneStatusEntity;
import com.zentaria.iportal.bean.InternalRecommandDetailTwoStatusEntity;
import com.zentaria.iportal.bean.InternalRecommendDetailResult;
import com.zentaria.iportal.bean.LeaveApplicationTrace;
import com.zentaria.iportal.bean.LeaveApplicationTraceDetail;
import com.zentaria.iportal.bean.LeaveApplicationTraceNode;
import com.zentaria.iportal.bean.LeaveFormTrackingResult;
import com.zentaria.iportal.bean.LeaveSignLog;
import com.zentaria.iportal.bean.NameAddressBookResult;
import com.zentaria.iportal.bean.ActivityLogResult;
import com.zentaria.iportal.bean.BannerDetail;
import com.zentaria.iportal.bean.BannerListResult;
import com.zentaria.iportal.bean.BookDetailResult;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.BookRecommendResult;
import com.zentaria.iportal.bean.IntegralSignInfo;
import com.zentaria.iportal.bean.IntegralSignItem;
import com.zentaria.iportal.bean.IntegralSignMoneyInfo;
import com.zentaria.iportal.bean.IntegralSignMoneyResult;
import com.zentaria.iportal.bean.LimitedSpikeResult;
import com.zentaria.iportal.bean.MyRightResult;
import com.zentaria.iportal.bean.NotWork;
import com.zentaria.iportal.bean.NotWorkList;
import com.zentaria.iportal.bean.NoticeDeliver;
import com.zentaria.iportal.bean.NoticeDeliverDetail;
import com.zentaria.iportal.bean.NoticeDeliverLoadPic;
import com.zentaria.iportal.bean.PerformanceInfo;
import com.zentaria.iportal.bean.PerformanceInfoList;
import com.zentaria.iportal.bean.RightDetail;
import com.zentaria.iportal.bean.SeckillRecord;
import com.zentaria.iportal.bean.SpikeList;
import com.zentaria.iportal.bean.BookAgenda;
import com.zentaria.iportal.bean.BookAgendaResult;
import com.zentaria.iportal.bean.BookCategoryResult;
import com.zentaria.iportal.bean.BookCommentList;
import com.zentaria.iportal.bean.BookCommentResult;
import com.zentaria.iportal.bean.BookDetailByTypeResult;
import com.zentaria.iportal.bean.BookRankingResult;
import com.zentaria.iportal.bean.BookTypeInfo;
import com.zentaria.iportal.bean.HappyTimeAnswerList;
import com.zentaria.iportal.bean.HappyTimePrizeInfo;
import com.zentaria.iportal.bean.HappyTimePrizeResult;
import com.zentaria.iportal.bean.HappyTimeQuestionResult;
import com.zentaria.iportal.bean.HappyTimeTopicList;
import com.zentaria.iportal.bean.GetPushListResult;
import com.zentaria.iportal.bean.HappyTiemStandardList;
import com.zentaria.iportal.bean.HappyTimePraiseResult;
import com.zentaria.iportal.bean.HappyTimeTestGetResult;
import com.zentaria.iportal.bean.HappyTimeTitleList;
import com.zentaria.iportal.bean.HappyTimeTitleListInfo;
import com.zentaria.iportal.bean.HappyTimeUserInfo;
import com.zentaria.iportal.bean.HappyTimeWisdomHomeDetailList;
import com.zentaria.iportal.bean.HappyTimeWisdomRingResult;
import com.zentaria.iportal.bean.HappyTimeWisdomStageHomeBean;
import com.zentaria.iportal.bean.MalfeasanceAgreeBean;
import com.zentaria.iportal.bean.MyOrderInfoList;
import com.zentaria.iportal.bean.OrderInfo;
import com.zentaria.iportal.bean.PushData;
import com.zentaria.iportal.bean.TestBean;
import com.zentaria.iportal.bean.ActivityEnrollItemDetail;
import com.zentaria.iportal.bean.ActivityInfoDetail;
import com.zentaria.iportal.bean.ActivityInfoItem;
import com.zentaria.iportal.bean.ActivityRecordList;
import com.zentaria.iportal.bean.CertificateInfo;
import com.zentaria.iportal.bean.CertificateInfoResult;
import com.zentaria.iportal.bean.GetActivityRecordResult;
import com.zentaria.iportal.bean.HealthInfo;
import com.zentaria.iportal.bean.HealthInfoItem;
import com.zentaria.iportal.bean.IWantEnrollActivityItem;
import com.zentaria.iportal.bean.KeyPostAllowance;
import com.zentaria.iportal.bean.KeyPostAllowanceInfo;
import com.zentaria.iportal.bean.LuckyTurntableAward;
import com.zentaria.iportal.bean.LuckyTurntableAwardInfo;
import com.zentaria.iportal.bean.LuckyTurntableAwardResult;
import com.zentaria.iportal.bean.LuckyTurntableAwardResultInfo;
import com.zentaria.iportal.bean.LuckyTurntablePrizeRecords;
import com.zentaria.iportal.bean.LuckyTurntablePrizeRecordsItem;
import com.zentaria.iportal.bean.DistributeBean;
import com.zentaria.iportal.bean.EntranceException;
import com.zentaria.iportal.bean.EntranceExceptionItem;
import com.zentaria.iportal.bean.EntranceExceptionList;
import com.zentaria.iportal.bean.EntranceTotal;
import com.zentaria.iportal.bean.EntranceTotalItem;
import com.zentaria.iportal.bean.EntranceTotalUp;
import com.zentaria.iportal.bean.GetYear;
import com.zentaria.iportal.bean.GetYearInCome;
import com.zentaria.iportal.bean.GetYearIncomeResult;
import com.zentaria.iportal.bean.HitEggInit;
import com.zentaria.iportal.bean.HitEggResult;
import com.zentaria.iportal.bean.NumberListOfFactory;
import com.zentaria.iportal.bean.TaxQueryBean;
import com.zentaria.iportal.bean.TaxQueryBeanList;
import com.zentaria.iportal.bean.TelNumberByFactoryResult;
import com.zentaria.iportal.bean.TelNumberCategories;
import com.zentaria.iportal.bean.TelNumberDetails;
import com.zentaria.iportal.bean.TelNumberFactory;
import com.zentaria.iportal.bean.TelNumberList;
import com.zentaria.iportal.microclass.bean.BannerInfo;
import com.zentaria.iportal.microclass.bean.MicroClassHomeResult;
import com.zentaria.iportal.microclass.bean.MicroCollectInfo;
import com.zentaria.iportal.microclass.bean.MicroCollectResult;
import java.util.Objects;
import com.zentaria.iportal.bean.MicroMyPlan;
import com.zentaria.iportal.bean.MicroMyPlanList;
import com.zentaria.iportal.bean.MicroMyPlanListItem;
import com.zentaria.iportal.bean.MicroMyVacateBean;
import com.zentaria.iportal.bean.MicroMyVacateBeanList;
import com.zentaria.iportal.bean.SeniorityInfo;
import com.zentaria.iportal.microclass.bean.MicroClassAnswerOptionInfo;
import com.zentaria.iportal.microclass.bean.MicroClassMyCourseDetail;
import com.zentaria.iportal.microclass.bean.MicroClassMyCourseOfDate;
import com.zentaria.iportal.microclass.bean.MicroClassMyCourseResult;
import com.zentaria.iportal.microclass.bean.MicroClassQuestionInfoResult;
import com.zentaria.iportal.microclass.bean.MicroClassTopicInfo;
import com.zentaria.iportal.microclass.bean.MicroNotificationInfo;
import com.zentaria.iportal.microclass.bean.MicroNotificationResult;
import com.zentaria.iportal.microclass.bean.TestOnlineListItem;
import com.zentaria.iportal.microclass.bean.TestOnlineLists;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.MyInfoKeyList;
import com.zentaria.iportal.bean.MyInfos;
import com.zentaria.iportal.bean.NeedRefreshMenuResult;
import com.zentaria.iportal.bean.TDKScoreDetail;
import com.zentaria.iportal.bean.TDKScoreDetailList;
import com.zentaria.iportal.bean.TDKScoreHome;
import com.zentaria.iportal.bean.TDKScoreHomeList;
import com.zentaria.iportal.bean.ToDayEveryDay;
import com.zentaria.iportal.bean.ToDayEveryDayList;
import com.zentaria.iportal.bean.ToDayHomeList;
import com.zentaria.iportal.bean.ToDayQuery;
import com.zentaria.iportal.bean.ToDayQueryList;
import com.zentaria.iportal.bean.VoteInfo;
import com.zentaria.iportal.bean.VoteItemDetailInfo;
import com.zentaria.iportal.bean.AdList;
import com.zentaria.iportal.bean.FuncList;
import com.zentaria.iportal.bean.HomeUsurpScreenResult;
import com.zentaria.iportal.bean.InviteInfo;
import com.zentaria.iportal.bean.InvitePrizeRuleInfo;
import com.zentaria.iportal.bean.MenuGuideList;
import com.zentaria.iportal.bean.MicroClassAttendanceInfo;
import com.zentaria.iportal.bean.QrcodeScanResult;
import com.zentaria.iportal.bean.ServicePhone;
import com.zentaria.iportal.bean.ShareInfo;
import com.zentaria.iportal.bean.TMenuGroup;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.TMenuTabBar;
import com.zentaria.iportal.microclass.bean.AttendCourseToday;
import com.zentaria.iportal.microclass.bean.AttendCourseToday.CourseTodayLT;
import com.zentaria.iportal.microclass.bean.AttendStatusReport;
import com.zentaria.iportal.microclass.bean.AttendStatusReport.AttendStatusLT;
import com.zentaria.iportal.microclass.bean.MicroClassCourse;
import com.zentaria.iportal.microclass.bean.MicroClassCourseList;
import android.os.Environment;
import com.zentaria.iportal.bean.AtyCard;
import com.zentaria.iportal.bean.AtyCardItem;
import com.zentaria.iportal.bean.AtyInsureQueryBean;
import com.zentaria.iportal.bean.AtyReservedFundsQueryBean;
import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportal.food.bean.FoodBean;
import com.zentaria.iportal.food.bean.FoodFilter;
import com.zentaria.iportal.food.bean.FoodFilterFilter;
import com.zentaria.iportal.food.bean.FoodFilterFilterItem;
import com.zentaria.iportal.food.bean.FoodFilterLocation;
import com.zentaria.iportal.food.bean.FoodFilterLocationChild;
import com.zentaria.iportal.food.bean.FoodGroupBuying;
import com.zentaria.iportal.food.bean.FoodGroupBuyingItem;
import com.zentaria.iportal.food.bean.FoodHome;
import com.zentaria.iportal.food.bean.FoodHomeArea;
import com.zentaria.iportal.food.bean.FoodHomeList;
import com.zentaria.iportal.food.bean.FoodHomeListItem;
import com.zentaria.iportal.food.bean.FoodModule;
import com.zentaria.iportal.food.bean.FoodModuleItem;
import com.zentaria.iportal.food.bean.FoodMineBean;
import com.zentaria.iportal.food.bean.ShoppingCartBean;
import com.zentaria.iportal.food.bean.FoodMineTeam;
import com.zentaria.iportal.food.bean.FoodMineTeamItem;
import com.zentaria.iportal.life.bean.FactoryBean;
import com.zentaria.iportal.life.bean.FactoryItemBean;
import com.zentaria.iportal.life.bean.Life;
import com.zentaria.iportal.life.bean.LifeClothesBean;
import com.zentaria.iportal.life.bean.LifeClothesBlockBean;
import com.zentaria.iportal.life.bean.LifeClothesChange;
import com.zentaria.iportal.life.bean.LifeClothesChangeMsg;
import com.zentaria.iportal.life.bean.LifeClothesChangeMsgItem;
import com.zentaria.iportal.life.bean.LifeClothesChangeSiteList;
import com.zentaria.iportal.life.bean.LifeClothesChangeTypeList;
import com.zentaria.iportal.life.bean.LifeClothesPicShowBean;
import com.zentaria.iportal.life.bean.LifeClothesTake;
import com.zentaria.iportal.life.bean.LifeClothesTakeList;
import com.zentaria.iportal.life.bean.LifeClothesTakeMsg;
import com.zentaria.iportal.life.bean.LifeFoodBean;
import com.zentaria.iportal.life.bean.LifeFoodItemBean;
import com.zentaria.iportal.life.bean.LifeResiceOut;
import com.zentaria.iportal.life.bean.LifeResiceRepair;
import com.zentaria.iportal.life.bean.LifeResiceRepairItem;
import com.zentaria.iportal.life.bean.LifeWalkBaseBean;
import com.zentaria.iportal.life.bean.LifeHomeBean;
import com.zentaria.iportal.life.bean.LifeHomeDetail;
import com.zentaria.iportal.life.bean.LifeHomeDetailItem;
import com.zentaria.iportal.life.bean.LifeHomeItemBean;
import com.zentaria.iportal.life.bean.LifeMyQuestionBean;
import com.zentaria.iportal.life.bean.LifeMyQuestionItemBean;
import com.zentaria.iportal.life.bean.LifeMyRecordBean;
import com.zentaria.iportal.life.bean.LifeMyRecordItemBean;
import com.zentaria.iportal.life.bean.LifeResiceRepairDetail;
import com.zentaria.iportal.life.bean.LifeResideBean;
import com.zentaria.iportal.life.bean.LifeResideDetailBean;
import com.zentaria.iportal.life.bean.LifeResideDetailItemBean;
import com.zentaria.iportal.life.bean.LifeResideDormFlowBean;
import com.zentaria.iportal.life.bean.LifeResideItemBean;
import com.zentaria.iportal.life.bean.LifeWalkBean;
import com.zentaria.iportal.life.bean.LifeWalkCarBean;
import com.zentaria.iportal.life.bean.LifeWalkDetailBean;
import com.zentaria.iportal.life.bean.LifeWalkGPSBean;
import com.zentaria.iportal.life.bean.LifeWalkSearchBean;
import com.zentaria.iportal.life.bean.LifeWalkSearchItemBean;
import com.zentaria.iportal.life.bean.LifeWalkSearchItemsBean;
import com.zentaria.iportal.life.bean.LifeWalkStationBean;
import com.zentaria.iportal.bean.MicroClassQuestionsInfoForOnlineCourse;
import com.zentaria.iportal.bean.OverTimeWorkTypeInfo;
import com.zentaria.iportal.bean.OvertimeEmpBaseInfo;
import com.zentaria.iportal.lovereading.bean.LoveReadingActivityInfo;
import com.zentaria.iportal.lovereading.bean.LoveReadingActivityResult;
import com.zentaria.iportal.lovereading.bean.LoveReadingBannerInfo;
import com.zentaria.iportal.lovereading.bean.LoveReadingBookInfo;
import com.zentaria.iportal.lovereading.bean.LoveReadingBookResult;
import com.zentaria.iportal.lovereading.bean.LoveReadingDetailResult;
import com.zentaria.iportal.lovereading.bean.LoveReadingReadInPerson;
import com.zentaria.iportal.lovereading.bean.LoveReadingReadInPersonItem;
import com.zentaria.iportal.microclass.bean.MCCourseSerie;
import com.zentaria.iportal.microclass.bean.MCCourseSeries;
import com.zentaria.iportal.bean.AbnormalAttendanceInfo;
import com.zentaria.iportal.bean.AbnormalReason;
import com.zentaria.iportal.bean.AbnormalWorkTypeInfo;
import com.zentaria.iportal.bean.CardType;
import com.zentaria.iportal.bean.MicroClassOnlineTestResult;
import com.zentaria.iportal.bean.NewsDetail;
import com.zentaria.iportal.bean.ScanQrcodeResult;
import com.zentaria.iportal.bean.TopNewsResult;
import com.zentaria.iportal.bean.TopNewsResultDetail;
import com.zentaria.iportal.bean.WeekNewsItemResult;
import com.zentaria.iportal.bean.WeekNewsResult;
import com.zentaria.iportal.bean.WeekNewsResultDetail;
import com.zentaria.iportal.food.bean.PersonalTailorEveryWhere;
import com.zentaria.iportal.food.bean.PersonalTailorHome;
import com.zentaria.iportal.food.bean.PersonalTailorPassingly;
import com.zentaria.iportal.microclass.bean.ChampionInfo;
import com.zentaria.iportal.microclass.bean.MicroClassMyVacateCourse;
import com.zentaria.iportal.microclass.bean.MicroClassMyVacateList;
import com.zentaria.iportal.bean.GetFiredInfoResult;
import com.zentaria.iportal.bean.MemberCenterInfo;
import com.zentaria.iportal.bean.MemberEquityInfo;
import com.zentaria.iportal.bean.NewsPreUrl;
import com.zentaria.iportal.food.bean.CResult;
import com.zentaria.iportal.food.bean.Deposit;
import com.zentaria.iportal.food.bean.DepositItem;
import com.zentaria.iportal.food.bean.DepositResult;
import com.zentaria.iportal.food.bean.InstantMessage;
import com.zentaria.iportal.food.bean.Item;
import com.zentaria.iportal.food.bean.Order;
import com.zentaria.iportal.food.bean.OrderChange;
import com.zentaria.iportal.food.bean.OrderListResult;
import com.zentaria.iportal.food.bean.PersonalTailorMine;
import com.zentaria.iportal.food.bean.PersonalTailorMineItem;
import com.zentaria.iportal.microclass.bean.ChallengeInfos;
import com.zentaria.iportal.microclass.bean.CourseAbsentees;
import com.zentaria.iportal.bean.CourseDetailList;
import com.zentaria.iportal.bean.CourseInfoList;
import com.zentaria.iportal.bean.FactoryBaseInfo;
import com.zentaria.iportal.bean.PlanPostLevelList;
import com.zentaria.iportal.bean.PriceBean;
import com.zentaria.iportal.bean.RechargeBean;
import com.zentaria.iportal.bean.RechargeChangeBean;
import com.zentaria.iportal.bean.RechargeChangeListBean;
import com.zentaria.iportal.bean.RechargeChoiceBean;
import com.zentaria.iportal.bean.RechargeFlowBean;
import com.zentaria.iportal.bean.RechargeNoteInfoBean;
import com.zentaria.iportal.bean.RechargeNoteRight;
import com.zentaria.iportal.bean.RechargeNoteRightBean;
import com.zentaria.iportal.bean.RechargeRecordItemBean;
import com.zentaria.iportal.bean.RechargeRecordListBean;
import com.zentaria.iportal.bean.RechargeSaleBean;
import com.zentaria.iportal.bean.RechargeSaleListBean;
import com.zentaria.iportal.bean.WorkPlanResult;
import com.zentaria.iportal.bean.QuestionnaireSurveyInfo;
import com.zentaria.iportal.bean.QuestionnaireSurveyResult;
import com.zentaria.iportal.bean.RemoveNameTrack;
import com.zentaria.iportal.bean.RemoveNameTrackItemDetail;
import com.zentaria.iportal.bean.RemoveNameTrackItemLog;
import com.zentaria.iportal.bean.ResignationAttendance;
import com.zentaria.iportal.bean.ResignationAttendanceItem;
import com.zentaria.iportal.bean.ResignationHandover;
import com.zentaria.iportal.bean.ResignationHandoverItem;
import com.zentaria.iportal.bean.UserInfoInit;
import com.zentaria.iportal.safe.bean.ChildListBean;
import com.zentaria.iportal.safe.bean.ChildMenuBean;
import com.zentaria.iportal.safe.bean.FireExitsAreaBean;
import com.zentaria.iportal.safe.bean.FireExitsBean;
import com.zentaria.iportal.safe.bean.FireExitsFloorBean;
import com.zentaria.iportal.safe.bean.FireExitsbulidBean;
import com.zentaria.iportal.safe.bean.ParentMenuBean;
import com.zentaria.iportal.safe.bean.PoliceNousBean;
import com.zentaria.iportal.safe.bean.PoliceNousItemBean;
import com.zentaria.iportal.safe.bean.SafeBean;
import com.zentaria.iportal.workinfo.bean.BaseCodeListResult;
import com.zentaria.iportal.workinfo.bean.CertificationInfoBean;
import com.zentaria.iportal.workinfo.bean.CertificationInfoResult;
import com.zentaria.iportal.workinfo.bean.DropDataBean;
import com.zentaria.iportal.workinfo.bean.MajorFieldBean;
import com.zentaria.iportal.workinfo.bean.MajorFieldResult;
import com.zentaria.iportal.workinfo.bean.WorkExperienceBean;
import com.zentaria.iportal.workinfo.bean.WorkExperienceResult;
import com.zentaria.iportal.bean.AtyResearch;
import com.zentaria.iportal.bean.AtyResearchAnswer;
import com.zentaria.iportal.bean.AtyResearchAnswerList;
import com.zentaria.iportal.bean.AtyResearchClass;
import com.zentaria.iportal.bean.AtyResearchClassName;
import com.zentaria.iportal.bean.AtyResearchCodeDesc;
import com.zentaria.iportal.bean.AtyResearchInfo;
import com.zentaria.iportal.bean.CustomServiceResult;
import com.zentaria.iportal.bean.DataByFactory;
import com.zentaria.iportal.bean.EWalletMenuResult;
import com.zentaria.iportal.bean.FactoriesAndAwardWays;
import com.zentaria.iportal.bean.GetGuidePicResult;
import com.zentaria.iportal.bean.Questionnaire;
import com.zentaria.iportal.bean.QuestionnaireList;
import com.zentaria.iportal.bean.TRelationToMe;
import com.zentaria.iportal.heart.bean.HeartBean;
import com.zentaria.iportal.heart.bean.HeartDecreeBean;
import com.zentaria.iportal.heart.bean.HeartPolicyItem;
import com.zentaria.iportal.heart.bean.AttendanceBean;
import com.zentaria.iportal.safe.bean.FirePromotionBean;
import com.zentaria.iportal.safe.bean.FirePromotionItemBean;
import com.zentaria.iportal.bean.AccountBaseInfo;
import com.zentaria.iportal.bean.PerfectAccountInfo;
import com.zentaria.iportal.bean.PerfectBean;
import com.zentaria.iportal.bean.PerfectCompanyBean;
import com.zentaria.iportal.bean.PerfectCredentialsBean;
import com.zentaria.iportal.bean.PerfectUserTypeBean;
import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportal.heart.bean.EmpAttendanceBean;
import com.zentaria.iportal.heart.bean.HeartHelpBean;
import com.zentaria.iportal.heart.bean.HeartMarkBean;
import com.zentaria.iportal.heart.bean.HeartMenuBean;
import com.zentaria.iportal.heart.bean.HeartMonthSurvey;
import com.zentaria.iportal.heart.bean.HeartNormalBean;
import com.zentaria.iportal.life.bean.LifeTravelDormitoryQueryDetail;
import com.zentaria.iportal.safe.bean.NdaDialogResult;
import com.zentaria.iportal.life.bean.Area;
import com.zentaria.iportal.life.bean.Floor;
import com.zentaria.iportal.life.bean.RepairShoeCaseTypeResult;
import com.zentaria.iportal.life.bean.ReturnBoxInfoResult;
import com.zentaria.iportal.life.bean.ShoeBoxMenu;
import com.zentaria.iportal.life.bean.ShoeBoxMenuResult;
import com.zentaria.iportal.life.bean.ShoeCaseExchangeResult;
import com.zentaria.iportal.life.bean.ShoeCaseExchangeTrack;
import com.zentaria.iportal.life.bean.ShoeCaseExchangeTrackResult;
import com.zentaria.iportal.life.bean.ShoeCaseInfo;
import com.zentaria.iportal.life.bean.ShoeCaseManagerQuery;
import com.zentaria.iportal.life.bean.ShoeCaseMapResult;
import com.zentaria.iportal.life.bean.ShoeCaseRepairQueryInfo;
import com.zentaria.iportal.life.bean.ShoeCaseRepairQueryResult;
import com.zentaria.iportal.bean.FrgStrategyBean;
import com.zentaria.iportal.bean.FrgStrategyItemBean;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.bean.LeaveBean;
import com.zentaria.iportal.bean.LeaveItemBean;
import com.zentaria.iportal.bean.LeaveItemListBean;
import com.zentaria.iportal.bean.MyInfoTipsResult;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.bean.TextSwitcherItem;
import com.zentaria.iportal.life.bean.DormAreaBean;
import com.zentaria.iportal.life.bean.DormBulidBean;
import com.zentaria.iportal.life.bean.DormFloorBean;
import com.zentaria.iportal.life.bean.DormTypeBean;
import com.zentaria.iportal.life.bean.LifeDormitoryPlanBean;
import com.zentaria.iportal.life.bean.ShoeCaseReturnInfo;
import com.zentaria.iportal.life.bean.ShoeCaseReturnTrackResult;

public class JsonAccount {

    private static String TAG_2 = JsonAccount.class.getSimpleName();

    /**
     * GETs the URL and returns the raw body, logging both the URL and the body. A null url returns
     * null without a request.
     */
    public String initData(String url) {
        String entity = null;
        if (url != null) {
            entity = new HttpClientUtil().getRequest(url);
            L.d(TAG_2, " url = " + url);
            L.d(TAG_2, "服务器返回的数据为：" + entity);
        }

        return entity;
    }

    /**
     * POSTs rawParams and expects a JSON envelope whose "r" field holds an encoded payload, which
     * is decoded before it is returned. Returns null when url is null, when nothing comes back,
     * when the body is not JSON or lacks "r", or on any other exception. Callers cannot tell these
     * cases apart.
     */
    public String initData(String url, String rawParams) {
        String s_result_Decode = null;

        if (url != null) {

            try {
                HttpClientUtil httpClientUtil = new HttpClientUtil();
                String entity = httpClientUtil.postRequest2(url, rawParams);
                if (entity != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(entity);
                        s_result_Decode = jsonObject.getString("r");
                        s_result_Decode = AppUtil.getDecodeStrForiRecruit(s_result_Decode);//解码
                        L.d(TAG_2, "服务器返回的数据为：" + s_result_Decode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return s_result_Decode;
    }

    public NetWorkResult getnetWorkResultModifyPwd(String url) {
        NetWorkResult netWorkResult = null;
        String json = this.initData(url);
        // Unlike the other GET parsers, an empty string is treated like null here, so an empty
        // body returns null instead of an unfilled result.
        if (json != null && !"".equals(json)) {
            netWorkResult = new NetWorkResult();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("CheckMobileType2Result");
                String isOk = jsonObject2.getString("IsOK");
                String msg = jsonObject2.getString("Msg");
                netWorkResult.setIsOk(isOk);
                netWorkResult.setMsg(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return netWorkResult;
    }

    public CommonResult dynamicUserLogin(String url) {
        String json = this.initData(url);
        CommonResult commonResult = null;
        if (json != null) {
            try {
                // The result is built before the body is parsed. Any non-null body that fails to
                // parse, including "", returns a CommonResult with IsOK and Msg unset, not null.
                commonResult = new CommonResult();
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("UpdatePSWStatus2Result");
                String isOk = jsonObject2.getString("IsOK");
                String msg = jsonObject2.getString("Msg");
                commonResult.setIsOk(isOk);
                commonResult.setMsg(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return commonResult;
    }

    /**
     * 设置密码
     *
     * @param url
     * @return
     */
    public CommonResult setPassword(String url) {
        String json = this.initData(url);
        CommonResult commonResult = null;
        if (json != null) {
            try {
                // Parsing comes first, so a body that is not JSON returns null. A valid body
                // missing the wrapper or a key returns a non-null result with fields unset.
                JSONObject jsonObject = new JSONObject(json);
                commonResult = new CommonResult();
                JSONObject jsonObject2 = jsonObject.getJSONObject("SetNewPWD2Result");
                String isOk = jsonObject2.getString("IsOK");
                String msg = jsonObject2.getString("Msg");
                commonResult.setIsOk(isOk);
                commonResult.setMsg(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return commonResult;
    }

    /**
     * 判断是否第一次登录
     *
     * @param url
     * @return
     */
    public CommonResult isFirstLogin(String url) {
        String json = this.initData(url);
        CommonResult commonResult = null;
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                commonResult = new CommonResult();
                JSONObject jsonObject2 = jsonObject.getJSONObject("APPFirstStepInResult");
                String isOk = jsonObject2.getString("IsOK");
                String msg = jsonObject2.getString("Msg");
                commonResult.setIsOk(isOk);
                commonResult.setMsg(msg);
                String nextAction = jsonObject2.getString("NextAction");
                commonResult.setNextAction(nextAction);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return commonResult;
    }

    /**
     * Only JSONException is caught here. Any other runtime exception from parsing reaches the
     * caller.
     */
    public CommonResult getCheckNewPwdResult(String url) {
        String json = this.initData(url);
        CommonResult commonResult = null;
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                commonResult = new CommonResult();
                JSONObject jsonObject2 = jsonObject.getJSONObject("SetPWDNewResult");
                String isOk = jsonObject2.getString("IsOK");
                String msg = jsonObject2.getString("Msg");
                commonResult.setIsOk(isOk);
                commonResult.setMsg(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return commonResult;
    }

    /**
     * flag names the wrapper object to read, so one parser serves several login responses. Each
     * getString throws on a missing key. Fields before the missing one stay set, and the result is
     * returned non-null.
     */
    public CheckLoginResult Login(String url,String flag) {
        CheckLoginResult checkLoginResult = null;
        String json = this.initData(url);
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                checkLoginResult = new CheckLoginResult();
                JSONObject jsonObject2 = jsonObject.getJSONObject(flag);
                String isOk = jsonObject2.getString("IsOK");
                String msg = jsonObject2.getString("Msg");
                checkLoginResult.setIsOk(isOk);
                checkLoginResult.setMsg(msg);
                String nextAction = jsonObject2.getString("NextAction");
                checkLoginResult.setNextAction(nextAction);
                checkLoginResult.setRoleID(jsonObject2.getString("RoleID"));
                checkLoginResult.setUserName(jsonObject2.getString("UserName"));
                checkLoginResult.setUserNO(jsonObject2.getString("UserNO"));
                checkLoginResult.setUserTelNum(jsonObject2.getString("Telephone"));
                checkLoginResult.setUid(jsonObject2.getString("Uid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return checkLoginResult;
    }

    public UserBaseInfoResult getUserBaseInfo(String accountNo, String deviceId) {
        UserBaseInfoResult userBaseInfoResult = null;
        // The account number is AES-encrypted and then URL-encoded, because the ciphertext can
        // contain characters that are not valid in a query string.
        String url = String.format(new UrlUtil().userBaseInfo, URLEncoder.encode(AppUtil.getStrByAES(accountNo)), URLEncoder.encode(deviceId));
        String json = this.initData(url);
        if (json != null) {
            // Created before parsing. Fields are copied in order and stop at the first missing
            // key; the half-filled object is then discarded and null is returned.
            userBaseInfoResult = new UserBaseInfoResult();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("GetEmpBaseInfoResult");
                userBaseInfoResult.setCommittee(jsonObject2.getString("Committee"));
                userBaseInfoResult.setDeptName(jsonObject2.getString("DeptName"));
                userBaseInfoResult.setEmpNo(jsonObject2.getString("EmpNO"));
                userBaseInfoResult.setEmpName(jsonObject2.getString("EmpName"));
                userBaseInfoResult.setEmployeeType(jsonObject2.getString("EmployeeType"));
                userBaseInfoResult.setGroupEmail(jsonObject2.getString("GroupEmail"));
                userBaseInfoResult.setHeadShip(jsonObject2.getString("HeadShip"));
                userBaseInfoResult.setInZentariaDate(jsonObject2.getString("InZentariaDate"));
                userBaseInfoResult.setInGroupDate(jsonObject2.getString("InGroupDate"));
                userBaseInfoResult.setInYears(jsonObject2.getString("InYears"));
                userBaseInfoResult.setIsKey(jsonObject2.getString("IsKey"));
                userBaseInfoResult.setIsOK(jsonObject2.getString("IsOK"));
                userBaseInfoResult.setLine(jsonObject2.getString("Line"));
                userBaseInfoResult.setMobileTEL(jsonObject2.getString("MobileTEL"));
                userBaseInfoResult.setMsg(jsonObject2.getString("Msg"));
                userBaseInfoResult.setOfficeTEL(jsonObject2.getString("OfficeTEL"));
                userBaseInfoResult.setOvertimeMode(jsonObject2.getString("OvertimeMode"));
                userBaseInfoResult.setPostLevel(jsonObject2.getString("PostLevel"));
                userBaseInfoResult.setPostRank(jsonObject2.getString("PostRank"));
                userBaseInfoResult.setQq(jsonObject2.getString("QQ"));
                userBaseInfoResult.setShortTEL(jsonObject2.getString("ShortTEL"));
                userBaseInfoResult.setSuiXian(jsonObject2.getString("SuiXian"));
                userBaseInfoResult.setUrgentMan(jsonObject2.getString("UrgentMan"));
                userBaseInfoResult.setUrgentTel(jsonObject2.getString("UrgentTel"));

                userBaseInfoResult.setPrpTypeID(jsonObject2.getString("RPRTypeID"));
                userBaseInfoResult.setFactoryID(jsonObject2.getString("FactoryID"));
                userBaseInfoResult.setPersonID(jsonObject2.getString("PersonID"));
                userBaseInfoResult.setWeiBo(jsonObject2.getString("WeiBO"));
                userBaseInfoResult.setWeiXin(jsonObject2.getString("WeiXin"));
                userBaseInfoResult.setWorkFactory(jsonObject2.getString("WorkFactory"));
                userBaseInfoResult.setCorporation(jsonObject2.getString("Corporation"));
                userBaseInfoResult.setPostAbility(jsonObject2.getString("PostAbility"));
                userBaseInfoResult.setControlSystem(jsonObject2.getString("ControlSystem"));
                userBaseInfoResult.setdLIDL(jsonObject2.getString("DLIDL"));
                userBaseInfoResult.setCardEndDate(jsonObject2.getString("CardEndDate"));

                userBaseInfoResult.setEducation(jsonObject2.getString("Education"));
                userBaseInfoResult.setPoliticalAspect(jsonObject2.getString("PoliticalAspect"));
                userBaseInfoResult.setRecruitmentAddress(jsonObject2.getString("RecruitmentAddress"));
                userBaseInfoResult.setRprType(jsonObject2.getString("RprType"));
                userBaseInfoResult.setRprAddress(jsonObject2.getString("RprAddress"));
                userBaseInfoResult.setMarryState(jsonObject2.getString("MarryState"));
                userBaseInfoResult.setLiveStatus(jsonObject2.getString("LiveStatus"));
                userBaseInfoResult.setLiveAddress(jsonObject2.getString("LiveAddress"));
                userBaseInfoResult.setInsuranceNO(jsonObject2.getString("InsuranceNO"));
                userBaseInfoResult.setComputerNO(jsonObject2.getString("ComputerNO"));
                userBaseInfoResult.setInsuranceArea(jsonObject2.getString("InsuranceArea"));
                userBaseInfoResult.setProfessionalName(jsonObject2.getString("ProfessionalName"));
                userBaseInfoResult.setTechnologyName(jsonObject2.getString("TechnologyName"));


            } catch (JSONException e) {
                e.printStackTrace();
                userBaseInfoResult = null;
            }

        }
        return userBaseInfoResult;
    }

    /**
     * The wrapper key is "AccountLoginResult", not a password-specific name. A parse failure still
     * returns a non-null result.
     */
    public AccountLoginResult modifyPWD(String url) {
        String json = this.initData(url);
        AccountLoginResult accountLoginResult = null;
        if (json != null) {
            try {
                accountLoginResult = new AccountLoginResult();
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("AccountLoginResult");
                accountLoginResult.setIsOk(jsonObject2.getString("IsOK"));
                accountLoginResult.setMsg(jsonObject2.getString("Msg"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return accountLoginResult;
    }


    /**
     * Never returns null. On any failure the caller gets a VersionInfo whose fields are partly or
     * wholly unset.
     */
    public VersionInfo getVersion(final String account, final String deviceId) {
        VersionInfo versionInfo = new VersionInfo();
        UrlUtil urlUtil = new UrlUtil();
        String url = String.format(urlUtil.checkUpdate, URLEncoder.encode(AppUtil.getStrByAES(account)), deviceId);
        try {
            String json = this.initData(url);
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("GetVersionInfoResult");
                versionInfo.setAndroid_update_url(jsonObject2.getString("ANDROID_UPDATE_URL"));
                versionInfo.setAndroid_ver(jsonObject2.getString("ANDROID_VER"));
                versionInfo.setIsOk(jsonObject2.getString("IsOK"));
                versionInfo.setMsg(jsonObject2.getString("Msg"));
                versionInfo.setAndroid_version_desc(jsonObject2.getString("ANDROID_VERSION_DESC"));
                // This tests the whole response text, not jsonObject2, so the key appearing
                // anywhere enables the parse. A non-numeric code such as "abc" throws
                // NumberFormatException into the outer catch, leaving the fields above already
                // set. "12" gives 12.
                if (json.contains("ANDROID_VERSION_CODE")) {
                    versionInfo.setAndroid_version_code(Integer.valueOf(jsonObject2.getString("ANDROID_VERSION_CODE")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionInfo;
    }

    /**
     * The result is non-null whenever a body arrives, even if parsing fails. NextAction is read
     * last, so it is the first field lost when keys are missing.
     */
    public CommonResult getFeedBackResult(String url) {
        String json = this.initData(url);
        CommonResult feedBackResult = null;
        if (json != null) {
            feedBackResult = new CommonResult();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("InsertMessageResult");
                feedBackResult.setIsOk(jsonObject2.getString("IsOK"));
                feedBackResult.setMsg(jsonObject2.getString("Msg"));
                String nextAction = jsonObject2.getString("NextAction");
                feedBackResult.setNextAction(nextAction);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return feedBackResult;
    }

    /**
     * Same contract as getFeedBackResult, without NextAction.
     */
    public CommonResult getCrashBackResult(String url) {
        String json = this.initData(url);
        CommonResult result = null;
        if (json != null) {
            result = new CommonResult();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("InsertAPPExceptionResult");
                result.setIsOk(jsonObject2.getString("IsOK"));
                result.setMsg(jsonObject2.getString("Msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public String getUserImg(String empNo,String role){
        String ImgPath = null;
        try {
            // The head-icon path doubles as a cache key. An existing file is returned without any
            // network call, and a fresh download is saved to the same path.
            String usericon_dirpath = AppContants.SYS_DIR_CONF.getHeadIconPath(empNo);
            if(new File(usericon_dirpath).exists()){
                ImgPath =  usericon_dirpath;
            }else{
                String url = String.format(new UrlUtil().userImg,role,empNo);
                L.d(TAG_2, "url========"+url);
                HttpClientUtil http = new HttpClientUtil();
                Bitmap bit = http.show(url);
                // Returns null when the download yields no bitmap or anything throws, so callers
                // must handle a missing image.
                if(bit != null){
                    ImgPath = ImageViewUtil.saveToLocal(bit, usericon_dirpath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ImgPath;
    }

    public String getFactoryUserImg(String empNo){
        String ImgPath = null;
        try {
            // The "_factory" suffix keeps this image apart from the one getUserImg caches for the
            // same employee. For example, "A123" is cached under "A123_factory".
            String usericon_dirpath = AppContants.SYS_DIR_CONF.getHeadIconPath(empNo + "_factory");
            if(new File(usericon_dirpath).exists()){
                ImgPath =  usericon_dirpath;
            }else{
                String url = String.format(new UrlUtil().factoryuserImg,empNo);
                HttpClientUtil http = new HttpClientUtil();
                Bitmap bit = http.show(url);
                if(bit != null){
                    ImgPath = ImageViewUtil.saveToLocal(bit, usericon_dirpath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ImgPath;
    }


    /**
     * 薪资确认
     *
     * @param year
     * @return
     */
    public List<SalaryConfirmResult> getSalaryConfirm(String year, String deviceId) {
        List<SalaryConfirmResult> list = null;
        try {
            String accountNo = App.getInstance().getSysUserID();
            String url = String.format(new UrlUtil().salaryConfirm, URLEncoder.encode(AES256Cipher.AES_Encode(accountNo)), URLEncoder.encode(year), deviceId);
            L.d("getSalaryConfirm", url);
            String json = this.initData(url);
            if (json != null) {
                // The list exists before parsing starts, so unparsable JSON gives an empty list,
                // not null. A bad element mid-loop keeps the entries added so far. Null comes back
                // only when no response arrives or building the URL throws.
                list = new ArrayList<SalaryConfirmResult>();
                JSONObject object = new JSONObject(json);
                // getString coerces the value to text, so this parses whether the server sends the
                // array as an embedded JSON string or as a nested array.
                JSONArray jsonArray = new JSONArray(object.getString("GetConfirmState2Result"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    SalaryConfirmResult salaryConfirmResult = new SalaryConfirmResult();
                    salaryConfirmResult.setIsOk(jsonObject.getString("IsOK"));
                    salaryConfirmResult.setMsg(jsonObject.getString("Msg"));
                    salaryConfirmResult.setPro1(jsonObject.getString("Pro1"));
                    salaryConfirmResult.setPro2(jsonObject.getString("Pro2"));
                    salaryConfirmResult.setPro3(jsonObject.getString("Pro3"));
                    salaryConfirmResult.setPro4(jsonObject.getString("Pro4"));
                    salaryConfirmResult.setPro5(jsonObject.getString("Pro5"));
                    list.add(salaryConfirmResult);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * 上传确认单
     *
     * @param status
     * @param img
     * @return
     */
    public CommonResult updateManualSign(String status, Bitmap img) {
        CommonResult cResult = null;
        try {
            String accountNo = App.getInstance().getSysUserID();
            Map<String, String> rawParams = new HashMap<String, String>();
            rawParams.put("EMPNO", AES256Cipher.AES_Encode(accountNo));
            // The status argument is sent as the SALARYMONTH field. The bitmap travels
            // Base64-encoded in the IMAGE field.
            rawParams.put("SALARYMONTH", status);
            rawParams.put("IMAGE", AppUtil.enCodeBase64Bitmap(img));
            HttpClientUtil httpClientUtil = new HttpClientUtil();
            // This uses postRequest, not postRequest2, and the response is read as plain JSON with
            // no "r" envelope or decoding step.
            String json = httpClientUtil.postRequest(new UrlUtil().UpdateImg, rawParams);

            // isEmpty covers both null and "", so a missing response returns null.
            if (!TextUtils.isEmpty(json)) {
                cResult = new CommonResult();
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("ConfirmSalaryList2Result");
                cResult.setIsOk(jsonObject2.getString("IsOK"));
                cResult.setMsg(jsonObject2.getString("Msg"));
                cResult.setNextAction(jsonObject2.getString("NextAction"));
                L.d(getClass(), "updateJson:" + cResult.toString() + " status " + status);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cResult;

    }

    /**
     * 获取消息类别
     *
     * @return
     */
    public List<MessageTypeResult> getMessageType(String url) {
        // Never returns null. Failures give an empty or partly filled list, and only JSONException
        // is caught.
        List<MessageTypeResult> list = new ArrayList<MessageTypeResult>();
        try {
            // This logs the UrlUtil MessageType template. The request itself uses the url
            // argument.
            L.d(getClass(), new UrlUtil().MessageType);
            String json = this.initData(url);
            if (!TextUtils.isEmpty(json)) {
                JSONObject object = new JSONObject(json);
                JSONArray jsonArray = object.getJSONArray("GetMessageTypeResult");
                for (int i = 0; i < jsonArray.length(); i++) {
                    MessageTypeResult mResult = new MessageTypeResult();
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    mResult.setIsOk(jObject.getString("IsOK"));
                    mResult.setMessageURL(jObject.getString("MessageURL"));
                    mResult.setMsg(jObject.getString("Msg"));
                    mResult.setmType(jObject.getString("MType"));
                    list.add(mResult);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;

    }



    /**
     * 获取菜单消息任务数量
     * @param menuID
     * @param mContext
     * @return
     */
    public GetAPPNewsResult getAppNews(String menuID,Context mContext){

        GetAPPNewsResult appNewsResult = null;
        String accountNo = App.getInstance().getSysUserID();
        try{
            String url = String.format(new UrlUtil().GetAppNews,
                    URLEncoder.encode(AppUtil.getIMEIByAes(mContext)),URLEncoder.encode(AppUtil.getStrByAES(accountNo)),URLEncoder.encode(AppUtil.getStrByAES(menuID)));
            String json = this.initData(url);
            // Filled only when the response is non-empty. It is attached to the result even if the
            // loop stops early on an exception.
            List<MenuNews> list_menuNews = new ArrayList<MenuNews>();
            if(!TextUtils.isEmpty(json)){
                // Created before parsing, so a response that is non-empty but malformed yields a
                // non-null result with nothing set.
                appNewsResult = new GetAPPNewsResult();
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject.getJSONObject("GetBubbleResult");
                String isOk = jsonObject2.getString("IsOK");
                String msg = jsonObject2.getString("Msg");
                JSONArray jsonArray_menuNews = jsonObject2.getJSONArray("MenuNews");
                if(jsonArray_menuNews.length() > 0){
                    for (int i = 0; i < jsonArray_menuNews.length(); i++){
                        MenuNews menuNews = new MenuNews();
                        JSONObject jsonObject3 = jsonArray_menuNews.getJSONObject(i);
                        menuNews.setNewsCount(jsonObject3.getString("NewsCount"));
                        menuNews.setNewsModuleID(jsonObject3.getString("NewsModuleID"));
                        // module "-1" carries the count stored as the have-news flag
                        if(menuNews.getNewsModuleID().equals("-1")){
                            // Integer.valueOf throws on a non-numeric count, for example "", and
                            // the outer catch then returns appNewsResult with IsOK and Msg unset,
                            // because they are only copied after the loop. A count of "3" stores
                            // 3.
                            AppSharedPreference.setHaveNews(mContext, Integer.valueOf(menuNews.getNewsCount()));
                        }
                        list_menuNews.add(menuNews);
                    }
                }else{
                    // An empty MenuNews array is reported as null, not an empty list, so callers
                    // must null-check before iterating.
                    list_menuNews = null;
                }
                appNewsResult.setMenuNews(list_menuNews);
                appNewsResult.setIsOk(isOk);
                appNewsResult.setMsg(msg);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return appNewsResult;

    }

	/*
	 * Fetches server responses and maps their JSON fields onto result beans for
	 * salary, rewards, contracts, personnel moves, leave, overtime, attendance,
	 * consumption and days-off requests.
	 */
	/**
	 * 查询每日工资详情
	 * @param url
	 * @return
	 */
	public DailySalaryResult getDailySalary(String url){
		// Returns null only for a null or empty response, since TextUtils.isEmpty treats both
		// alike. A parse failure is only logged, and the caller still gets the object with
		// whatever was set before the exception.
		String json = initData(url);
		 DailySalaryResult dResult = null;
		 List<DailyDetailInfo> list = new ArrayList<DailyDetailInfo>();
	   if(!TextUtils.isEmpty(json)){
			dResult = new DailySalaryResult();
		   try{
			   JSONObject jObject = new JSONObject(json);
			   JSONObject jObject1 = jObject.getJSONObject("GetDailySalaryResult");
			   // Details are parsed only when IsOK is "1". For any other value the list stays
			   // empty, but the summary keys below are still read and must still be present.
			   if(jObject1.getString("IsOK").equals("1")){
				   JSONArray jArray = jObject1.getJSONArray("DETAIL_LIST");
				   if(jArray!=null){
					   for(int i=0;i<jArray.length();i++){
						   JSONObject jObject2 = jArray.getJSONObject(i);
						   DailyDetailInfo dInfo = new DailyDetailInfo();
						   dInfo.setSalary(jObject2.getString("SALARY"));
						   dInfo.setWork_date(jObject2.getString("WORK_DATE"));
						   list.add(dInfo);
					   }
				   }
			   }
			   
			   dResult.setDetail_list(list);
			   // getString throws on a missing key, so an absent ALLOWANCE leaves the detail list
			   // set but every summary field after it unset. The order of these calls decides what
			   // survives a partial response.
			   dResult.setAllowance(jObject1.getString("ALLOWANCE"));
			   dResult.setIsOk(jObject1.getString("IsOK"));
			   dResult.setMonthSalary(jObject1.getString("MonthSalary"));
			   dResult.setMsg(jObject1.getString("Msg"));
			   dResult.setOvertime_salary(jObject1.getString("OVERTIME_SALARY"));
			   dResult.setPiece_bonus(jObject1.getString("PIECE_BONUS"));
			   dResult.setStand_dsalary(jObject1.getString("STAND_DSALARY"));
			   dResult.setTotal_dsalary(jObject1.getString("TOTAL_DSALARY"));
			   dResult.setSalaryDate(jObject1.getString("SalaryDate"));
			   dResult.setMonthSumSalary(jObject1.getString("MonthSumSalary"));
			   dResult.setMouthActualSalary(jObject1.getString("MouthActualSalary"));
		   }catch(JSONException e){
			   e.printStackTrace();
		   }
	   }
		return dResult;
		
	}
	
	/**
	 * 查询奖惩信息
	 * @param url
	 * @return
	 */
	public RewardInfoResult getRewardDetail(String url){
		String json = initData(url);
		RewardInfoResult result = null;
		// Only null is caught here. An empty string reaches the JSONObject constructor, throws,
		// and returns a result with no fields set.
		if(json==null){
			
		}else{
			result = new RewardInfoResult();
			try {
				JSONObject jObject = new JSONObject(json);
				JSONObject jObject1 = jObject.getJSONObject("GetRewardInfoResult");
				result.setIsOk(jObject1.getString("IsOK"));
				result.setMsg(jObject1.getString("Msg"));
				// setList is called only when IsOK is "1". Otherwise callers get only IsOk and
				// Msg.
				if(result.getIsOk().equals("1")){
					JSONArray jArray = jObject1.getJSONArray("RewardDetail");
					if(jArray!=null){
					List<RewardDetail> list = new ArrayList<RewardDetail>();
					for(int i=0;i<jArray.length();i++){
						JSONObject jObject2 = jArray.getJSONObject(i);
						RewardDetail rDetail = new RewardDetail();
						rDetail.setReward_date(jObject2.getString("REWARD_DATE"));
						rDetail.setReward_name(jObject2.getString("REWARD_NAME"));
						rDetail.setReward_reason(jObject2.getString("REWARD_REASON"));
						rDetail.setReward_status(jObject2.getString("REWARD_STATUS"));
						rDetail.setReward_type(jObject2.getString("REWARD_TYPE"));
						list.add(rDetail);
					}
					result.setList(list);
					}
				}
				
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		}
		return result;
		
	}
	
	
	/**
	 * 查询合同相关信息
	 * @param url
	 * @return
	 */
	public ContractResult getContractResult(String url){
		ContractResult  contractResult = new ContractResult();
    	List<ContractResultDetail> contractResultDetail_list = new ArrayList<ContractResultDetail>();
    	String json = initData(url);
    	// The result is null only when the response is null. A parse failure returns the object
    	// with whatever was set before it.
    	if(json==null){
    		contractResult =null;
    	}else{
    		try {
				JSONObject jsonObject =new JSONObject(json);
				JSONObject  jsonObject2 = jsonObject.getJSONObject("GetContractInfoResult");
				contractResult.setIsOk(jsonObject2.getString("IsOK"));
				contractResult.setMsg(jsonObject2.getString("Msg"));
				// ContractDetail is read whatever IsOK says. If it is missing, the exception skips
				// setContractResultDetail and only IsOk and Msg are set.
				JSONArray jsonArray = jsonObject2.getJSONArray("ContractDetail");
				for(int i =0;i<jsonArray.length();i++){
					ContractResultDetail contranctResultDetail =new ContractResultDetail();
					JSONObject jsonObject3 =jsonArray.getJSONObject(i);
					contranctResultDetail.setContract_type(jsonObject3.getString("CONTRACT_TYPE"));
					contranctResultDetail.setEndTime(jsonObject3.getString("END_TIME"));
					contranctResultDetail.setLegal_person(jsonObject3.getString("LEGAL_PERSON"));
					contranctResultDetail.setStartTime(jsonObject3.getString("START_TIME"));
					contractResultDetail_list.add(contranctResultDetail);
				}
				contractResult.setContractResultDetail(contractResultDetail_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
    		
    	}
		return contractResult;
		
	}
	
	/**
	 * 获取人事异动数据
	 * @param url
	 * @return
	 */
	public PersonnelChangesInfo getPersonnelChangesInfo(String url){
		PersonnelChangesInfo  personnelChangesInfo =new PersonnelChangesInfo();
		List<PersonnelChangesDetail> personnelChangesDetail_list =new ArrayList<PersonnelChangesDetail>();
		String json = initData(url);
		if(json==null){
			personnelChangesInfo =null;
		}else{
			
			try {
				JSONObject jsonObject =new JSONObject(json);
				JSONObject jsonObject2 = jsonObject.getJSONObject("GetMoveInfoResult");
				personnelChangesInfo.setIsOk(jsonObject2.getString("IsOK"));
				personnelChangesInfo.setMsg(jsonObject2.getString("Msg"));
				JSONArray jsonArray = jsonObject2.getJSONArray("MoveRecord");
				if(jsonArray!=null&&jsonArray.length()>0){
					for(int i=0;i<jsonArray.length();i++){
						PersonnelChangesDetail personnelChangesDetail =new PersonnelChangesDetail();
						JSONObject jsonObject3 =jsonArray.getJSONObject(i);
						personnelChangesDetail.setMove_type(jsonObject3.getString("MOVE_TYPE"));
						personnelChangesDetail.setMove_date(jsonObject3.getString("MOVE_DATE"));
						personnelChangesDetail.setEffective_date(jsonObject3.getString("EFFECTIVE_DATE"));
						personnelChangesDetail.setMove_before(jsonObject3.getString("MOVE_BEFORE"));
						personnelChangesDetail.setMove_after(jsonObject3.getString("MOVE_AFTER"));
						personnelChangesDetail.setMove_reason(jsonObject3.getString("MOVE_REASON"));
						personnelChangesDetail_list.add(personnelChangesDetail);
					}
				}else{
					// An empty MoveRecord array is stored as a null list, not an empty one, so
					// callers must null-check before iterating.
					personnelChangesDetail_list=null;
				}
				personnelChangesInfo.setPersonneChangesDetail(personnelChangesDetail_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return personnelChangesInfo;
		
	}
	
	/**
	 * 获取年休假信息
	 * @param url
	 * @return
	 */
	public RestYearResult getRestYearResult(String url){
		String json = initData(url);
		RestYearResult  restYearResult=null;
		    if(json==null){
		    	
		    }else{
		    	try {
		    		restYearResult = new RestYearResult();
					JSONObject jsonObject =new JSONObject(json);
					JSONObject jsonObject2 = jsonObject.getJSONObject("GetRestInfoResult");
					restYearResult.setIsOk(jsonObject2.getString("IsOK"));
					restYearResult.setMsg(jsonObject2.getString("Msg"));
					restYearResult.setLastRestHours(jsonObject2.getString("LAST_REST_HOURS"));
					restYearResult.setLeaveHours(jsonObject2.getString("LEAVE_HOURS"));
					restYearResult.setRemainHours(jsonObject2.getString("REMAIN_HOURS"));
					restYearResult.setRestHours(jsonObject2.getString("REST_HOURS"));
					restYearResult.setDescTitle(jsonObject2.getString("DescTitle"));
					restYearResult.setDescURL(jsonObject2.getString("DescURL"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    	
		    }
		    return restYearResult;
		
	}
	
	/**
	 * 获取请假记录
	 * @param url
	 * @return
	 */
	public GetLeaveRecordsResult getLeaveRecordsResult(String url){
		GetLeaveRecordsResult  getLeaveRecordsResult =new GetLeaveRecordsResult();
		List<LeaveRecordInfo>  leaveRecordInfo_list =new ArrayList<LeaveRecordInfo>();
		String json =initData(url);
		if(json==null){
			getLeaveRecordsResult =null;
		}else{
			try {
				JSONObject jsonObject =new JSONObject(json);
				JSONObject jsonObject2 = jsonObject.getJSONObject("GetLeaveByMResult");
				getLeaveRecordsResult.setIsOk(jsonObject2.getString("IsOK"));
				getLeaveRecordsResult.setMsg(jsonObject2.getString("Msg"));
				getLeaveRecordsResult.setThours(jsonObject2.getString("LEAVE_THOURS"));
				getLeaveRecordsResult.setTx_thours(jsonObject2.getString("TX_THOURS"));
				JSONArray jsonArray =jsonObject2.getJSONArray("LeaveRecord");
				if(jsonArray!=null&&jsonArray.length()>0){
					
					for(int i=0;i<jsonArray.length();i++){
						LeaveRecordInfo leaveRecordInfo =new LeaveRecordInfo();
						 JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						 leaveRecordInfo.setLeave_type(jsonObject3.getString("Leave_Type"));
						 leaveRecordInfo.setLeave_hours(jsonObject3.getString("Leave_Hours"));
						 leaveRecordInfo.setStart_time(jsonObject3.getString("Start_Time"));
						 leaveRecordInfo.setEnd_time(jsonObject3.getString("End_Time"));
						 leaveRecordInfo.setForm_status(jsonObject3.getString("Form_Status"));
						 leaveRecordInfo.setLeave_reason(jsonObject3.getString("Leave_Reason"));
						 leaveRecordInfo_list.add(leaveRecordInfo);
					}
				}else{
					// As with move records, an empty LeaveRecord array is stored as null, not as
					// an empty list.
					leaveRecordInfo_list=null;
				}
				getLeaveRecordsResult.setLeaveRecordInfo(leaveRecordInfo_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getLeaveRecordsResult;
		
	}
	
	/**
	 * 获取加班结果
	 * @param url
	 * @return
	 */
	public OvertimeWorkingInfo getOvertimeWorkingInfo(String url){
		OvertimeWorkingInfo overtimeWorkingInfo =new OvertimeWorkingInfo();
		List<OvetimeWorkingDetials> ovetimeWorkingDetials_list =new ArrayList<OvetimeWorkingDetials>();
		
		String json = initData(url);
		if(json==null){
			overtimeWorkingInfo =null;
		}else{
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject jsonObject2 = jsonObject.getJSONObject("GetOverTimeResult");
				overtimeWorkingInfo.setIsOk(jsonObject2.getString("IsOK"));
				overtimeWorkingInfo.setMsg(jsonObject2.getString("Msg"));
				overtimeWorkingInfo.setG1(jsonObject2.getString("G1"));
				overtimeWorkingInfo.setG2(jsonObject2.getString("G2"));
				overtimeWorkingInfo.setG3(jsonObject2.getString("G3"));
				overtimeWorkingInfo.setPre_g1(jsonObject2.getString("PRE_G1"));
				overtimeWorkingInfo.setPre_g2(jsonObject2.getString("PRE_G2"));
				overtimeWorkingInfo.setPre_g3(jsonObject2.getString("PRE_G3"));
				OvetimeWorkingDetials ovetimeWorkingDetials =new OvetimeWorkingDetials();
				// org.json's getString returns a JSON null as the text "null", so this test
				// catches a null value in any of the six fields. A single such field drops the
				// whole record and leaves the list null rather than empty.
				if(jsonObject2.getString("END_TIME").equals("null")||jsonObject2.getString("OT_REASON").equals("null")||jsonObject2.getString("OT_STATUS").equals("null")||jsonObject2.getString("OT_TYPE").equals("null")||jsonObject2.getString("START_TIME").equals("null")||jsonObject2.getString("OT_HOURS").equals("null")){
					ovetimeWorkingDetials_list=null;
					overtimeWorkingInfo.setOvetimeWorkingDetials(ovetimeWorkingDetials_list);
				}else{
					 // The response carries at most one overtime record, flattened into the
					 // top-level object, so this list holds exactly one entry.
					 ovetimeWorkingDetials.setEnd_time(jsonObject2.getString("END_TIME"));
					 ovetimeWorkingDetials.setHours(jsonObject2.getString("OT_HOURS"));
					 ovetimeWorkingDetials.setReason(jsonObject2.getString("OT_REASON"));
					 ovetimeWorkingDetials.setStatus(jsonObject2.getString("OT_STATUS"));
					 ovetimeWorkingDetials.setType(jsonObject2.getString("OT_TYPE"));
					 ovetimeWorkingDetials.setStart_time(jsonObject2.getString("START_TIME"));
					 ovetimeWorkingDetials_list.add(ovetimeWorkingDetials);
					 overtimeWorkingInfo.setOvetimeWorkingDetials(ovetimeWorkingDetials_list);
				}
				 
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return overtimeWorkingInfo;
		
		
	}
	
	/**
	 * Returns null when the response is null or when any of the seven header keys is missing,
	 * because the bean is created only after all of them are read.
	 */
	public AttendanceList getAttendanceList(String url){
		String jsonString = initData(url);
		AttendanceList aList = null;
		if(jsonString != null){
			List<Attendance> list = new ArrayList<Attendance>();
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONObject jsonObject1 = jsonObject.getJSONObject("GetCardAttendResult");
				//一级信息
				String isOk = jsonObject1.getString("IsOK");
				String msg = jsonObject1.getString("Msg");
				String result_Flag = jsonObject1.getString("RESULT_FLAG");
				String attend_Result = jsonObject1.getString("Attend_Result");
				String hwt_Code = jsonObject1.getString("HWT_CODE");
				String hwt_Detail = jsonObject1.getString("HWT_DETAIL");
				String remark_url = jsonObject1.getString("Remark_Url");
				aList = new AttendanceList();
				aList.setIsOk(isOk);
				aList.setMsg(msg);
				aList.setResult_Flag(result_Flag);
				aList.setAttend_Result(attend_Result);
				aList.setHwt_Code(hwt_Code);
				aList.setHwt_Detail(hwt_Detail);
				aList.setRemark_Url(remark_url);
				//二级信息 
				JSONArray jsonArray = jsonObject1.getJSONArray("CARD_DETAIL");
				// A missing CARD_DETAIL key throws before this point, so the bean keeps its header
				// fields but no list. An empty array gives an empty list, not null, unlike the
				// leave and move parsers.
				if(jsonArray.length()!=0){
					for(int i = 0;i<jsonArray.length();i++){
						Attendance	attendance = new Attendance();
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						String card_Time = jsonObject2.getString("Card_TIME");
						String card_Position = jsonObject2.getString("CARD_POSITION");
						attendance.setCard_Time(card_Time);
						attendance.setCard_Position(card_Position);
						list.add(attendance);
					}
				}
				aList.setAttendanceList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return aList;
	}
/**
 * Same shape as getAttendanceList: null for a null response or a missing header key.
 */
public ConsumerList getConsumerList(String url){
		String jsonString = initData(url);
		ConsumerList cList = null;
		if(jsonString != null){
			List<Consumer> list = new ArrayList<Consumer>();
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONObject jsonObject1 = jsonObject.getJSONObject("GetConsumeByMResult");
				//一级信息
				String isOk = jsonObject1.getString("IsOK");
				String msg = jsonObject1.getString("Msg");
				String consume_Tamount = jsonObject1.getString("Consume_TAmount");

				// This early instance is what the caller gets when ConsumeDetail is missing or
				// malformed: header values set, consumer list never set.
				cList = new ConsumerList();
				cList.setIsOk(isOk);
				cList.setMsg(msg);
				cList.setConsume_Tamount(consume_Tamount);

				//二级信息 
				JSONArray jsonArray = jsonObject1.getJSONArray("ConsumeDetail");
				
				if(jsonArray.length()!=0){
					for(int i = 0;i<jsonArray.length();i++){
						Consumer	consumer = new Consumer();
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						String consume_Time = jsonObject2.getString("Consume_Time");
						String consume_Pos = jsonObject2.getString("Consume_Pos");
						String consume_Amount = jsonObject2.getString("Consume_Amount");
						consumer.setConsume_Time(consume_Time);
						consumer.setConsume_Pos(consume_Pos);
						consumer.setConsume_Amount(consume_Amount);
						list.add(consumer);
					}
				}
				// A second bean with the same header values replaces the one built above, and only
				// this one receives the list. A field added to the early instance must also be set
				// here, or it is lost on success.
				cList = new ConsumerList();
				cList.setIsOk(isOk);
				cList.setMsg(msg);
				cList.setConsume_Tamount(consume_Tamount);
				cList.setConsumerList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cList;
	}
	

/**
 * 请假开始日期、类型
 * @param url
 * @return
 */
public VacateDateResult getVacateDateResult(String url){
	// Only a null response gives null. An empty or malformed one returns an object holding the
	// fields set before the failure, possibly none.
	String json = initData(url);
	 VacateDateResult sResult = null;
   if(json != null){
	   sResult = new VacateDateResult();
	   try {
		JSONObject jObject = new JSONObject(json); 
		   JSONObject jObject2 = jObject.getJSONObject("GetLeaveBaseInfoResult");
		   sResult.setIsOk(jObject2.getString("IsOK"));
		   sResult.setMsg(jObject2.getString("Msg"));
		   sResult.setHaeaCode(jObject2.getString("HAEA_CODE"));
		   sResult.setHaeaTimes(jObject2.getString("HAEA_TIMES"));
		   sResult.setSysHours(jObject2.getString("SysHours"));
	} catch (JSONException e) {
		e.printStackTrace();
	}
   }
	return sResult;
}

/**
 * Same rules as getVacateDateResult, with the keys under GetSysTiaoXiuHoursResult.
 */
public SysDaysOffResult getSysDaysOffResult(String url){
	String json = initData(url);
	SysDaysOffResult sResult = null;
	if(json != null ){
		sResult = new SysDaysOffResult();
		try {
			JSONObject jObject = new JSONObject(json);
			JSONObject jObject2 = jObject.getJSONObject("GetSysTiaoXiuHoursResult");
			sResult.setHaea_code(jObject2.getString("HAEA_CODE"));
			sResult.setHaea_times(jObject2.getString("HAEA_TIMES"));
			sResult.setIsOk(jObject2.getString("IsOK"));
			sResult.setMsg(jObject2.getString("Msg"));
			sResult.setSysHours(jObject2.getString("SysHours"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	return sResult;
}
//申请调休
public CommonResult getApplyDaysOff(String url){
	// Null only for a null response. On a parse failure the returned object may have neither IsOk
	// nor Msg set, so callers must not assume IsOk is present.
	String json = initData(url);
	CommonResult cResult = null;
	if(json != null){
		cResult = new CommonResult();
		JSONObject jObject = null;
		try {
			jObject = new JSONObject(json);
			JSONObject jObject2 = jObject.getJSONObject("GetApplyTXHoursResult");
			cResult.setIsOk(jObject2.getString("IsOK"));
			cResult.setMsg(jObject2.getString("Msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	return cResult;
}
//提交调休
public CommonResult getSubmitDaysOff(String url){
	String json = initData(url);
	CommonResult cResult = null;
	if(json != null ){
		cResult = new CommonResult();
		JSONObject jObject = null;
		try {
			jObject = new JSONObject(json);
			JSONObject jObject2 = jObject.getJSONObject("SubmitTiaoXiuFormResult");
			cResult.setIsOk(jObject2.getString("IsOK"));
			cResult.setMsg(jObject2.getString("Msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	return cResult;
}
/*
*@param empNo 员工号
*@param deviceId 设备号
*/
public ProxyInfo getProxyInfo(String empNo, String deviceId){
  // The two arguments fill the ProxyInfo format string by position, empNo first, then deviceId.
  String url = String.format(new UrlUtil().ProxyInfo,
		      empNo, deviceId);
  // Never returns null. A null or empty response leaves every field unset, and a parse failure
  // leaves the fields after the failing key unset.
  ProxyInfo info = new ProxyInfo();
  String json = initData(url);
  if(!TextUtils.isEmpty(json)){
	  JSONObject jObject = null;
	  try {
		jObject = new JSONObject(json);
		// Unlike the other responses, these keys sit at the top level, with no wrapper object.
		info.setIsOk(jObject.getString("IsOK"));
		info.setMsg(jObject.getString("Msg"));
		info.setEmpNo(jObject.getString("EmpNO"));
		info.setEmpName(jObject.getString("EmpName"));
	} catch (JSONException e) {
		e.printStackTrace();
	}
	  
  }
  return info;

}
//提交离职申请
public CommonResult getSubmitLeaveApplication(String url){
	// Same contract as getApplyDaysOff, with the keys under SubmitDimissionNewResult.
	String json = initData(url);
	CommonResult cResult = null;
	JSONObject jObject = null;
	if(json != null){
		cResult = new CommonResult();
		try {
			jObject = new JSONObject(json);
			JSONObject jObject2 = jObject.getJSONObject("SubmitDimissionNewResult");
			cResult.setIsOk(jObject2.getString("IsOK"));
			cResult.setMsg(jObject2.getString("Msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	return cResult;
}

	/**
	 * Turns service replies into beans. Most methods read IsOK and Msg from a wrapper object named
	 * after the call. A null reply gives null. A JSONException is only printed, so the caller may get
	 * a bean filled up to the field that failed.
	 */
	/*
	 * 员工岗位信息查询
	 */
	public CheckMountGuard getCheckMountGuard(String url) {
		CheckMountGuard cResult = null;
		JSONObject jObject = null;
		// The bean is created before parsing, so any non-null reply gives a non-null result, even
		// when the JSON is malformed or the wrapper key is missing.
		String result = initData(url);
		if (result != null) {
			cResult = new CheckMountGuard();
			try {
				jObject = new JSONObject(result);
				JSONObject jObject2 = jObject.getJSONObject("GetEmpStationInfoResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));

				CheckMountGuardDeptInfo cmg = new CheckMountGuardDeptInfo();
				CheckMountGuardLineInfo cmgli = new CheckMountGuardLineInfo();
				CheckMountGuardStationInfo cmgs = new CheckMountGuardStationInfo();
				// getJSONArray throws JSONException when the key is absent or is not an array.
				// That skips the KeyStationSalaryInfo and LineInfo sections as well, so the order
				// of the three sections decides what survives a bad reply.
				JSONArray jsonArray3 = jObject2.getJSONArray("ArrageStationInfo");
				if (jsonArray3 != null) {
					
					for (int i = 0; i < jsonArray3.length(); i++) {
						JSONObject jsonObject3 = jsonArray3.getJSONObject(i);
						// 工作岗位
						cmgs.setStationName(jsonObject3.getString("StationName"));
						// 重点岗位
						cmgs.setKeyStation(jsonObject3.getString("KeyStation"));
						// 工站匹配
						cmgs.setWorkSiteMatching(jsonObject3.getString("StationMatch"));
						// 技能等级
						cmgs.setSkillLevel(jsonObject3.getString("SkillLevel"));
						// 是否需要訓練
						cmgs.setRainingFlag(jsonObject3.getString("TrainFlag"));
						// 训练周期
						cmgs.setTrainingCycleTime(jsonObject3.getString("TrainCycle"));
					}
					
					cResult.setCheckMountGuardStationInfo(cmgs);
				}
				
				// 重点岗位津贴
				JSONArray jsonArray1 = jObject2.getJSONArray("KeyStationSalaryInfo");
				if (jsonArray1 != null) {
					for (int i = 0; i < jsonArray1.length(); i++) {
						JSONObject jsonObject3 = jsonArray1.getJSONObject(i);
						// 异常类型
						cmg.setExceptionType(jsonObject3.getString("ExceptionType"));
						// 异常原因
						cmg.setExceptionReason(jsonObject3.getString("ExceptionDesc"));
						// 确认状态
						cmg.setAffirmStation(jsonObject3.getString("ConfirmStatus"));
						// 是否已经发钱
						cmg.setWhetherHavePay(jsonObject3.getString("IsSalary"));
					}
					cResult.setCheckMountGuardDeptInfo(cmg);
				}
				
				// 产线信息
				JSONArray jsonArray2 = jObject2.getJSONArray("LineInfo");
				if (jsonArray2 != null) {
					for (int i = 0; i < jsonArray2.length(); i++) {
						JSONObject jsonObject4 = jsonArray2.getJSONObject(i);
						// 产线名称
						cmgli.setLineName(jsonObject4.getString("LineName"));
						// 是否有產線津贴
						cmgli.setHaveMoney(jsonObject4.getString("HaveMoney"));
						// 楼层
						cmgli.setFloorName(jsonObject4.getString("FloorName"));
						// 工序
						cmgli.setMfgProcess(jsonObject4.getString("MFGProcess"));
						// 前道工序
						cmgli.setPreLine(jsonObject4.getString("PreLine"));
						// 產线类型
						cmgli.setLineType(jsonObject4.getString("LineType"));
					}
					cResult.setCheckMountGuardLineInfo(cmgli);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	
	/*
	 * 加班确认状态
	 */
	public OverTimeAgreeBean getOverTimeAgreeBean(String url) {
		OverTimeAgreeBean cResult = null;
		JSONObject jObject = null;
		String result = initData(url);
		if (result != null) {
			cResult = new OverTimeAgreeBean();
			try {
				jObject = new JSONObject(result);
				JSONObject jObject2 = jObject.getJSONObject("GetOverTimeStatusResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				
				// An empty OTConfirmStatus array still sets an empty list, never null. A missing
				// key throws before the list is set, leaving it unset on the bean.
				List<OTConfirmStatus> list = new ArrayList<OTConfirmStatus>();
				JSONArray jsonArray = jObject2.getJSONArray("OTConfirmStatus");
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						OTConfirmStatus ot = new OTConfirmStatus();
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						// 确认日期 
						ot.setConfirmDate(jsonObject3.getString("CONFIRM_DATE"));
						// 确认状态
						ot.setConfirmStatus(jsonObject3.getString("CONFIRM_STATUS"));
						// 薪资年月
						ot.setSalaryMonth(jsonObject3.getString("SALARY_MONTH"));
						// 发送时间
						ot.setSendDate(jsonObject3.getString("SEND_DATE"));
						ot.setG1(jsonObject3.getString("G1"));
						ot.setG2(jsonObject3.getString("G2"));
						ot.setG3(jsonObject3.getString("G3"));
						list.add(ot);
					}
				}

				cResult.setOtconfirmStatus(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	
	/*
	 * 加班同意书日历
	 */
	public OverTimeBookBean getOverTimeBookBean(String url) {
		OverTimeBookBean cResult = null;
		JSONObject jObject = null;
		String result = initData(url);
		if (result != null) {
			cResult = new OverTimeBookBean();
			try {
				jObject = new JSONObject(result);
				JSONObject jObject2 = jObject.getJSONObject("OvertimeAgreeFormResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				
				JSONArray jsonArray = jObject2.getJSONArray("OTAgreeCalendar");
				List<CalendarInfo> list = new ArrayList<CalendarInfo>();
				// Same handling as getAffirmBookBean: an empty calendar array stores an empty
				// list, not null.
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						CalendarInfo cd = new CalendarInfo();
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						// 加班小时数
						cd.setOvertimeHours(jsonObject3.getString("OVERTIME_HOURS"));
						// 工作日期
						cd.setWorkdate(jsonObject3.getString("WORK_DATE"));
						// 工作日类型
						cd.setWorkDateType(jsonObject3.getString("WORK_DATE_TYPE"));
						list.add(cd);
					}
				}
				
				cResult.setCalendarInfo(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	
	/*
	 * 加班确认信息日历
	 */
	public OverTimeBookBean getAffirmBookBean(String url) {
		OverTimeBookBean cResult = null;
		JSONObject jObject = null;
		String result = initData(url);
		if (result != null) {
			cResult = new OverTimeBookBean();
			try {
				jObject = new JSONObject(result);
				// Reads the same OTAgreeCalendar array as getOverTimeBookBean; only the wrapper
				// key differs.
				JSONObject jObject2 = jObject.getJSONObject("GetOverTimeConfirmInfoResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				
				JSONArray jsonArray = jObject2.getJSONArray("OTAgreeCalendar");
				List<CalendarInfo> list = new ArrayList<CalendarInfo>();
				if (jsonArray.length() != 0) {
					
					for (int i = 0; i < jsonArray.length(); i++) {
						CalendarInfo cd = new CalendarInfo();
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						// 加班小时数
						cd.setOvertimeHours(jsonObject3.getString("OVERTIME_HOURS"));
						// 工作日期
						cd.setWorkdate(jsonObject3.getString("WORK_DATE"));
						// 工作日类型
						cd.setWorkDateType(jsonObject3.getString("WORK_DATE_TYPE"));
						list.add(cd);
					}
				}
				
				cResult.setCalendarInfo(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	
	/*
	 * 提交加班确认（含签名图片）
	 */
	public CommonResult updateAffirmOverTime(String month, String type, Bitmap img, String empNo, String diviceId) {
		CommonResult cResult = null;
		// Catching Exception means a failed encode, request or parse is only printed. The result
		// is then null, or a bean holding just the fields set before the failure.
		try {
			// A null or empty empNo skips the request entirely and returns null.
			if (!TextUtils.isEmpty(empNo)) {
				Map<String, String> rawParams = new HashMap<String, String>();
				// Only EMPNO and SALARYMONTH go through AES256Cipher here; TYPE, APPID and
				// DEVICEID are sent as given.
				rawParams.put("EMPNO", AES256Cipher.AES_Encode(empNo));
				rawParams.put("SALARYMONTH", AES256Cipher.AES_Encode(month));
				rawParams.put("IMAGE", AppUtil.enCodeBase64Bitmap(img));
				rawParams.put("TYPE", type);
				rawParams.put("APPID", "1");
				rawParams.put("DEVICEID", diviceId);
				String result = new HttpClientUtil().postRequest(new UrlUtil().AffirmImg, rawParams);
				// An empty reply string also gives null. The GET parsers test only for null, so
				// for them an empty string reaches new JSONObject and leaves an empty bean.
				if (!TextUtils.isEmpty(result)) {
					cResult = new CommonResult();
					JSONObject jsonObject = new JSONObject(result);
					JSONObject jObject2 = jsonObject.getJSONObject("AgreeOverTimeListResult");
					cResult.setIsOk(jObject2.getString("IsOK"));
					cResult.setMsg(jObject2.getString("Msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cResult;
	}
	
	/*
	 * 提交评分（含签名图片）
	 */
	public CommonResult updateTDKSubmit(String teamId, String scores, Bitmap img, String empNo, String diviceId) {
		CommonResult cResult = null;
		try {
			// A null or empty empNo returns null without posting.
			if (!TextUtils.isEmpty(empNo)) {
				Map<String, String> rawParams = new HashMap<String, String>();
				rawParams.put("EMPNO", AES256Cipher.AES_Encode(empNo));
				rawParams.put("TEAMID", teamId);
				rawParams.put("IMAGE", AppUtil.enCodeBase64Bitmap(img));
				rawParams.put("SCORES", AES256Cipher.AES_Encode(scores));
				rawParams.put("APPID", "1");
				// Here DEVICEID and SCORES are AES-encoded too, while TEAMID is sent as given,
				// unlike updateAffirmOverTime.
				rawParams.put("DEVICEID", AES256Cipher.AES_Encode(diviceId));
				String result = new HttpClientUtil().postRequest(new UrlUtil().TDKImg, rawParams);
				if (!TextUtils.isEmpty(result)) {
					cResult = new CommonResult();
					JSONObject jsonObject = new JSONObject(result);
					JSONObject jObject2 = jsonObject.getJSONObject("SubmitScoreResult");
					cResult.setIsOk(jObject2.getString("IsOK"));
					cResult.setMsg(jObject2.getString("Msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cResult;
	}

	/**
	 * 鞋柜查询
	 */
	public ShoeQueryResult getShoeQueryResult(String url) {
		// The bean exists up front, but null is still returned when initData yields null. A parse
		// error returns the bean, and if the error comes before the loop ends, the detail list is
		// never set.
		ShoeQueryResult shoeQueryResult = new ShoeQueryResult();
		String result = null;
		JSONObject jsonObject1 = null;
		List<ShoeQueryResultDetail> shoeQueryResultDetail_list = new ArrayList<ShoeQueryResultDetail>();

		result = initData(url);

		if (result != null) {
			try {
				jsonObject1 = new JSONObject(result);
				JSONObject jsonObject2 = jsonObject1
						.getJSONObject("GetShoeBoxInfoResult");
				shoeQueryResult.setIsOk(jsonObject2.getString("IsOK"));
				shoeQueryResult.setMsg(jsonObject2.getString("Msg"));
				JSONArray jsonArray = jsonObject2.getJSONArray("ShoeBoxDetail");

				// Every entry must carry all thirteen keys. One missing key aborts the whole list,
				// not just that entry.
				for (int i = 0; i < jsonArray.length(); i++) {
					ShoeQueryResultDetail shoeQueryResultDetail = new ShoeQueryResultDetail();
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					shoeQueryResultDetail.setShoeAddress(jsonObject3
							.getString("BOX_AREA"));
					shoeQueryResultDetail.setShoeState(jsonObject3
							.getString("BOX_STATUS"));
					shoeQueryResultDetail.setShoeNumber(jsonObject3
							.getString("BOX_CODE"));
					shoeQueryResultDetail.setShoeOldNumber(jsonObject3
							.getString("ORIGIN_BOX_CODE"));
					shoeQueryResultDetail.setShoeFloorNumber(jsonObject3
							.getString("BOX_FLOOR"));
					shoeQueryResultDetail.setShoeRowsNumber(jsonObject3
							.getString("BOX_COLUMN"));
					shoeQueryResultDetail.setShoeLockType(jsonObject3
							.getString("LOCK_TYPE"));
					shoeQueryResultDetail.setShoeDepartment(jsonObject3
							.getString("BU_NAME"));
					shoeQueryResultDetail.setShoeKeyBorrow(jsonObject3
							.getString("TOOL_STATUS"));
					shoeQueryResultDetail.setShoeStartDays(jsonObject3
							.getString("USE_START_DT"));
					shoeQueryResultDetail.setShoeEndDays(jsonObject3
							.getString("USE_END_DT"));
					shoeQueryResultDetail.setShoeBoxMap(jsonObject3
							.getString("SHOE_BOX_MAP"));
					shoeQueryResultDetail.setShoeBoxWay(jsonObject3
							.getString("SHOE_BOX_WAY"));
					
					shoeQueryResultDetail_list.add(shoeQueryResultDetail);

				}
				shoeQueryResult.setShoeQueryResultList(shoeQueryResultDetail_list);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return shoeQueryResult;
		} else {
			return null;
		}
	}

	/**
	 * 我的意见查询
	 */
	
	public MyIdea getMyIdea(String url) {
		MyIdea result = null;
		String jsonString =initData(url);
		if (jsonString!=null) {
			try {
				result = new MyIdea();
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONObject jsonObject_result = jsonObject.getJSONObject("GetMyMessageInfoResult");
				
				// IsOK and Msg are held in locals and set only after the list is built. A JSON
				// error anywhere therefore leaves the returned MyIdea with none of IsOK, Msg or
				// list set.
				String isOk = jsonObject_result.getString("IsOK");
				String msg = jsonObject_result.getString("Msg");
				//得到data数据
				JSONArray jsonArray =jsonObject_result.getJSONArray("MessageInfo");
				List<MyIdeaMessageInfo> list = new ArrayList<MyIdeaMessageInfo>();
				if (jsonArray.length()!=0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						MyIdeaMessageInfo m = new MyIdeaMessageInfo();
						JSONObject jsonObject_data = jsonArray.getJSONObject(i);
						m.setAnswer(jsonObject_data.getString("ANSWER"));
						m.setAnswerdate(jsonObject_data.getString("ANSWER_DATE"));
						m.setContent(jsonObject_data.getString("CONTENT"));
						m.setQuestionDate(jsonObject_data.getString("QUESTION_DATE"));
						m.setStatus(jsonObject_data.getString("STATUS"));
						m.setSubject(jsonObject_data.getString("SUBJECT"));
						list.add(m);
					}
				}
				//传入参数
				result.setIsOk(isOk);
				result.setMsg(msg);
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public ReportTYSocialBean ReportOnline(String url){
		String result = initData(url);
		ReportTYSocialBean commonResult = null;
		if (result != null) {
			try {
				// The bean is created only after the text parses, so malformed text returns null.
				// The setters run after all four reads, so a missing wrapper or field returns an
				// empty bean.
				JSONObject jsonObject = new JSONObject(result);
				commonResult = new ReportTYSocialBean();
				JSONObject jsonObject2 = jsonObject.getJSONObject("LoginNewResult");
				String isOk = jsonObject2.getString("IsOK");
				String msg = jsonObject2.getString("Msg");
				String nextAction = jsonObject2.getString("NextAction");
				String isTyUser = jsonObject2.getString("IsTyUser");
				commonResult.setIsOk(isOk);
				commonResult.setMsg(msg);
				commonResult.setNextAction(nextAction);
				commonResult.setUserType(isTyUser);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

    public CommonResult getOnlineCode(String url) {
        String result = initData(url);
        CommonResult commonResult = null;
        if (result != null) {
            try {
                // As in ReportOnline: malformed text gives null, and a missing SendSMSResult or
                // field gives an empty CommonResult.
                JSONObject jsonObject = new JSONObject(result);
                commonResult = new CommonResult();
                JSONObject jsonObject2 = jsonObject.getJSONObject("SendSMSResult");
                String isOk = jsonObject2.getString("IsOK");
                String msg = jsonObject2.getString("Msg");
                String nextAction = jsonObject2.getString("NextAction");
                commonResult.setIsOk(isOk);
                commonResult.setMsg(msg);
                commonResult.setNextAction(nextAction);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return commonResult;
    }

	public InternalRecommendHistoryInfo getInternalRecommendHistory(String url){
		InternalRecommendHistoryInfo cResult = null;
		JSONObject jObject = null;
		String result = initData(url);
		if (result != null) {
			cResult = new InternalRecommendHistoryInfo();
			try {
				jObject = new JSONObject(result);
				JSONObject jObject2 = jObject.getJSONObject("GetRecommendNumResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				// The counts are kept as strings exactly as the server sends them; nothing here
				// checks that they are numeric.
				cResult.setHisTotal(jObject2.getString("HisTotal"));
				cResult.setHisSuccess(jObject2.getString("HisSuccess"));
				cResult.setCurYearTotal(jObject2.getString("CurYearTotal"));
				cResult.setCurYearSuccess(jObject2.getString("CurYearSuccess"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	public InternalRecommendHistoryInfo getInternalRecommendHistoryRecurit(String parm){
		InternalRecommendHistoryInfo cResult = null;
		JSONObject jObject = null;
		// Posts parm to url_post instead of fetching a GET url. The reply is read at top level
		// with no wrapper object, unlike getInternalRecommendHistory.
		String result =initData(new UrlUtil().url_post, parm);
		if (result != null) {
			cResult = new InternalRecommendHistoryInfo();
			try {
				jObject = new JSONObject(result);
				cResult.setIsOk(jObject.getString("IsOK"));
				cResult.setMsg(jObject.getString("Msg"));
				cResult.setHisTotal(jObject.getString("HisTotal"));
				cResult.setHisSuccess(jObject.getString("HisSuccess"));
				cResult.setCurYearTotal(jObject.getString("CurYearTotal"));
				cResult.setCurYearSuccess(jObject.getString("CurYearSuccess"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	
	public InternalRecommendRecordsLineChart getInternalRecommendLineChart(String url){
		InternalRecommendRecordsLineChart cResult = null;
		JSONObject jObject = null;
		String result = initData(url);
		if (result != null) {
			cResult = new InternalRecommendRecordsLineChart();
			try {
				jObject = new JSONObject(result);
				JSONObject jObject2 = jObject.getJSONObject("GetRewardProcessResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				// The cash totals stay strings; no sum of the nodes below is checked against them.
				cResult.setSendCash(jObject2.getString("SendCash"));
				cResult.setSumCash(jObject2.getString("SumCash"));
				cResult.setWaitCash(jObject2.getString("WaitCash"));
				JSONArray jsonArray = jObject2.getJSONArray("ProcessList");
				List<LineChartNode> list_sendNode = new ArrayList<LineChartNode>();
				List<LineChartNode> list_waitNode = new ArrayList<LineChartNode>();
				if ((jsonArray !=null) && (jsonArray.length()>0)) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						
						// 状态为 "1" 的节点归入已发放，其余归入待发放
						String status = jsonObject3.getString("Status");
						// Any status other than exactly "1" counts as waiting. For example,
						// statuses "1", "0", "1" give two sent nodes and one waiting node, each
						// kept in array order.
						if (status.equals("1")) {
							LineChartNode  node   = new LineChartNode();
							node.setCash(jsonObject3.getString("Cash"));
							node.setMouth(jsonObject3.getString("Month"));
							list_sendNode.add(node);
						}else{
							LineChartNode  node   = new LineChartNode();
							node.setCash(jsonObject3.getString("Cash"));
							node.setMouth(jsonObject3.getString("Month"));
							list_waitNode.add(node);
						}
					}
					// An empty group is stored as null rather than an empty list, so callers must
					// null-check both sendNode and waitNode.
					if ((list_sendNode !=null) && (list_sendNode.size()>0)) {
						cResult.setSendNode(list_sendNode);
					}else{
						cResult.setSendNode(null);
					}
					if ((list_waitNode !=null) && (list_waitNode.size()>0)) {
						cResult.setWaitNode(list_waitNode);
					}else{
						cResult.setWaitNode(null);
					}
				}else{
					// An empty ProcessList also gives null for both groups. A missing ProcessList
					// key throws and leaves both unset.
					cResult.setSendNode(null);
					cResult.setWaitNode(null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	/**
	 * Each method fetches a response through initData, parses it with org.json and copies the fields
	 * into beans. getString and getJSONArray throw JSONException when a key is missing. That exception
	 * is only printed, so the caller gets back an object filled up to the failing key rather than
	 * null.
	 */
	/**
	 * Posts parm to url_post and splits the List entries by Status into sent and waiting chart
	 * nodes. For example, statuses "1", "0", "2" give one sent node and two waiting nodes.
	 */
	public InternalRecommendRecordsLineChart getInternalRecommendLineChartRecruit(String parm) {
		InternalRecommendRecordsLineChart cResult = null;
		String sResult = initData(new UrlUtil().url_post, parm);
		if (sResult != null) {
			cResult = new InternalRecommendRecordsLineChart();
			try {
				JSONObject jObject2 = new JSONObject(sResult);
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				cResult.setSendCash(jObject2.getString("SendCash"));
				cResult.setSumCash(jObject2.getString("SumCash"));
				cResult.setWaitCash(jObject2.getString("WaitCash"));
				JSONArray jsonArray = jObject2.getJSONArray("List");
				List<LineChartNode> list_sendNode = new ArrayList<LineChartNode>();
				List<LineChartNode> list_waitNode = new ArrayList<LineChartNode>();
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						// "1": 已返现，其余状态计入待返现；status 是字符串类型
						if (jsonObject3.getString("Status").equals("1")) {
							LineChartNode node = new LineChartNode();
							node.setCash(jsonObject3.getString("Cash"));
							node.setMouth(jsonObject3.getString("Month"));
							list_sendNode.add(node);
						} else {
							LineChartNode node = new LineChartNode();
							node.setCash(jsonObject3.getString("Cash"));
							node.setMouth(jsonObject3.getString("Month"));
							list_waitNode.add(node);
						}
					}
					// Neither list can be null here, so only the size test matters: an empty list
					// is handed on as null. For example, statuses "1", "1", "1" give three sent
					// nodes and a null wait list. Callers must test for null, not for size.
					if (list_sendNode == null || list_sendNode.size() <= 0) {
						list_sendNode = null;
					}
					if (list_waitNode == null || list_waitNode.size() <= 0) {
						list_waitNode = null;
					}
					cResult.setSendNode(list_sendNode);
					cResult.setWaitNode(list_waitNode);
				} else {
					cResult.setSendNode(null);
					cResult.setWaitNode(null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			cResult = null;
		}
		return cResult;
	}

	/**
	 * The BaseCodeList array is parsed before the FactoryList array. If FactoryList is missing,
	 * the rewards are already set while the factories stay unset.
	 */
	public IWantRecommandPhoneAndRewards getPhoneAndRewards(String url) {
		IWantRecommandPhoneAndRewards cResult = null;
		String sResult = initData(url);
		if (sResult != null) {
			cResult = new IWantRecommandPhoneAndRewards();
			try {
				JSONObject jObject = new JSONObject(sResult);
				JSONObject jObject2 = jObject
						.getJSONObject("GetRewardTypeResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				cResult.setTelephone(jObject2.getString("Telephone"));
				JSONArray jsonArray = jObject2.getJSONArray("BaseCodeList");
				List<IWantRecommandRewardsType> list = new ArrayList<IWantRecommandRewardsType>();
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						IWantRecommandRewardsType node = new IWantRecommandRewardsType();
						node.setID(jsonObject3.getString("ID"));
						node.setName(jsonObject3.getString("Name"));
						node.setOrder(jsonObject3.getString("Order"));
						list.add(node);
					}
					if (list == null || list.size() <= 0) {
						list = null;
					}
					cResult.setRewards(list);
				} else {
					cResult.setRewards(null);
				}
				JSONArray jsonArrayFactory = jObject2.getJSONArray("FactoryList");
				List<IWantRecommandRewardsFactory> listFactory = new ArrayList<IWantRecommandRewardsFactory>();
				if (jsonArrayFactory != null && jsonArrayFactory.length() > 0) {
					for (int j = 0; j < jsonArrayFactory.length(); j++) {
						JSONObject jsonObject3 = jsonArrayFactory.getJSONObject(j);
						IWantRecommandRewardsFactory node = new IWantRecommandRewardsFactory();
						node.setID(jsonObject3.getString("ID"));
						// The factory name is read from the FactoryName key, not from Name as in
						// the reward types above.
						node.setName(jsonObject3.getString("FactoryName"));
						node.setOrder(jsonObject3.getString("Order"));
						listFactory.add(node);
					}
					if (listFactory == null || listFactory.size() <= 0) {
						listFactory = null;
					}
					cResult.setFactorys(listFactory);
				} else {
					cResult.setFactorys(null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			cResult = null;
		}
		return cResult;
	}

	/**
	 * Null comes back both when initData returns null and when the top array is empty, but a
	 * JSONException returns the list built so far, which may be empty and is never null.
	 */
	public List<InternalRecommandDetailOneStatusEntity> getRecommendHistoryDetail(
			String url) {
		List<InternalRecommandDetailOneStatusEntity> cResult = new ArrayList<InternalRecommandDetailOneStatusEntity>();
		String sResult = initData(url);
		if (sResult != null) {
				try {
					JSONObject jObject = new JSONObject(sResult);
					JSONArray jsonArray_one = jObject
							.getJSONArray("GetEmpProcessTrackResult");
					if (jsonArray_one != null && jsonArray_one.length() > 0) {
						for (int j = 0; j < jsonArray_one.length(); j++) {
							JSONObject jObject2 = jsonArray_one.getJSONObject(j);
							InternalRecommandDetailOneStatusEntity onelist = new InternalRecommandDetailOneStatusEntity();
							onelist.setIsOk(jObject2.getString("IsOK"));
							onelist.setMsg(jObject2.getString("Msg"));
							onelist.setStatus(jObject2.getString("Status"));
							onelist.setName(jObject2.getString("Name"));
							onelist.setTelephone(jObject2.getString("Telephone"));
							onelist.setStatusID(jObject2.getString("StatusID"));
							JSONArray jsonArray = jObject2.getJSONArray("ProcessList");
							List<InternalRecommandDetailTwoStatusEntity> twolist = new ArrayList<InternalRecommandDetailTwoStatusEntity>();
							if (jsonArray != null && jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject3 = jsonArray
											.getJSONObject(i);
									InternalRecommandDetailTwoStatusEntity node = new InternalRecommandDetailTwoStatusEntity();
									node.setProgressDate(jsonObject3.getString("Date"));
									node.setStatus(jsonObject3.getString("Status"));
									twolist.add(node);
								}
								onelist.setTwoList(twolist);
							} else {
								// An empty ProcessList is stored as null, not as an empty list, so
								// consumers must test for null.
								twolist = null;
								onelist.setTwoList(twolist);
							}
							cResult.add(onelist);
						}
					} else {
						cResult = null;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		} else {
			cResult = null;
		}
		return cResult;

	}

	/**
	 * On a JSONException the result is still returned, not null, because it is created inside the
	 * try before parsing. It then holds whatever fields were set before the failure.
	 */
	public InternalRecommendDetailResult getRecommendHistoryRecruitDetail(
			String parm) {
		InternalRecommendDetailResult cResult = null;
		String sResult = initData(new UrlUtil().url_post, parm);
		if (sResult != null) {
				try {
					cResult = new InternalRecommendDetailResult();
					JSONObject jObject = new JSONObject(sResult);
					cResult.setIsOK(jObject.getString("IsOK"));
					cResult.setMsg(jObject.getString("Msg"));
					JSONArray jsonArray_one = jObject.getJSONArray("List");
					List<InternalRecommandDetailOneStatusEntity> oneList = new ArrayList<InternalRecommandDetailOneStatusEntity>();
					if (jsonArray_one != null && jsonArray_one.length() > 0) {
						for (int j = 0; j < jsonArray_one.length(); j++) {
							JSONObject jObject2 = jsonArray_one.getJSONObject(j);
							InternalRecommandDetailOneStatusEntity oneNode = new InternalRecommandDetailOneStatusEntity();
							oneNode.setStatus(jObject2.getString("Status"));
							oneNode.setName(jObject2.getString("Name"));
							// This response uses the keys MoblePhNo, StatusId and a nested List
							// with LogDate, not the Telephone, StatusID, ProcessList and Date keys
							// of getRecommendHistoryDetail. The spellings must match the server
							// exactly.
							oneNode.setTelephone(jObject2.getString("MoblePhNo"));
							oneNode.setStatusID(jObject2.getString("StatusId"));
							JSONArray jsonArray = jObject2.getJSONArray("List");
							List<InternalRecommandDetailTwoStatusEntity> twolist = new ArrayList<InternalRecommandDetailTwoStatusEntity>();
							if (jsonArray != null && jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject3 = jsonArray
											.getJSONObject(i);
									InternalRecommandDetailTwoStatusEntity node = new InternalRecommandDetailTwoStatusEntity();
									node.setProgressDate(jsonObject3.getString("LogDate"));
									node.setStatus(jsonObject3.getString("Status"));
									twolist.add(node);
								}
								oneNode.setTwoList(twolist);
							} else {
								twolist = null;
								oneNode.setTwoList(twolist);
							}
							oneList.add(oneNode);
						}
					} else {
						// An empty outer array is stored as a null list, while the wrapper object
						// itself stays non-null.
						oneList = null;
					}
					cResult.setmOnelist(oneList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		} else {
			cResult = null;
		}
		return cResult;
	}

	/**
	 *
	 * @param url
	 * @return
	 * @description 名址簿
	 */
	public List<NameAddressBookResult> getAddressBookResult(String url) {
		// The list is created before parsing, so an empty contact array yields an empty list, not
		// null. Null is returned only when initData returns null. Every entry carries its own IsOK
		// and Msg instead of one shared status.
		List<NameAddressBookResult> nlist = null;
		String sResult = initData(url);
		if (sResult != null) {
			try {
				nlist = new ArrayList<NameAddressBookResult>();
				JSONObject jObject = new JSONObject(sResult);
				JSONArray jsonArray = jObject
						.getJSONArray("GetEmpContactInfoResult");
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						NameAddressBookResult m = new NameAddressBookResult();
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						m.setBumen(jsonObject3.getString("DeptName"));
						m.setIsOk(jsonObject3.getString("IsOK"));
						m.setMsg(jsonObject3.getString("Msg"));
						m.setOffice_number(jsonObject3.getString("OfficeTEL"));
						m.setPhone_number(jsonObject3.getString("MobileTEL"));
						m.setShort_number(jsonObject3.getString("ShortTEL"));
						m.setEmail(jsonObject3.getString("GroupEmail"));
						m.setQq(jsonObject3.getString("QQ"));
						m.setWeixin(jsonObject3.getString("WeiXin"));
						m.setUrgent_man(jsonObject3.getString("UrgentMan"));
						m.setUrgent_number(jsonObject3.getString("UrgentTel"));
						nlist.add(m);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return nlist;
	}

	/**
	 *
	 * @param url
	 * @return
	 * @description 离职申请单追踪
	 */
	public LeaveApplicationTrace getLeaveApplicationTraceInfo(String url) {
		LeaveApplicationTrace cResult = null;
		String sResult = initData(url);
		if (sResult != null) {
			cResult = new LeaveApplicationTrace();
			try {
				JSONObject jObject1 = new JSONObject(sResult);
				JSONObject jObject2 = jObject1
						.getJSONObject("DimissionFormTrackingResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				// The sign log and detail arrays are read only when IsOK is exactly the string
				// "1". Any other value leaves node and lDetail unset, with only IsOK and Msg
				// filled.
				if (jObject2.getString("IsOK").equals("1")) {
					JSONArray jsonArray1 = jObject2
							.getJSONArray("DimissionSignLog");
					List<LeaveApplicationTraceNode> list1 = new ArrayList<LeaveApplicationTraceNode>();
					if (jsonArray1 != null && jsonArray1.length() > 0) {
						for (int i = 0; i < jsonArray1.length(); i++) {
							JSONObject jsonObject3 = jsonArray1
									.getJSONObject(i);
							LeaveApplicationTraceNode node = new LeaveApplicationTraceNode();
							node.setOPT_TIME(jsonObject3.getString("OPT_TIME"));
							node.setROUTE_DESC(jsonObject3
									.getString("ROUTE_DESC"));
							node.setROUTE_FLAG(jsonObject3
									.getString("ROUTE_FLAG"));
							node.setFORM_CODE(jsonObject3
									.getString("FORM_CODE"));
							node.setFORM_STATUS(jsonObject3
									.getString("FORM_STATUS"));
							list1.add(node);
						}
						cResult.setNode(list1);
					} else {
						cResult.setNode(null);
					}
					JSONArray jsonArray2 = jObject2
							.getJSONArray("DimissionInfo");
					List<LeaveApplicationTraceDetail> list2 = new ArrayList<LeaveApplicationTraceDetail>();
					if (jsonArray2 != null && jsonArray2.length() > 0) {
						for (int i = 0; i < jsonArray2.length(); i++) {
							JSONObject jsonObject4 = jsonArray2
									.getJSONObject(i);
							LeaveApplicationTraceDetail detail = new LeaveApplicationTraceDetail();
							detail.setDIMISSION_EXPLAIN(jsonObject4
									.getString("DIMISSION_EXPLAIN"));
							// The DIMISSION_REASON key fills the first reason field, while the
							// second and third reasons come from keys carrying a suffix.
							detail.setDIMISSION_REASON1(jsonObject4
									.getString("DIMISSION_REASON"));
							detail.setDIMISSION_REASON2(jsonObject4
									.getString("DIMISSION_REASON2"));
							detail.setDIMISSION_REASON3(jsonObject4
									.getString("DIMISSION_REASON3"));
							detail.setDIMISSION_SUGGEST(jsonObject4
									.getString("DIMISSION_SUGGEST"));
							detail.setDIMISSION_TYPE(jsonObject4
									.getString("DIMISSION_TYPE"));
							// The name comes from EMP_NAME even though the setter is named for a
							// user name.
							detail.setUSER_NAME(jsonObject4
									.getString("EMP_NAME"));
							detail.setIS_CITY(jsonObject4.getString("IS_CITY"));
							detail.setMOBILE_TEL(jsonObject4.getString("MOBILE_TEL"));
							detail.setSINCE_WAY(jsonObject4.getString("SINCE_WAY"));
							detail.setTAKE_WORK(jsonObject4.getString("TAKE_WORK"));
							detail.setINSURANCE_CHANGE_INFO(jsonObject4.getString("INSURANCE_CHANGE_INFO"));
							detail.setLAST_WORK_DATE(jsonObject4.getString("LAST_WORK_DATE"));
							list2.add(detail);
						}
						cResult.setlDetail(list2);
					} else {
						cResult.setlDetail(null);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			cResult = null;
		}
		return cResult;
	}

	public LeaveFormTrackingResult getMODaysOffTrack(String url) {
		LeaveFormTrackingResult lResult = null;
		String sResult = initData(url);
		L.d(getClass(), "请假追踪： " + url);
		// TextUtils.isEmpty also treats an empty string as no response. Most other methods here
		// check only for null, so an empty string reaches the JSON parser and throws.
		if (!TextUtils.isEmpty(sResult)) {
			try {
				lResult = new LeaveFormTrackingResult();
				JSONObject jObject = new JSONObject(sResult);
				JSONObject jObject2 = jObject
						.getJSONObject("LeaveFormTrackingResult");
				lResult.setIsOk(jObject2.getString("IsOK"));
				lResult.setMsg(jObject2.getString("Msg"));
				lResult.setFormCode(jObject2.getString("FormCode"));
				lResult.setFormStatus(jObject2.getString("FormStatus"));
				lResult.setLeaveType(jObject2.getString("LeaveType"));
				lResult.setStartTime(jObject2.getString("StartTime"));
				lResult.setEndTime(jObject2.getString("EndTime"));
				lResult.setLeaveHours(jObject2.getString("LeaveHours"));
				lResult.setDeputyName(jObject2.getString("DeputyName"));
				lResult.setLeaveReason(jObject2.getString("LeaveReason"));
				JSONArray jsonArray = jObject2.getJSONArray("LeaveSignLog");
				List<LeaveSignLog> list = new ArrayList<LeaveSignLog>();
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						LeaveSignLog s = new LeaveSignLog();
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						s.setRouteDesc(jsonObject3.getString("ROUTE_DESC"));
						s.setOptTime(jsonObject3.getString("OPT_TIME"));
						s.setRouteFlag(jsonObject3.getString("ROUTE_FLAG"));
						list.add(s);
					}
				}
				// The sign log list is always set once this line is reached, and it is empty
				// rather than null when the array has no entries.
				lResult.setLeaveSignLogList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lResult;
	}

	/**
	 * Null only when the response is null or empty. A parse failure returns a CommonResult that
	 * may lack IsOK and Msg.
	 */
	public CommonResult getMODaysOffTrackResult(String url) {
		CommonResult result = null;
		String sResult = initData(url);
		if (!TextUtils.isEmpty(sResult)) {
			try {
				result = new CommonResult();
				JSONObject jObject = new JSONObject(sResult);
				JSONObject jObject2 = jObject
						.getJSONObject("OptLeaveFormResult");
				result.setIsOk(jObject2.getString("IsOK"));
				result.setMsg(jObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The result object exists before parsing starts. A malformed response therefore returns a
	 * non-null CommonResult whose IsOK and Msg may be unset.
	 */
	public CommonResult getSubmitExperienceResult(String url) {
		CommonResult cResult = null;
		String sResult = initData(url);
		if (sResult != null) {
			cResult = new CommonResult();
			try {
				JSONObject jObject = new JSONObject(sResult);
				JSONObject jObject2 = jObject
						.getJSONObject("SubmitExperienceResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	
	/**
	 * Same shape as above, with the status under SubmitCheckInResult.
	 */
	public CommonResult getSubmitCheckInResult(String url) {
		CommonResult cResult = null;
		String sResult = initData(url);
		if (sResult != null) {
			cResult = new CommonResult();
			try {
				JSONObject jObject = new JSONObject(sResult);
				JSONObject jObject2 = jObject.getJSONObject("SubmitCheckInResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	/**
	 * Same shape as above, with the status under PostCheckInResult.
	 */
	public CommonResult getSubmitCheckInResultFromSocial(String url) {
		CommonResult cResult = null;
		String sResult = initData(url);
		if (sResult != null) {
			cResult = new CommonResult();
			try {
				JSONObject jObject = new JSONObject(sResult);
				JSONObject jObject2 = jObject.getJSONObject("PostCheckInResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	/**
	 * All three arrays are read before any list is filled. If any one of the keys is missing, no
	 * list is set at all. Once the arrays are read, each list is always set, and it stays empty,
	 * not null, when its array has no entries.
	 */
	public CreditQuery getCreditQuery(String url) {
		CreditQuery cResult = null;
		String sResult = initData(url);
		if (sResult != null) {
			cResult = new CreditQuery();
			try {
				JSONObject jObject = new JSONObject(sResult);
				JSONObject jObject2 = jObject
						.getJSONObject("GetCreditInfoResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				
				List<CreditQueryList> list = new ArrayList<CreditQueryList>();
				List<CreditTargetList> list1 = new ArrayList<CreditTargetList>();
				List<CreditTtlTime> list2 = new ArrayList<CreditTtlTime>();
				
				JSONArray jsonArray = jObject2.getJSONArray("CreditDetail");// 学分达成情况
				JSONArray jsonArray1 = jObject2.getJSONArray("CreditTarget");// 学分达成统计
				JSONArray jsonArray2 = jObject2.getJSONArray("CreditTTL");// 学分达成情况按年度

				if (jsonArray2.length() != 0) {
					for (int i = 0; i < jsonArray2.length(); i++) {
						CreditTtlTime ctt= new CreditTtlTime();
						JSONObject jObject5 = jsonArray2.getJSONObject(i);
						ctt.setTtlScore(jObject5.getString("TTL_SCORE"));
						ctt.setYearDefine(jObject5.getString("YEAR_DEFINE"));
						list2.add(ctt);
					}
				}
				cResult.setCtt(list2);
				
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						CreditQueryList cq= new CreditQueryList();
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						cq.setCreditClass(jsonObject3.getString("STUDY_CLASS"));
						cq.setCreditType(jsonObject3.getString("CLASS_TYPE"));
						cq.setCreditCount(jsonObject3.getString("CREDIT_SCORE"));
						cq.setCreditTime(jsonObject3.getString("STUDY_DATE"));
						cq.setCreditYesOrNo(jsonObject3.getString("IS_TEACHER"));
						list.add(cq);
					}
				}
				cResult.setList(list);
				
				if (jsonArray1.length() != 0) {
					for (int i = 0; i < jsonArray1.length(); i++) {
						CreditTargetList ct = new CreditTargetList();
						JSONObject jsonObject4 = jsonArray1.getJSONObject(i);
						ct.setClassType(jsonObject4.getString("CLASS_TYPE"));
						ct.setPlanScore(jsonObject4.getString("PLAN_SCORE"));
						ct.setActualScore(jsonObject4.getString("ACTUAL_SCORE"));
						ct.setIsTtl(jsonObject4.getString("IS_TTL"));
						// These keys are lowercase or mixed case, unlike the rest of the object.
						// JSON keys are case sensitive, so they must stay exactly as written.
						ct.setMinScore(jsonObject4.getString("min_score"));
						ct.setAchieveRate(jsonObject4.getString("Achieve_rate"));
						list1.add(ct);
					}
				}
				cResult.setList1(list1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	/**
	 * Parses service responses fetched by initData into result beans. Each response nests its payload
	 * under one top-level key, and every parser reads IsOK and Msg from that wrapper as strings. A
	 * JSONException never leaves these methods: it is printed, and a result that may be only partly
	 * filled is returned. Null rules differ. Parsers that test TextUtils.isEmpty return null for null
	 * or empty text. Parsers that test != null return null only for null text.
	 */
	public NotWork getNotWork(String url)
	{
		String cJson = initData(url);
		NotWork cResult = null;
		// Only null is turned away. An empty or malformed body throws JSONException below and
		// returns a NotWork holding only the fields set before the throw.
		if (cJson!= null) {
			cResult = new NotWork();
			try {
				JSONObject jObject1 = new JSONObject(cJson);
				// Every key read with getString or getJSONArray is required. A missing one throws
				// and skips everything after it, including setList.
				JSONObject jObject2 = jObject1.getJSONObject("GetAbsentInfoResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				// getString also accepts numeric JSON values and returns their text form, so
				// counts and rates arrive here as strings.
				cResult.setCount(jObject2.getString("Absent_TTL"));
				cResult.setRemarkUrl(jObject2.getString("Remark_Url"));
				cResult.setLeaveWraing(jObject2.getString("Leave_Rate"));
				List<NotWorkList> list = new ArrayList<NotWorkList>();
				JSONArray jsonArray = jObject2.getJSONArray("AbsentDetail");
				
				//考勤明细内容
				if (jsonArray.length() != 0) {
					// List order follows the order of the AbsentDetail array. An empty array still
					// sets an empty list, not null.
					for (int i = 0; i < jsonArray.length(); i++) {
						NotWorkList nwl = new NotWorkList();
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						nwl.setNotWorkDate(jsonObject3.getString("AbsentDate"));
						nwl.setNotWorkCountTime(jsonObject3.getString("AbsentHours"));
						nwl.setNotWorkType(jsonObject3.getString("AbsentType"));
						nwl.setNotWorkDataSource(jsonObject3.getString("DataSource"));
						nwl.setNotWorkAffirmDate(jsonObject3.getString("ConfirmDate"));
						list.add(nwl);
					}
				}
				cResult.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} 
		return cResult;
	}
	public LimitedSpikeResult getLimitedSpikeList(String initUrl) 
	{
		LimitedSpikeResult liResult = null;
		String  result = null;
		result = initData(initUrl);
		//解析json
		if (!TextUtils.isEmpty(result)) 
		{
			try 
			{
				// Created inside the try, so a parse failure returns this object with only the
				// fields set before the failing key. Null or empty text returns null without
				// parsing.
				liResult = new LimitedSpikeResult();

				JSONObject jsonObject = new JSONObject(result).getJSONObject("GetLimitedSpikeResult");
				liResult.setIsOk(jsonObject.getString("IsOK"));
				liResult.setMsg(jsonObject.getString("Msg"));
				JSONArray jArray = jsonObject.getJSONArray("SpikeList");
				List<SpikeList> list = new ArrayList<SpikeList>();
				for (int i=0; i<jArray.length(); i++) 
				{
					SpikeList sList = new SpikeList();
					JSONObject object=jArray.getJSONObject(i);
					
					sList.setActivityID(object.getString("ActivityID"));
					sList.setActivityName(object.getString("ActivityName"));
					sList.setActivityDetail(object.getString("ActivityDetail"));
					sList.setActivityStatus(object.getString("ActivityStatus"));
					sList.setActivityURL(object.getString("ActivityURL"));
					sList.setMaxNum(object.getString("MaxNum"));
					sList.setRestNum(object.getString("RestNum"));
					
					
					list.add(sList);
				}
				liResult.setList(list); 
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
		return liResult; 
	}
	/**
	 * Reads only IsOK and Msg from the ActionSeckillResult wrapper. Null or empty text yields
	 * null.
	 */
	public CommonResult ActionSeckillResult(String url)
	{
		CommonResult commonResult = null;
		String result = initData(url);
		if (!TextUtils.isEmpty(result)) 
		{
			try 
			{
				commonResult = new CommonResult();
				
				JSONObject jObject1 = new JSONObject(result);
				JSONObject jObject =jObject1.getJSONObject("ActionSeckillResult");
				
				commonResult.setIsOk(jObject.getString("IsOK"));
				commonResult.setMsg(jObject.getString("Msg"));
				
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
		return commonResult;
	}
	public BannerListResult getBannerList(String initUrl, String flag)
	{
		BannerListResult bannerListResult = null;
		String result  = null;
		result = initData(initUrl);
		//解析数据
		if (!TextUtils.isEmpty(result)) 
		{
			try 
			{
				bannerListResult = new BannerListResult();
				
				JSONObject object=new JSONObject(result);
				// flag is the top-level key to unwrap. Any response whose wrapper holds IsOK, Msg
				// and a BannerDetail array of this shape can be read with it.
				JSONObject jsonObject = object.getJSONObject(flag);
				bannerListResult.setIsOk(jsonObject.getString("IsOK"));
				bannerListResult.setMsg(jsonObject.getString("Msg"));
				JSONArray jArray = jsonObject.getJSONArray("BannerDetail");
				List<BannerDetail> list = new ArrayList<BannerDetail>();
				for (int i=0; i<jArray.length();i++) 
				{
					JSONObject jObject = jArray.getJSONObject(i);
					BannerDetail bDetail = new BannerDetail();
					
					// All thirteen keys are required in every element. One element lacking any of
					// them aborts the loop, and setBannerDetails never runs.
					bDetail.setType(jObject.getString("TYPE"));
					bDetail.setPicUrl(jObject.getString("PIC_URL"));
					bDetail.setLinkUrl(jObject.getString("LINK_URL"));
					bDetail.setFunctionName(jObject.getString("FUNCTION_NAME"));
					bDetail.setIsJumpin(jObject.getString("IS_JUMPIN"));
					bDetail.setFunReturnName(jObject.getString("FUN_RETURN_NAME"));
					bDetail.setKey(jObject.getString("Key"));
					bDetail.setId(jObject.getString("ID"));
					bDetail.setIsCount(jObject.getString("IS_COUNT"));
					bDetail.setShare(jObject.getString("Share"));
					bDetail.setShareDes(jObject.getString("ShareDes"));
					bDetail.setShareIcon(jObject.getString("ShareIcon"));
					bDetail.setShareTitle(jObject.getString("ShareTitle"));
					
					list.add(bDetail);
				}
				bannerListResult.setBannerDetails(list);
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
		return bannerListResult;
	}

	public PerformanceInfoList getPerformanceInfoList(String url) {
		// Because this is created before the fetch, a parse failure still returns a non-null
		// object. Only a null fetch result yields null.
		PerformanceInfoList performanceInfoList = new PerformanceInfoList();
		List<PerformanceInfo> performanceInfo_list = new ArrayList<PerformanceInfo>();
		String pJson = initData(url);
		if (pJson != null) {
			try {
				JSONObject jObject1 = new JSONObject(pJson);
				JSONObject jObject2 = jObject1.getJSONObject("GetAssessInfoResult");
				performanceInfoList.setIsOk(jObject2.getString("IsOK"));
				performanceInfoList.setMsg(jObject2.getString("Msg"));
				//绩效年份和等级情况
				JSONArray jsonArray = jObject2.getJSONArray("AssessDetail");
				for (int i = 0; i < jsonArray.length(); i++) {
					PerformanceInfo performanceInfo = new PerformanceInfo();
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					performanceInfo.setYear(jsonObject3.getString("YEAR_NO"));
					performanceInfo.setYearPeriod(jsonObject3.getString("YEAR_PERIOD"));
					performanceInfo.setAssessLevel(jsonObject3.getString("ASSESS_LEVEL"));
					performanceInfo_list.add(performanceInfo);
				}
				performanceInfoList.setPerformanceInfolist(performanceInfo_list);
				// Success returns here. The trailing return is reached only after a JSONException.
				// It then hands back the object created above, with the fields set before the
				// failure and without setPerformanceInfolist having run.
				return performanceInfoList;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else
		{
			// Null only when initData gives null. An empty string reaches the parser and throws
			// instead.
			performanceInfoList = null;
		}
		return performanceInfoList;
	}
	
	public MyRightResult getMyRightResult(String initUrl)
	{
		String result  = null;
		MyRightResult myRightResult = null;
		result = initData(initUrl);
		if (!TextUtils.isEmpty(result)) 
		{
			// Created before the try. Non-empty text therefore always yields a non-null result,
			// even when parsing fails at the first key.
			myRightResult = new MyRightResult();
			try 
			{
				JSONObject jObject1 = new JSONObject(result);
				JSONObject jObject = jObject1.getJSONObject("GetMyRightResult");
				
				myRightResult.setIsOk(jObject.getString("IsOK"));
				myRightResult.setMsg(jObject.getString("Msg"));
				JSONArray jArray = jObject.getJSONArray("RightDetail");
				List<RightDetail> list = new ArrayList<RightDetail>();
				for (int i=0; i<jArray.length(); i++) 
				{
					JSONObject jsonObject = jArray.getJSONObject(i);
					RightDetail rightDetail = new RightDetail();
					rightDetail.setAddress(jsonObject.getString("Address"));
					rightDetail.setName(jsonObject.getString("Name"));
					rightDetail.setPicURL(jsonObject.getString("PicURL"));
					rightDetail.setRight(jsonObject.getString("Right"));
					rightDetail.setSpecial(jsonObject.getString("Special"));
					rightDetail.setStarLevel(jsonObject.getString("StarLevel"));
					list.add(rightDetail);
				}
				myRightResult.setList(list);
				
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return myRightResult;
	}
	/**
	 * Maps each ActivityLogDetail entry to a SeckillRecord. The same null and partial-result rules
	 * as getMyRightResult apply.
	 */
	public ActivityLogResult getaActivityLogResult(String initUrl)
	{
		ActivityLogResult aResult = null;
		String result = null;
		result = initData(initUrl);
		if (!TextUtils.isEmpty(result)) 
		{
			aResult = new ActivityLogResult();
			try 
			{
				JSONObject jsonObject = new JSONObject(result).getJSONObject("GetActivityLogResult");
				aResult.setIsOk(jsonObject.getString("IsOK"));
				aResult.setMsg(jsonObject.getString("Msg"));
				JSONArray jArray = jsonObject.getJSONArray("ActivityLogDetail");
				List<SeckillRecord> list = new ArrayList<SeckillRecord>();
				for (int i=0; i<jArray.length(); i++) 
				{
					JSONObject jObject = jArray.getJSONObject(i);
					SeckillRecord sRecord = new SeckillRecord();
					sRecord.setActID(jObject.getString("ACTID"));
					sRecord.setAddress(jObject.getString("Address"));
					sRecord.setGetTime(jObject.getString("GetTime"));
					sRecord.setGiftName(jObject.getString("GiftName"));
					sRecord.setId(jObject.getString("ID"));
					sRecord.setIsGet(jObject.getString("IsGet"));
					sRecord.setName(jObject.getString("Name"));
					sRecord.setPicURL(jObject.getString("PicURL"));
					sRecord.setSuccessTime(jObject.getString("SuccessTime"));
					
					list.add(sRecord);
				}
				aResult.setList(list);
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
		return aResult;
	}
	/**
	 * Same status-only pattern as ActionSeckillResult, under the GetActivityGiftResult key.
	 */
	public CommonResult getGiftResult(String url) 
	{
		CommonResult cResult = null;
		String cJson = null;
		cJson = initData(url);
		if (!TextUtils.isEmpty(cJson)) 
		{
			cResult = new CommonResult();
			try 
			{
				JSONObject jObject1 = new JSONObject(cJson);
				JSONObject jObject = jObject1.getJSONObject("GetActivityGiftResult");
				cResult.setIsOk(jObject.getString("IsOK"));
				cResult.setMsg(jObject.getString("Msg"));
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
		return cResult;
	}

    public NoticeDeliver getNoticeDeliver(String url) {
        NoticeDeliverLoadPic nd;
        NoticeDeliverDetail ndd;

        NoticeDeliver cResult = null;
        String cJson = initData(url);
        if (cJson != null) {
            cResult = new NoticeDeliver();
            try {
                JSONObject jObject1 = new JSONObject(cJson);
                JSONObject jObject2 = jObject1.getJSONObject("GetLoadNoticeResult");
                cResult.setIsOk(jObject2.getString("IsOK"));
                cResult.setMsg(jObject2.getString("Msg"));

                // Both arrays are looked up before either loop. If NoticeDetail is missing, the
                // throw comes before setLoadList, so the result carries neither list, only IsOK
                // and Msg.
                List<NoticeDeliverLoadPic> list = new ArrayList<NoticeDeliverLoadPic>();
                List<NoticeDeliverDetail> list1 = new ArrayList<NoticeDeliverDetail>();
                //加载项的部分
                JSONArray jsonArray = jObject2.getJSONArray("LoadPic");

                //内容部分
                JSONArray jsonArray1 = jObject2.getJSONArray("NoticeDetail");

                //加载项的部分
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        nd = new NoticeDeliverLoadPic();
                        JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                        nd.setNoticeId(jsonObject3.getString("NoticeID"));
                        nd.setPicTitle(jsonObject3.getString("PicTitle"));
                        nd.setPicURL(jsonObject3.getString("PicURL"));
                        list.add(nd);
                    }
                }

                cResult.setLoadList(list);

                //内容部分
                if (jsonArray1.length() != 0) {
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        ndd = new NoticeDeliverDetail();
                        JSONObject jsonObject4 = jsonArray1.getJSONObject(i);
                        ndd.setNoticeId(jsonObject4.getString("NoticeID"));
                        ndd.setPublishTime(jsonObject4.getString("PublishTime"));
                        ndd.setSubject(jsonObject4.getString("Subject"));
                        ndd.setSummary(jsonObject4.getString("Summary"));
                        ndd.setTipURL(jsonObject4.getString("TipURL"));

                        list1.add(ndd);
                    }
                }

                cResult.setDetailList(list1);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cResult;
    }

    /**
     * Reads the same NoticeDetail array as getNoticeDeliver, but under RefreshNoticeListResult. It
     * also requires ID, IsNew, IsUp, LookTimes, UpTimes and Share in every element. A single
     * element lacking one of them aborts the whole list.
     */
    public NoticeDeliver getNoticeDetail(String url) {

        NoticeDeliverDetail ndd;
        NoticeDeliver cResult = null;
        String cJson = initData(url);

        if (cJson != null) {
            cResult = new NoticeDeliver();
            try {
                JSONObject jObject1 = new JSONObject(cJson);
                JSONObject jObject2 = jObject1.getJSONObject("RefreshNoticeListResult");
                cResult.setIsOk(jObject2.getString("IsOK"));
                cResult.setMsg(jObject2.getString("Msg"));

                List<NoticeDeliverDetail> list1 = new ArrayList<NoticeDeliverDetail>();

                //内容部分
                JSONArray jsonArray1 = jObject2.getJSONArray("NoticeDetail");

                //内容部分
                if (jsonArray1.length() != 0) {
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        ndd = new NoticeDeliverDetail();
                        JSONObject jsonObject4 = jsonArray1.getJSONObject(i);
                        ndd.setNoticeId(jsonObject4.getString("NoticeID"));
                        ndd.setPublishTime(jsonObject4.getString("PublishTime"));
                        ndd.setSubject(jsonObject4.getString("Subject"));
                        ndd.setSummary(jsonObject4.getString("Summary"));
                        ndd.setTipURL(jsonObject4.getString("TipURL"));
                        ndd.setId(jsonObject4.getString("ID"));
                        ndd.setIsNew(jsonObject4.getString("IsNew"));
                        ndd.setIsUp(jsonObject4.getString("IsUp"));
                        ndd.setLookTimes(jsonObject4.getString("LookTimes"));
                        ndd.setUpTimes(jsonObject4.getString("UpTimes"));
                        ndd.setShare(jsonObject4.getString("Share"));
                        list1.add(ndd);
                    }
                }

                cResult.setDetailList(list1);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cResult;
    }

	/**
	 *
	 * decription:function for sign
	 */
	public IntegralSignInfo getIntegralSignInfoResult(String url) {
		// Same contract as getPerformanceInfoList: null only for null text. A parse failure
		// returns this object partly filled, without the LevelRank list.
		IntegralSignInfo integralSignInfo = new IntegralSignInfo();
		List<IntegralSignItem> integralSignItem_list = new ArrayList<IntegralSignItem>();
		String pJson = initData(url);
		if (pJson != null) {
			try {
				JSONObject jObject1 = new JSONObject(pJson);
				JSONObject jObject2 = jObject1.getJSONObject("GetInitInfoResult");
				integralSignInfo.setIsOk(jObject2.getString("IsOK"));
				integralSignInfo.setMsg(jObject2.getString("Msg"));
				integralSignInfo.setCurRank(jObject2.getString("CUR_RANK"));
				integralSignInfo.setIsSign(jObject2.getString("IS_SIGN"));
				integralSignInfo.setNamePicUrl(jObject2.getString("NAME_PIC_URL"));
				integralSignInfo.setLevelPicUrl(jObject2.getString("LEVEL_PIC_URL"));
				integralSignInfo.setValidMoney(jObject2.getString("VALID_MONEY"));

				JSONArray jsonArray = jObject2.getJSONArray("LevelRank");
				for (int i = 0; i < jsonArray.length(); i++) {
					IntegralSignItem integralSignItem = new IntegralSignItem();
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					integralSignItem.setName(jsonObject3.getString("NAME"));
					integralSignItem.setRank(jsonObject3.getString("RANK"));
					integralSignItem.setSumMoney(jsonObject3.getString("SUM_MONEY"));
					integralSignItem_list.add(integralSignItem);
				}
				integralSignInfo.setIntegralSignItemList(integralSignItem_list);
				// Success returns here. The final return is reached after a JSONException, or with
				// null when nothing was fetched.
				return integralSignInfo;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else
		{
			integralSignInfo = null;
		}
		return integralSignInfo;
	}


	/**
	 *
	 * decription:function for sign
	 */
	public IntegralSignMoneyResult getIntegralSignMoneyResult(String url) {
		// Same contract as getIntegralSignInfoResult, with the wrapper GetMoneyRecordResult and
		// the lowercase array key record.
		IntegralSignMoneyResult integralSignMoneyResult = new IntegralSignMoneyResult();
		List<IntegralSignMoneyInfo> integralSignMoneyInfo_list = new ArrayList<IntegralSignMoneyInfo>();
		String pJson = initData(url);
		if (pJson != null) {
			try {
				JSONObject jObject1 = new JSONObject(pJson);
				JSONObject jObject2 = jObject1.getJSONObject("GetMoneyRecordResult");
				integralSignMoneyResult.setIsOk(jObject2.getString("IsOK"));
				integralSignMoneyResult.setMsg(jObject2.getString("Msg"));

				JSONArray jsonArray = jObject2.getJSONArray("record");
				for (int i = 0; i < jsonArray.length(); i++) {
					IntegralSignMoneyInfo integralSignMoneyInfo = new IntegralSignMoneyInfo();
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					integralSignMoneyInfo.setTypeName(jsonObject3.getString("TypeName"));
					integralSignMoneyInfo.setDate(jsonObject3.getString("Date"));
					integralSignMoneyInfo.setMoney(jsonObject3.getString("Money"));
					integralSignMoneyInfo_list.add(integralSignMoneyInfo);
				}
				integralSignMoneyResult.setIntegralSignMoneyInfoList(integralSignMoneyInfo_list);
				return integralSignMoneyResult;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			integralSignMoneyResult = null;
		}
		return integralSignMoneyResult;
	}

	/**
	 *
	 * decription:function for bookDetail
	 */
	public BookDetailResult getbookDetailResult(String url){
		// Same contract as getIntegralSignInfoResult. This parser and getbookRecommendResult fill
		// different BookInfo setters from the same BookList key. Setters not called here are left
		// unset.
		BookDetailResult bookDetailResult= new BookDetailResult();
		List<BookInfo> bookInfo_list = new ArrayList<BookInfo>();
		String pJson = initData(url);
		if (pJson != null){
			try {
				JSONObject jObject1 = new JSONObject(pJson);
				JSONObject jObject2 = jObject1.getJSONObject("GetMyBooksResult");
				bookDetailResult.setIsOk(jObject2.getString("IsOK"));
				bookDetailResult.setMsg(jObject2.getString("Msg"));

				JSONArray jsonArray = jObject2.getJSONArray("BookList");
				for (int i = 0; i < jsonArray.length(); i++) {
					BookInfo bookInfo = new BookInfo();
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);

					bookInfo.setBookId(jsonObject3.getString("ID"));
					bookInfo.setBookCoverUrl(jsonObject3.getString("COVER_URL"));
					bookInfo.setBookIsFix(jsonObject3.getString("IS_FIX"));
					bookInfo.setBookType(jsonObject3.getString("TYPE"));
					bookInfo.setTitle(jsonObject3.getString("TITLE"));
					bookInfo.setStyleFlag(jsonObject3.getString("STYLE_FLAG"));
					bookInfo.setWebUrl(jsonObject3.getString("WEB_URL"));
					bookInfo_list.add(bookInfo);
				}
				bookDetailResult.setBookInfoList(bookInfo_list);
				return bookDetailResult;
			}catch (JSONException e){
				e.printStackTrace();
			}
		}else{
			bookDetailResult = null;
		}
		return bookDetailResult;
	}

	/**
	 *
	 * decription:function for recommendBook
	 */
	public BookRecommendResult getbookRecommendResult(String url){
		// Reads a wider set of BookInfo fields than getbookDetailResult. All thirteen keys are
		// required in each BookList element.
		BookRecommendResult bookRecommendResult = new BookRecommendResult();
		List<BookInfo> bookInfo_list = new ArrayList<BookInfo>();
		String pJson = initData(url);
		if (pJson != null){
			try {
				JSONObject jObject1 = new JSONObject(pJson);
				JSONObject jObject2 = jObject1.getJSONObject("GetBooksByRecomResult");
				bookRecommendResult.setIsOk(jObject2.getString("IsOK"));
				bookRecommendResult.setMsg(jObject2.getString("Msg"));

				JSONArray jsonArray = jObject2.getJSONArray("BookList");
				for (int i = 0; i < jsonArray.length(); i++) {
					BookInfo bookInfo = new BookInfo();
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);

					bookInfo.setBookId(jsonObject3.getString("ID"));
					bookInfo.setBookCoverUrl(jsonObject3.getString("COVER_URL"));
					bookInfo.setTitle(jsonObject3.getString("TITLE"));
					bookInfo.setSize(jsonObject3.getString("SIZE"));
					bookInfo.setPrice(jsonObject3.getString("PRICE"));
					bookInfo.setSummary(jsonObject3.getString("SUMMARY"));
					bookInfo.setBriefInfo(jsonObject3.getString("BRIEF_INTRO"));
					bookInfo.setAuthor(jsonObject3.getString("AUTHOR"));
					bookInfo.setPublishTime(jsonObject3.getString("PUBLISH_TIME"));
					bookInfo.setUpTiems(jsonObject3.getString("UP_TIMES"));
					bookInfo.setLookTimes(jsonObject3.getString("LOOK_TIMES"));
					bookInfo.setStyleFlag(jsonObject3.getString("STYLE_FLAG"));
					bookInfo.setWebUrl(jsonObject3.getString("WEB_URL"));
					bookInfo_list.add(bookInfo);
				}
				bookRecommendResult.setBook_recommend_list(bookInfo_list);
				return bookRecommendResult;
			}catch (JSONException e){
				e.printStackTrace();
			}
		}else{
			bookRecommendResult = null;
		}
		return bookRecommendResult;
	}

	/**
	 * Turns server JSON replies into bean objects for books, comments, rankings,
	 * categories and the happy-time feature. Each method fetches a reply through
	 * initData and parses the named section of it.
	 */
	/**
	 * 解析获取图书评论列表信息的json数据
	 * @param url
	 * @return
	 */
	public BookCommentResult getBookCommentResult(String url) {
		// There are two failure shapes. If there is no reply, the method returns null. If the
		// reply is malformed, it returns a result holding only the fields parsed before the
		// JSONException, which is printed and swallowed. Callers must handle both.
		BookCommentResult cResult = null;
		String json = initData(url);
		if (json != null) {
			cResult = new BookCommentResult();
			try {
				JSONObject jObject1 = new JSONObject(json);
				// getJSONObject and getString throw when a key is missing, so every field read
				// here is mandatory. Android's getString turns numbers and booleans into text, so
				// "IsOK" may come back as "true" or "1" depending on what the server sends.
				JSONObject jObject2 = jObject1
						.getJSONObject("GetBookCommentResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				List<BookCommentList> list = new ArrayList<BookCommentList>();
				JSONArray jsonArray = jObject2.getJSONArray("Comments");
				// An empty Comments array still produces an empty list that is set on the result.
				// Only a missing array aborts the parse.
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						BookCommentList bcl = new BookCommentList();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						bcl.setUser(jsonObject.getString("USER"));
						bcl.setContent(jsonObject.getString("CONTENT"));
						bcl.setPublishTime(jsonObject.getString("PUBLISH_TIME"));
						bcl.setUpDowm(jsonObject.getString("UP_DOWN"));
						list.add(bcl);
					}
				}
				// The list is attached only after every comment has parsed. One bad entry leaves
				// the result without a list rather than with a partial one.
				cResult.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	/**
	 * 解析获取发表图书评论的数据json数据
	 * @param url
	 * @return
	 */
	public BookCommentResult getBookCommentSubmit(String url) {
		BookCommentResult cResult = null;
		String json = initData(url);
		if (json != null) {
			cResult = new BookCommentResult();
			try {
				JSONObject jObject1 = new JSONObject(json);
				JSONObject jObject2 = jObject1
						.getJSONObject("PublishCommentResult");
				// Only the status pair is read. Any other keys in PublishCommentResult are
				// ignored.
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	

	/**
	 * 解析获取图书类别详细信息数据的json数据
	 * @param url
	 * @return
	 */
	public BookDetailByTypeResult getBookListByType(String url) {
		BookDetailByTypeResult cResult = null;
		String json = initData(url);
		if (json != null) {
			cResult = new BookDetailByTypeResult();
			try {
				JSONObject jObject1 = new JSONObject(json);
				JSONObject jObject2 = jObject1
						.getJSONObject("GetBooksByTypeDetailResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				List<BookInfo> list = new ArrayList<BookInfo>();
				JSONArray jsonArray = jObject2.getJSONArray("BookList");
				// An empty BookList yields an empty list on the result. A missing BookList aborts
				// the parse after IsOK and Msg have been set.
				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						BookInfo bi = new BookInfo();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						bi.setBookId(jsonObject.getString("ID"));
						bi.setBookCoverUrl(jsonObject.getString("COVER_URL"));
						bi.setTitle(jsonObject.getString("TITLE"));
						bi.setSize(jsonObject.getString("SIZE"));
						bi.setPrice(jsonObject.getString("PRICE"));
						bi.setSummary(jsonObject.getString("SUMMARY"));
						bi.setAuthor(jsonObject.getString("AUTHOR"));
						bi.setPublishTime(jsonObject.getString("PUBLISH_TIME"));
						bi.setUpTiems(jsonObject.getString("UP_TIMES"));
						bi.setLookTimes(jsonObject.getString("LOOK_TIMES"));
						bi.setStyleFlag(jsonObject.getString("STYLE_FLAG"));
						bi.setWebUrl(jsonObject.getString("WEB_URL"));
						list.add(bi);
					}
				}
				cResult.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}



	

	/**
	 * 解析发表图书评论的点赞数据
	 * @param url
	 */
	public BookCommentResult getBookPublishComment(String url) {
		BookCommentResult cResult = null;
		String json = initData(url);
		if (json != null) {
			cResult = new BookCommentResult();
			try {
				JSONObject jObject1 = new JSONObject(json);
				JSONObject jObject2 = jObject1
						.getJSONObject("PublishPraiseResult");
				// The reply is parsed into the same bean type as the comment list, but only IsOK
				// and Msg are filled. The list stays unset.
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	/**
	 * 解析获取图书排名列表信息的json数据
	 * @param url
	 * @return
	 */
	public BookRankingResult getbookRankingResult(String url) {
		String s = null;
		// The result is created up front so the try block can fill it, then swapped for null when
		// there is no reply. A parse failure still returns this object.
		BookRankingResult bookRankingResult = new BookRankingResult();
		JSONObject jsonObject = null;
		List<BookInfo> bookInfo_list = new ArrayList<BookInfo>();
		s = initData(url);
		if (s != null) {
			try {
				JSONObject jsonObject1 = new JSONObject(s);
				jsonObject = jsonObject1.getJSONObject("GetBooksByRankResult");
				bookRankingResult.setIsOk(jsonObject.getString("IsOK"));
				bookRankingResult.setMsg(jsonObject.getString("Msg"));
				JSONArray jsonArray = jsonObject.getJSONArray("BookList");
				for (int i = 0; i < jsonArray.length(); i++) {
					BookInfo bookInfo = new BookInfo();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					bookInfo.setBookId(jsonObject2.getString("ID"));
					bookInfo.setBookCoverUrl(jsonObject2.getString("COVER_URL"));
					bookInfo.setTitle(jsonObject2.getString("TITLE"));
					bookInfo.setSize(jsonObject2.getString("SIZE"));
					bookInfo.setPrice(jsonObject2.getString("PRICE"));
					bookInfo.setSummary(jsonObject2.getString("SUMMARY"));
					bookInfo.setUpTiems(jsonObject2.getString("UP_TIMES"));
					bookInfo.setLookTimes(jsonObject2.getString("LOOK_TIMES"));
					bookInfo.setAuthor(jsonObject2.getString("AUTHOR"));
					bookInfo.setPublishTime(jsonObject2.getString("PUBLISH_TIME"));
					bookInfo.setStyleFlag(jsonObject2.getString("STYLE_FLAG"));
					bookInfo.setWebUrl(jsonObject2.getString("WEB_URL"));
					bookInfo_list.add(bookInfo);
				}
				// This is set only after the whole BookList has parsed. Any entry missing one of
				// its twelve keys leaves the ranking list unset.
				bookRankingResult.setBook_ranking_list(bookInfo_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			bookRankingResult = null;
		}
		return bookRankingResult;
	}

	/**
	 * 解析获取图书类别列表信息的json数据
	 * @param url
	 * @return
	 */
	public BookCategoryResult getbookCategoryResult(String url) {
		String s = null;
		// This follows the same null-versus-partial rule as the ranking method. Each BookType
		// entry must carry TypeID, TypeName and a BookList array, even an empty one.
		BookCategoryResult bookCategoryResult = new BookCategoryResult();
		JSONObject jsonObject = null;
		s = initData(url);
		if (s != null) {
			try {
				JSONObject jsonObject1 = new JSONObject(s);
				jsonObject = jsonObject1
						.getJSONObject("GetBooksByTypeTotalResult");
				bookCategoryResult.setIsOk(jsonObject.getString("IsOK"));
				bookCategoryResult.setMsg(jsonObject.getString("Msg"));
				JSONArray jsonArray = jsonObject.getJSONArray("BookType");
				List<BookTypeInfo> bookTypeInfos = new ArrayList<BookTypeInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jObject1 = jsonArray.getJSONObject(i);
					BookTypeInfo bookTypeInfo = new BookTypeInfo();
					bookTypeInfo.setTypeId(jObject1.getString("TypeID"));
					bookTypeInfo.setTypeName(jObject1.getString("TypeName"));
					JSONArray jArray = jObject1.getJSONArray("BookList");
					List<BookInfo> bookInfos = new ArrayList<BookInfo>();
					// Each inner book needs the same twelve keys as a ranking entry. A single
					// incomplete book aborts every category after it.
					for (int j = 0; j < jArray.length(); j++) {
						JSONObject jObject2 = jArray.getJSONObject(j);
						BookInfo bookInfo = new BookInfo();
						bookInfo.setBookId(jObject2.getString("ID"));
						bookInfo.setBookCoverUrl(jObject2.getString("COVER_URL"));
						bookInfo.setTitle(jObject2.getString("TITLE"));
						bookInfo.setSize(jObject2.getString("SIZE"));
						bookInfo.setPrice(jObject2.getString("PRICE"));
						bookInfo.setSummary(jObject2.getString("SUMMARY"));
						bookInfo.setUpTiems(jObject2.getString("UP_TIMES"));
						bookInfo.setLookTimes(jObject2.getString("LOOK_TIMES"));
						bookInfo.setAuthor(jObject2.getString("AUTHOR"));
						bookInfo.setPublishTime(jObject2.getString("PUBLISH_TIME"));
						bookInfo.setStyleFlag(jObject2.getString("STYLE_FLAG"));
						bookInfo.setWebUrl(jObject2.getString("WEB_URL"));
						bookInfos.add(bookInfo);
					}
					bookTypeInfo.setBook_category_list(bookInfos);
					bookTypeInfos.add(bookTypeInfo);
					// This runs on every pass with the same growing list. If BookType is an empty
					// array it never runs, and the result keeps whatever list the bean holds by
					// default.
					bookCategoryResult.setBook_type_info_list(bookTypeInfos);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			bookCategoryResult = null;
		}
		return bookCategoryResult;
	}

	/**
	 * 解析获取图书详细信息的json数据
	 * @param url
	 * @return
	 */
	public BookInfo getBookInfoResult(String url) {
		BookInfo bookInfo = null;
		String json = initData(url);
		if (json != null) {
			try {
				// The bean is built inside the try, but it is not reset on failure. A missing key
				// such as LOOK_TIMES still returns a BookInfo with the earlier fields filled.
				bookInfo = new BookInfo();
				JSONObject jsonObject1 = new JSONObject(json);
				JSONObject jsonObject2 = jsonObject1.getJSONObject("GetBookDetail2Result");
				bookInfo.setIsOk(jsonObject2.getString("IsOK"));
				bookInfo.setMsg(jsonObject2.getString("Msg"));
				bookInfo.setBookId(jsonObject2.getString("ID"));
				bookInfo.setAuthor(jsonObject2.getString("AUTHOR"));
				bookInfo.setBookCoverUrl(jsonObject2.getString("COVER_URL"));
				bookInfo.setTitle(jsonObject2.getString("TITLE"));
				bookInfo.setSize(jsonObject2.getString("SIZE"));
				bookInfo.setPrice(jsonObject2.getString("PRICE"));
				bookInfo.setSummary(jsonObject2.getString("SUMMARY"));
				bookInfo.setIsOnline(jsonObject2.getString("IS_ONLINE"));
				bookInfo.setIsDown(jsonObject2.getString("IS_DOWNLOAD"));
				bookInfo.setBriefInfo(jsonObject2.getString("BRIEF_INTRO"));
				bookInfo.setUpTiems(jsonObject2.getString("UP_TIMES"));
				bookInfo.setDownTimes(jsonObject2.getString("DOWN_TIMES"));
				bookInfo.setPublishTime(jsonObject2.getString("PUBLISH_TIME"));
				bookInfo.setBookName(jsonObject2.getString("BOOK_NAME"));
				bookInfo.setBookPage(jsonObject2.getString("BOOK_PAGES"));
				bookInfo.setIsAddSheet(jsonObject2.getString("IS_ADD_SHEET"));
				bookInfo.setHasPraise(jsonObject2.getString("HAS_PRAISE"));
				bookInfo.setShowSize(jsonObject2.getString("SHOW_SIZE"));
				bookInfo.setStyleFlag(jsonObject2.getString("STYLE_FLAG"));
				bookInfo.setWebUrl(jsonObject2.getString("WEB_URL"));
				bookInfo.setLookTimes(jsonObject2.getString("LOOK_TIMES"));
				// IS_TEST is optional: isNull is true both when the key is absent and when it
				// holds JSON null, so either case skips both fields. Once IS_TEST is present,
				// TEST_TYPE becomes required. If it is missing, the exception leaves the BookInfo
				// returned with every earlier field already set.
				if(!jsonObject2.isNull("IS_TEST")){
					bookInfo.setIsTest(jsonObject2.getString("IS_TEST"));
					bookInfo.setTestType(jsonObject2.getString("TEST_TYPE"));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bookInfo;
	}

	/**
	 * 解析获取图书目录详细信息的json数据
	 * @param url
	 * @return
	 */
	public BookAgendaResult getBookAgendaResult(String url) {
		BookAgendaResult cResult = null;
		String json = initData(url);
		if (json != null) {
			cResult = new BookAgendaResult();
			try {
				JSONObject jObject1 = new JSONObject(json);
				JSONObject jObject2 = jObject1
						.getJSONObject("GetBookAgendaResult");
				// BookID is read before IsOK, so a failure reply that omits BookID loses its IsOK
				// and Msg as well.
				cResult.setBookID(jObject2.getString("BookID"));
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				JSONArray jArray = jObject2.getJSONArray("Agenda");
				List<BookAgenda> list = new ArrayList<BookAgenda>();
				// Chapters keep the server's array order. Nothing here sorts them by CHAPTER_NUM.
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);
					BookAgenda bAgenda = new BookAgenda();
					bAgenda.setChapterNum(jObject.getString("CHAPTER_NUM"));
					bAgenda.setChapterTitle(jObject.getString("CHAPTER_TITLE"));
					bAgenda.setChapterUrl(jObject.getString("CHAPTER_URL"));
					list.add(bAgenda);
				}
				cResult.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	/**
	 * 解析提交书籍的json数据
	 * @param url
	 * @return
	 */
	public CommonResult CommitBook(String url) {
		CommonResult commonResult = null;
		JSONObject jsonObject = null;
		JSONObject jsonObject2 = null;
		String isOk = null;
		String msg = null;
		String json = initData(url);

		if (json != null) {
			try {
				jsonObject = new JSONObject(json);
				// The result is created only after the reply has parsed. Text that is not JSON
				// therefore returns null here. A reply that parses but lacks the expected section
				// returns a CommonResult with no status set.
				commonResult = new CommonResult();
				jsonObject2 = jsonObject.getJSONObject("InsertMyBookSheetResult");
				isOk = jsonObject2.getString("IsOK");
				msg = jsonObject2.getString("Msg");
				commonResult.setIsOk(isOk);
				commonResult.setMsg(msg);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	/**
	 * 解析删除书籍的json数据
	 * @param url
	 * @return
	 */
	public CommonResult DeleteBook(String url) {
		CommonResult commonResult = null;
		JSONObject jsonObject = null;
		JSONObject jsonObject2 = null;
		String isOk = null;
		String msg = null;
		String json = initData(url);
		if (json != null) {
			try {
				jsonObject = new JSONObject(json);
				commonResult = new CommonResult();
				// The section name must match the server's exact casing, because JSON keys are
				// case-sensitive.
				jsonObject2 = jsonObject.getJSONObject("DeleteMyBOOKResult");
				isOk = jsonObject2.getString("IsOK");
				msg = jsonObject2.getString("Msg");
				commonResult.setIsOk(isOk);
				commonResult.setMsg(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	/**
	 * 解析下载书籍的json数据
	 * @param url
	 * @return
	 */
	public CommonResult downLoadBook(String url) {
		CommonResult commonResult = null;
		JSONObject jsonObject = null;
		JSONObject jsonObject2 = null;
		String isOk = null;
		String msg = null;
		String json = initData(url);
		// Unlike the other methods, an empty reply is treated like a null one here, so this method
		// returns null for it. Elsewhere an empty string reaches the JSONObject constructor,
		// throws, and an empty result object comes back.
		if (!TextUtils.isEmpty(json)) {
			try {
				jsonObject = new JSONObject(json);
				commonResult = new CommonResult();
				jsonObject2 = jsonObject.getJSONObject("DownloadBookResult");
				isOk = jsonObject2.getString("IsOK");
				msg = jsonObject2.getString("Msg");
				commonResult.setIsOk(isOk);
				commonResult.setMsg(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	/**
	 * 解析获取杂志列表信息的json数据
	 * @param url
	 * @return
	 */
	public BookRecommendResult getbookMagazineList(String url) {
		String s = null;
		BookRecommendResult bookRecommendResult = new BookRecommendResult();
		JSONObject jsonObject = null;
		List<BookInfo> bookInfo_list = new ArrayList<BookInfo>();
		s = initData(url);
		if (s != null) {
			try {
				JSONObject jsonObject1 = new JSONObject(s);
				jsonObject = jsonObject1
						.getJSONObject("GetPeriodicalListResult");
				// Magazine entries also require IS_NEW, which the ranking and category entries do
				// not read. A reply without it fails at the first entry.
				bookRecommendResult.setIsOk(jsonObject.getString("IsOK"));
				bookRecommendResult.setMsg(jsonObject.getString("Msg"));
				JSONArray jsonArray = jsonObject.getJSONArray("BookList");
				for (int i = 0; i < jsonArray.length(); i++) {
					BookInfo bookInfo = new BookInfo();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					bookInfo.setBookId(jsonObject2.getString("ID"));
					bookInfo.setBookCoverUrl(jsonObject2.getString("COVER_URL"));
					bookInfo.setTitle(jsonObject2.getString("TITLE"));
					bookInfo.setSize(jsonObject2.getString("SIZE"));
					bookInfo.setPrice(jsonObject2.getString("PRICE"));
					bookInfo.setSummary(jsonObject2.getString("SUMMARY"));
					bookInfo.setIsNew(jsonObject2.getString("IS_NEW"));
					bookInfo.setUpTiems(jsonObject2.getString("UP_TIMES"));
					bookInfo.setLookTimes(jsonObject2.getString("LOOK_TIMES"));
					bookInfo.setPublishTime(jsonObject2.getString("PUBLISH_TIME"));
					bookInfo.setAuthor(jsonObject2.getString("AUTHOR"));
					bookInfo.setStyleFlag(jsonObject2.getString("STYLE_FLAG"));
					bookInfo.setWebUrl(jsonObject2.getString("WEB_URL"));
					bookInfo_list.add(bookInfo);
				}
				bookRecommendResult.setBook_recommend_list(bookInfo_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			bookRecommendResult = null;
		}
		return bookRecommendResult;
	}

	/**
	 * 解析获取用户欢乐时光奖品列表的json数据
	 * @param url
	 * @return
	 */
	public HappyTimePrizeResult getHappyTimePrizeResult(String url) {
		String s = null;
		HappyTimePrizeResult happyTimePrizeResult = new HappyTimePrizeResult();
		JSONObject jsonObject = null;
		List<HappyTimePrizeInfo> happyTimePrizeInfo_list = new ArrayList<HappyTimePrizeInfo>();
		s = initData(url);
		if (s != null) {
			try {
				JSONObject jsonObject1 = new JSONObject(s);
				jsonObject = jsonObject1.getJSONObject("GetUserAwardResult");
				happyTimePrizeResult.setIsOk(jsonObject.getString("IsOK"));
				happyTimePrizeResult.setMsg(jsonObject.getString("Msg"));
				// This section uses lower-case keys, unlike the upper-case ones in the book
				// replies, and the names must match exactly.
				JSONArray jsonArray = jsonObject.getJSONArray("award_list");
				for (int i = 0; i < jsonArray.length(); i++) {
					HappyTimePrizeInfo happyTimePrizeInfo = new HappyTimePrizeInfo();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					happyTimePrizeInfo.setPrizeType(jsonObject2.getString("award_desc"));
					happyTimePrizeInfo.setPrizeAmount(jsonObject2.getString("award_num"));
					happyTimePrizeInfo.setPrizeDetails(jsonObject2.getString("award_type"));
					happyTimePrizeInfo.setPrizeTime(jsonObject2.getString("award_time"));
					happyTimePrizeInfo_list.add(happyTimePrizeInfo);
				}
				// This is set only after every award entry has parsed. An empty award_list yields
				// an empty list rather than none.
				happyTimePrizeResult.setHappyTimePirzeInfo_lsit(happyTimePrizeInfo_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			happyTimePrizeResult = null;
		}
		return happyTimePrizeResult;
	}

	/**
	 * 解析获取欢乐时光测试题列表信息的json数据
	 * @param url
	 * @return
	 */
	public HappyTimeQuestionResult gethappyTimeQuestionResult(String url) {
		String s = null;
		HappyTimeQuestionResult happyTimeQuestionResult = new HappyTimeQuestionResult();
		JSONObject jsonObject = null;
		s = initData(url);
		if (s != null) {
			try {
				JSONObject jsonObject1 = new JSONObject(s);
				jsonObject = jsonObject1.getJSONObject("GetTestsResult");
				happyTimeQuestionResult.setIsOk(jsonObject.getString("IsOK"));
				happyTimeQuestionResult.setMsg(jsonObject.getString("Msg"));
				// Each topic must carry pic_url, title, topic_id and an answer_list array. Each
				// answer must carry desc, order, pic_url and score.
				JSONArray jsonArray = jsonObject.getJSONArray("topic_list");
				List<HappyTimeTopicList> happyTimeTopicLists = new ArrayList<HappyTimeTopicList>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jObject1 = jsonArray.getJSONObject(i);
					HappyTimeTopicList happyTimeTopicList = new HappyTimeTopicList();
					happyTimeTopicList.setPicUrl(jObject1.getString("pic_url"));
					happyTimeTopicList.setTitle(jObject1.getString("title"));
					happyTimeTopicList.setPicUrl(jObject1.getString("topic_id"));
					JSONArray jArray = jObject1.getJSONArray("answer_list");
					List<HappyTimeAnswerList> happyTimeAnswerLists = new ArrayList<HappyTimeAnswerList>();
					for (int j = 0; j < jArray.length(); j++) {
						JSONObject jObject2 = jArray.getJSONObject(j);
						HappyTimeAnswerList happyTimeAnswerList = new HappyTimeAnswerList();
						happyTimeAnswerList.setDesc(jObject2.getString("desc"));
						happyTimeAnswerList.setOrder(jObject2.getString("order"));
						happyTimeAnswerList.setPicUrl(jObject2.getString("pic_url"));
						happyTimeAnswerList.setScore(jObject2.getString("score"));
						happyTimeAnswerLists.add(happyTimeAnswerList);
					}
					happyTimeTopicList.setHappyTimeAnswerList(happyTimeAnswerLists);
					happyTimeTopicLists.add(happyTimeTopicList);
					// As with the category list, this setter runs once per topic. An empty
					// topic_list leaves it uncalled.
					happyTimeQuestionResult.setHappyTimeTopicList(happyTimeTopicLists);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			happyTimeQuestionResult = null;
		}
		return happyTimeQuestionResult;
	}

	/**
	 * Maps service responses to beans. Each method reads one named root object and copies fields with
	 * getString, so every value, numbers included, arrives as text, and a missing key throws
	 * JSONException. Exceptions are printed and swallowed. Whether the caller then gets null or a
	 * half-filled bean depends on where each method creates its result.
	 */
	/**
	 * Returns null when initData gives null, when the text is not JSON, or when
	 * "GetRingMainResult" is absent. If a later key is missing, the bean comes back with IsOk and
	 * Msg set and no list.
	 */
	public HappyTimeWisdomStageHomeBean getWisdomHomeList(String url){
		String json =initData(url);
		HappyTimeWisdomStageHomeBean  happyTimeWisdomStageHomeBean =null;
		if(json !=null){
			try {
				JSONObject object = new JSONObject(json);
				JSONObject logInfo = object.getJSONObject("GetRingMainResult");
				happyTimeWisdomStageHomeBean = new HappyTimeWisdomStageHomeBean();
				happyTimeWisdomStageHomeBean.setIsOk(logInfo.getString("IsOK"));
				happyTimeWisdomStageHomeBean.setMsg(logInfo.getString("Msg"));
				
				JSONArray ringclass_list = logInfo.getJSONArray("ringclass_list");
				List<HappyTimeWisdomHomeDetailList> list = new ArrayList<HappyTimeWisdomHomeDetailList>();
				
				for (int i = 0; i < ringclass_list.length(); i++) {
					HappyTimeWisdomHomeDetailList hd =  new HappyTimeWisdomHomeDetailList();
					JSONObject jsonObject = ringclass_list.getJSONObject(i);
					hd.setTypeId(jsonObject.getString("type_id"));
					hd.setTypeName(jsonObject.getString("type_name"));
					hd.setUserNum(jsonObject.getString("user_no"));
					hd.setUserName(jsonObject.getString("user_name"));
					hd.setLevel(jsonObject.getString("level"));
					hd.setHeadPicUrl(jsonObject.getString("head_pic_url"));
					hd.setBest_Score(jsonObject.getString("best_score"));
					hd.setWinDays(jsonObject.getString("win_days"));
					hd.setWinRate(jsonObject.getString("win_rate"));
					hd.setUserDept(jsonObject.getString("user_dept"));
					hd.setGameTime(jsonObject.getString("game_time"));
					hd.setChallengeWinRate(jsonObject.getString("challenge_win_rate"));
					
					list.add(hd);
				}
				
				// Reached only when every entry had all twelve keys; one incomplete entry leaves
				// the list unset rather than shortened.
				happyTimeWisdomStageHomeBean.setList(list);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
		
		return happyTimeWisdomStageHomeBean;
	}
	
	/**
	 * The bean is created only after the root object is found, so bad JSON or a missing
	 * "GetUserInfoResult" yields null; a missing field after that yields a bean filled up to that
	 * field.
	 */
	public HappyTimeUserInfo getUserStageInfo(String url){
		HappyTimeUserInfo happyTimeUserInfo = null;
		String json =initData(url);
		if(json !=null){
			try {
				JSONObject object = new JSONObject(json);
				JSONObject userInfo = object.getJSONObject("GetUserInfoResult");
				
				happyTimeUserInfo  = new HappyTimeUserInfo();
				happyTimeUserInfo.setIsOk(userInfo.getString("IsOK"));
				happyTimeUserInfo.setMsg(userInfo.getString("Msg"));
				happyTimeUserInfo.setUserNum(userInfo.getString("user_no"));
				happyTimeUserInfo.setUserName(userInfo.getString("user_name"));
				happyTimeUserInfo.setDept(userInfo.getString("dept"));
				happyTimeUserInfo.setHeadUrl(userInfo.getString("head_url"));
				happyTimeUserInfo.setLevel(userInfo.getString("level"));
				happyTimeUserInfo.setRightRate(userInfo.getString("right_rate"));
				happyTimeUserInfo.setAllScore(userInfo.getString("all_score"));
				happyTimeUserInfo.setAllRightNum(userInfo.getString("all_right_num"));
				happyTimeUserInfo.setWinRate(userInfo.getString("win_rate"));
				
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
		
		return happyTimeUserInfo;
	}
	
	/**
	 * The result exists before parsing starts, so any non-null response, even an empty string or
	 * invalid JSON, returns a non-null bean; null alone cannot tell the caller that parsing
	 * failed.
	 */
	public HappyTimeQuestionResult getTestQuestionsResult(String url){
		HappyTimeQuestionResult happyTimeQuestionResult = null;
		JSONObject jsonObject = null;
		String json = initData(url);
		if(json!=null){
			try {
				happyTimeQuestionResult = new HappyTimeQuestionResult();
				jsonObject = new JSONObject(json);
				JSONObject happyTimeOj = jsonObject.getJSONObject("GetTestsResult");
				
				happyTimeQuestionResult.setIsOk(happyTimeOj.getString("IsOK"));
				happyTimeQuestionResult.setMsg(happyTimeOj.getString("Msg"));
				happyTimeQuestionResult.setTestId(happyTimeOj.getString("test_id"));
				happyTimeQuestionResult.setTopicQty(happyTimeOj.getString("topic_qty"));
				happyTimeQuestionResult.setLimitSeconds(happyTimeOj.getString("limit_seconds"));
				
				JSONArray topic_list = happyTimeOj.getJSONArray("topic_list");
				List<HappyTimeTopicList> list = new ArrayList<HappyTimeTopicList>();
				for (int i = 0; i < topic_list.length(); i++) {
					HappyTimeTopicList htt = new HappyTimeTopicList();
					JSONObject hp = topic_list.getJSONObject(i);
					htt.setPicUrl(hp.getString("pic_url"));
					htt.setTitle(hp.getString("title"));
					htt.setTopicId(hp.getString("topic_id"));
					
					// A topic without "answer_list", or an answer missing any of its five keys,
					// aborts the whole parse, so setHappyTimeTopicList is never called.
					JSONArray answer_list = hp.getJSONArray("answer_list");
					List<HappyTimeAnswerList> listOther = new ArrayList<HappyTimeAnswerList>();
					for (int j = 0; j < answer_list.length(); j++) {
						HappyTimeAnswerList hta = new HappyTimeAnswerList();
						JSONObject j2 = answer_list.getJSONObject(j);
						hta.setDesc(j2.getString("desc"));
						hta.setOrder(j2.getString("order"));
						hta.setPicUrl(j2.getString("pic_url"));
						hta.setScore(j2.getString("score"));
						hta.setAnswerId(j2.getString("id"));
						listOther.add(hta);
					}
					
					htt.setHappyTimeAnswerList(listOther);
					
					list.add(htt);
				}
				
				happyTimeQuestionResult.setHappyTimeTopicList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return happyTimeQuestionResult;
	}
	
	/**
	 * As in getTestQuestionsResult, a non-null response always gives a non-null bean, possibly
	 * with no fields set.
	 */
	public HappyTimeWisdomRingResult getTestRingResult(String url){
		HappyTimeWisdomRingResult happyTimeWisdomRingResult  = null;
		String json = initData(url);
		if(json!=null){
			try {
				happyTimeWisdomRingResult = new HappyTimeWisdomRingResult();
				JSONObject res = new JSONObject(json).getJSONObject("GetRingResultResult");
				happyTimeWisdomRingResult.setIsOk(res.getString("IsOK"));
				happyTimeWisdomRingResult.setMsg(res.getString("Msg"));
				happyTimeWisdomRingResult.setResult(res.getString("result"));
				happyTimeWisdomRingResult.setNum(res.getString("num"));
				happyTimeWisdomRingResult.setRewardPic(res.getString("reward_pic"));
				happyTimeWisdomRingResult.setRewardType(res.getString("reward_type"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return happyTimeWisdomRingResult;
	}
	
	/**
	 * 获取测试结果数据
	 * @param url
	 * @return
	 */
	public HappyTimeTestGetResult getHappyTimeTestGetResult(String url){
		// Starts non-null and is cleared only when initData returns null; a parse failure still
		// returns this bean with the fields read before the failure.
		HappyTimeTestGetResult appyTimeTestGetResult = new HappyTimeTestGetResult();
		List<HappyTiemStandardList> happyTiemStandardList_list = new ArrayList<HappyTiemStandardList>();
		String json =initData(url);
		if (json!=null) {
			
			try {
				JSONObject jsonObject =new JSONObject(json);
				JSONObject res_ojs = jsonObject.getJSONObject("GetTestResultResult");
				appyTimeTestGetResult.setIsOk(res_ojs.getString("IsOK"));
				appyTimeTestGetResult.setMsg(res_ojs.getString("Msg"));
				appyTimeTestGetResult.setResReport(res_ojs.getString("res_report"));
				appyTimeTestGetResult.setServerIp(res_ojs.getString("SERVER_IP"));
				appyTimeTestGetResult.setResDetail(res_ojs.getString("res_detail"));
				appyTimeTestGetResult.setUserNo(res_ojs.getString("user_no"));
				
				// min_score and max_score are copied as text; no numeric range check happens here.
				JSONArray ojArray=res_ojs.getJSONArray("standard_list");
				for (int i = 0; i < ojArray.length(); i++) {
					JSONObject jsonObject2 = ojArray.getJSONObject(i);
					HappyTiemStandardList happyTiemStandardList = new HappyTiemStandardList();
					happyTiemStandardList.setMaxScore(jsonObject2.getString("max_score"));
					happyTiemStandardList.setMinScore(jsonObject2.getString("min_score"));
					happyTiemStandardList.setRes(jsonObject2.getString("res"));
					happyTiemStandardList_list.add(happyTiemStandardList);
				}
				
				appyTimeTestGetResult.setHappyTiemStandardList(happyTiemStandardList_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			appyTimeTestGetResult =null;
		}

		return appyTimeTestGetResult;
	}


	// 提交电子请假条签名
	public CommonResult updateVacateBookDialog(Bitmap img, String empNo, String type) {
		Map<String, String> rawParams = null;
		CommonResult cResult = null;
		try {
			if (!TextUtils.isEmpty(empNo)) {
				rawParams = new HashMap<String, String>();
				rawParams.put("IMAGE", AppUtil.enCodeBase64Bitmap(img));
				rawParams.put("empno", AES256Cipher.AES_Encode(empNo));
				// Keys here are lower-case "empno" and "type"; updateLeaveSign sends "EMPNO" and
				// "TYPE", and each request keeps its own spelling.
				rawParams.put("type", type);
				String response = null;
				response = new HttpClientUtil().postRequest(new UrlUtil().VacateImg, rawParams);
				if (!TextUtils.isEmpty(response)) {
					cResult = new CommonResult();
					JSONObject jsonObject = new JSONObject(response);
					// The reply is read under "AgreeOverTimeListResult", the same root key
					// updateLeaveSign reads.
					JSONObject userInfo = jsonObject.getJSONObject("AgreeOverTimeListResult");
					cResult.setIsOk(userInfo.getString("IsOK"));
					cResult.setMsg(userInfo.getString("Msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cResult;
	}
	
	/**
	 * 获取同意服务、条款、及满意度调查是否可以展现的状态
	 * @param url
	 * @return MalfeasanceAgreeBean
	 */
	public MalfeasanceAgreeBean getAgreeServiceTermsStatus(String url){
		String json = null;
		MalfeasanceAgreeBean malfeasanceAgreeBean = null;
		try {
			json = initData(url);
			if (json != null) {
				JSONObject jsonObject = new JSONObject(json);
				malfeasanceAgreeBean = new MalfeasanceAgreeBean();
				JSONObject userInfo = jsonObject.getJSONObject("GetMainPageInfoResult");
				String isOk = userInfo.getString("IsOK");
				String msg = userInfo.getString("Msg");
				String isSignClause = userInfo.getString("IsSignClause");
				String isSignReward = userInfo.getString("IsSignReward");
				String hasPaScreen = userInfo.getString("HasPaScreen");
				String showTitle = userInfo.getString("ShowTitle");
				String Id = userInfo.getString("ID");
				String Content_URL = userInfo.getString("Content_URL");
				String Button_Text = userInfo.getString("Button_Text");
				malfeasanceAgreeBean.setIsOk(isOk);
				malfeasanceAgreeBean.setMsg(msg);
				malfeasanceAgreeBean.setSignClause(isSignClause);
				malfeasanceAgreeBean.setSignReward(isSignReward);
				malfeasanceAgreeBean.setHasPaScreen(hasPaScreen);
				malfeasanceAgreeBean.setShowTitle(showTitle);
				malfeasanceAgreeBean.setId(Id);
				malfeasanceAgreeBean.setContentUrl(Content_URL);
				malfeasanceAgreeBean.setButtonText(Button_Text);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return malfeasanceAgreeBean;
	}
	
	/**
	 * Invalid JSON returns null; a parsable reply without "SignClauseResult" or its two fields
	 * returns a CommonResult with nothing set.
	 */
	public CommonResult agreeServiceTermsStatus(String url){
		String json = null;
		CommonResult cResult = null;
		try {
			json = initData(url);
			if (json != null) {
				JSONObject jsonObject = new JSONObject(json);
				 cResult = new CommonResult();
				JSONObject userInfo = jsonObject.getJSONObject("SignClauseResult");
				String isOk = userInfo.getString("IsOK");
				String msg = userInfo.getString("Msg") ;
				cResult.setIsOk(isOk);
				cResult.setMsg(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cResult;
	}
	
	// 更新用户签名
	public CommonResult updateLeaveSign(String type, Bitmap img, String empNo) {
		Map<String, String> rawParams = null;
		CommonResult cResult = null;
		try {
			if (!TextUtils.isEmpty(empNo)) {
				rawParams = new HashMap<String, String>();
				rawParams.put("IMAGE", AppUtil.enCodeBase64Bitmap(img));
				rawParams.put("EMPNO", AES256Cipher.AES_Encode(empNo));
				rawParams.put("TYPE", type);
				String response = null;
				response = new HttpClientUtil().postRequest(new UrlUtil().LEAVE_SIGN, rawParams);
				if (!TextUtils.isEmpty(response)) {
					cResult = new CommonResult();
					JSONObject jsonObject = new JSONObject(response);
					JSONObject userInfo = jsonObject.getJSONObject("AgreeOverTimeListResult");
					cResult.setIsOk(userInfo.getString("IsOK"));
					cResult.setMsg(userInfo.getString("Msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cResult;
	}

	/**
	 * Posts a fixed JSON body to LOAD_TODAY through postRequest2 rather than a form map.
	 */
	public TestBean getTestBean() {
		TestBean mTestBean = null;
		String otherParams = null;
		try {
			// JSON body whose "input" value is itself a JSON string
			otherParams ="{\"input\":\"{\\\"actionname\\\":\\\"SelectMyTasks\\\",\\\"@RemotingServiceName\\\":\\\"ToDay\\\",\\\"userName\\\":\\\"F0000000\\\",\\\"statusCode\\\":\\\"D\\\"}\"}";
			String response = null;
			response = new HttpClientUtil().postRequest2(new UrlUtil().LOAD_TODAY, otherParams);
			if (!TextUtils.isEmpty(response)) {
				mTestBean = new TestBean();
				JSONObject mData = new JSONObject(response);
				// "d" holds the array as a JSON string, so it is read with getString and parsed a
				// second time.
				String array = mData.getString("d");
				JSONArray jArray = new JSONArray(array);
				// Each entry overwrites the same bean, so only the last entry's values survive; an
				// empty array returns a bean with nothing set.
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject object = jArray.getJSONObject(i);
					mTestBean.setSysID(object.getString("sysID"));
					mTestBean.setTaskNo(object.getString("taskNo"));
					mTestBean.setStatus(object.getString("status"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mTestBean;
	}

	/**
	 * 获取测试题目列表数据
	 * @param url
	 * @return
	 */
	public HappyTimeTitleList getHappyTimeTitleList(String url){
		HappyTimeTitleList happyTimeTitleList = new HappyTimeTitleList();
		List<HappyTimeTitleListInfo> HappyTimeTitleListInfo_list =new ArrayList<HappyTimeTitleListInfo>();
		
		String json = initData(url);
		if(json!=null){
			try {
				JSONObject object = new JSONObject(json);
				JSONObject logInfo = object.getJSONObject("GetTestListPageResult");
				happyTimeTitleList.setIsOk(logInfo.getString("IsOK"));
				happyTimeTitleList.setMsg(logInfo.getString("Msg"));
				
				JSONArray jsonArray=logInfo.getJSONArray("testlibrary");
				for (int i = 0; i < jsonArray.length(); i++) {
					HappyTimeTitleListInfo happyTimeTitleListInfo = new HappyTimeTitleListInfo();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					happyTimeTitleListInfo.setPraiseTimes(jsonObject.getString("praise_times"));
					happyTimeTitleListInfo.setTestId(jsonObject.getString("test_id"));
					happyTimeTitleListInfo.setTestName(jsonObject.getString("test_name"));
					happyTimeTitleListInfo.setTestTimes(jsonObject.getString("test_times"));
					happyTimeTitleListInfo.setTypeId(jsonObject.getString("type_id"));
					happyTimeTitleListInfo.setTypeName(jsonObject.getString("type_name"));
					happyTimeTitleListInfo.setPraiseFlag(jsonObject.getString("praise_flag"));
					happyTimeTitleListInfo.setIsNew(jsonObject.getString("is_new"));
					
					HappyTimeTitleListInfo_list.add(happyTimeTitleListInfo);
				}
				
				happyTimeTitleList.setHappyTimeTitleInfolist(HappyTimeTitleListInfo_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			happyTimeTitleList =null;
		}
		return happyTimeTitleList;
	}
	
	/**
	 * 提交评论
	 * @param url
	 * @return
	 */
	public HappyTimePraiseResult getHappyTimePublishComment(String url){
		String strRes = initData(url);
		HappyTimePraiseResult cResult=null;
		if (strRes != null) {
			cResult = new HappyTimePraiseResult();
			try {
				 JSONObject jObject= new JSONObject(strRes);
				 JSONObject jObject2=jObject.getJSONObject("SetPraiseResult");
				 cResult.setIsOk(jObject2.getString("IsOK"));
				 cResult.setMsg(jObject2.getString("Msg"));
				 cResult.setServerIp(jObject2.getString("SERVER_IP"));
				 cResult.setResFlag(jObject2.getString("res_flag"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	
	/**
	 * Null or empty responses return null; unlike the null-only checks elsewhere, an empty string
	 * never reaches the JSON parser.
	 */
	public CommonResult connectPushServer(String url){
		String json = initData(url);
		CommonResult cResult = null;
		if (!TextUtils.isEmpty(json)) {
			cResult = new CommonResult();
			try {
				JSONObject object = new JSONObject(json);
				JSONObject object2 = object.getJSONObject("ConnectPushServerResult");
				cResult.setIsOk(object2.getString("IsOK"));;
				cResult.setMsg(object2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	
	/**
	 * The bean is created once the root object is found; a missing "PushData" array leaves IsOk
	 * and Msg set and the list unset.
	 */
	public GetPushListResult getPushListResult(String url){
		String json = initData(url);
		GetPushListResult getPushListResult = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject object = new JSONObject(json);
				JSONObject object2 = object.getJSONObject("GetPushListResult");
				getPushListResult = new GetPushListResult();
				getPushListResult.setIsOk(object2.getString("IsOK"));
				getPushListResult.setMsg(object2.getString("Msg"));
				
				JSONArray jArray = object2.getJSONArray("PushData");
				List<PushData> list =new ArrayList<PushData>();
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject2 = jArray.getJSONObject(i);
					PushData pData = new PushData();
					pData.setContent(jObject2.getString("Content"));
					pData.setPushDate(jObject2.getString("PushDate"));
					pData.setPushTime(jObject2.getString("PushTime"));
					pData.setTitle(jObject2.getString("Title"));
					pData.setEventType(jObject2.getString("EventType"));
					pData.setEventArgs(jObject2.getString("EventArgs"));
					pData.setPageTitle(jObject2.getString("PageTitle"));
					pData.setReadFlag(jObject2.getString("ReadFlag"));
					pData.setMsgID(jObject2.getString("MsgID"));
					pData.setValueData(jObject2.getString("ValueData"));
					// The JSON keys "TitleColor" and "IconUrl" feed setters with different names.
					pData.setTitle_color(jObject2.getString("TitleColor"));
					pData.setIcon_type_url(jObject2.getString("IconUrl"));
					list.add(pData);
				}
				getPushListResult.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getPushListResult;
	}
	
	/**
	 * 解析以 flag 为键的通用结果
	 * @param url
	 * @param flag
	 * @return
	 */
	public CommonResult getCommonResult(String url ,String flag) {
		String jsonArray = initData(url);
		CommonResult commonResult = null;
		JSONObject jsonObject2;
		if (!TextUtils.isEmpty(jsonArray)) {
			commonResult = new CommonResult();
			try {
				JSONObject jObject = new JSONObject(jsonArray);
				jsonObject2 = jObject.getJSONObject(flag);
				commonResult.setIsOk(jsonObject2.getString("IsOK"));
				commonResult.setMsg(jsonObject2.getString("Msg"));
				commonResult.setNextAction(jsonObject2.getString("NextAction"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return commonResult;
	}

	public CommonResult getCheckPWDResult(String url) {
		String json = initData(url);
		CommonResult cResult = null;
		if (!TextUtils.isEmpty(json)) {
			cResult = new CommonResult();
			try {
				JSONObject object = new JSONObject(json);
				JSONObject object2 = object.getJSONObject("CheckPasswordResult");
				cResult.setIsOk(object2.getString("IsOK"));
				cResult.setMsg(object2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}
	
	/**
	 * Catches Exception, not just JSONException, so any runtime failure during parsing also
	 * returns the bean as far as it got.
	 */
	public MyOrderInfoList getMyOrdersInfo(String url){
		String json = initData(url);
		MyOrderInfoList result = null;
		if (json != null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				result = new MyOrderInfoList();
				
				JSONObject orderObject = jsonObject.getJSONObject("GetMyOrderResult");
				
				result.setIsOk(orderObject.getString("IsOK"));
				result.setMsg(orderObject.getString("Msg"));
				
				JSONArray jsonArray = orderObject.getJSONArray("orderList");
				List<OrderInfo> orderInfos = new ArrayList<OrderInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					OrderInfo orderInfo = new OrderInfo();
					JSONObject object = jsonArray.getJSONObject(i);
					
					orderInfo.setOrderId(object.getString("OrderNO"));
					orderInfo.setWebUrl(object.getString("OrderURL"));
					orderInfo.setOrderImageUrl(object.getString("PicURL"));
					orderInfo.setProductDesc(object.getString("ProductDesc"));
					orderInfo.setProductName(object.getString("ProductName"));
					
					orderInfos.add(orderInfo);
				}
				result.setOrderInfos(orderInfos);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Non-null for any non-null response; fields are set only if "SetNoticePraiseResult" and both
	 * keys are present.
	 */
	public CommonResult getDianZanResult(String url) {
		String strRes = initData(url);
		CommonResult cResult=null;
		if (strRes != null) {
			cResult = new CommonResult();
			try {
				 JSONObject jObject= new JSONObject(strRes);
				 JSONObject jObject2=jObject.getJSONObject("SetNoticePraiseResult");
				 cResult.setIsOk(jObject2.getString("IsOK"));
				 cResult.setMsg(jObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cResult;
	}

	/**
	 * Turns the JSON text from initData(url) into result beans, one method per reply root key. A null
	 * string from initData gives a null result. Parse errors are printed, not thrown, so a non-null
	 * result may be only partly filled.
	 */
	/**
	 * 获取关键岗位页面数据
	 */
	public KeyPostAllowance getKeyPostAllowanceList(
			String url){
		// Stays null only when initData returns null. After that, a JSONException returns the bean
		// with whatever was set before the failure.
		KeyPostAllowance cResult = null;
		String json = initData(url);
		if(json!=null){
			cResult = new KeyPostAllowance();
		try {
			JSONObject jObject1 = new JSONObject(json);
			JSONObject jObject2 = jObject1.getJSONObject("GetKeyStationSalaryConfirmResult");
			
			String isOk = jObject2.getString("IsOK");
			
			cResult.setIsOk(jObject2.getString("IsOK"));
			cResult.setMsg(jObject2.getString("Msg"));
			
			// Only IsOK "1" reads KeyStationConfirm. Any other value sets the list to null rather
			// than empty, so callers must null-check it.
			if(isOk.equals("1")){
			
			JSONArray jsonArray = jObject2.getJSONArray("KeyStationConfirm");//KeyStationConfirm 被确认的明细数组
			List<KeyPostAllowanceInfo> list = new ArrayList<KeyPostAllowanceInfo>();
			
			// An empty array still yields an empty list, which callers can tell apart from the
			// null list of a non-"1" reply.
			if(jsonArray.length()!=0){
				for (int i = 0; i < jsonArray.length(); i++) {
					KeyPostAllowanceInfo info = new KeyPostAllowanceInfo();
					JSONObject jsonObject3 = jsonArray
							.getJSONObject(i);
					info.setMonth(jsonObject3.getString("Month"));
					info.setConfirmStatus(jsonObject3.getString("Status"));
					info.setConfirmDate(jsonObject3
							.getString("ConfirmDate"));
					info.setSendDate(jsonObject3.getString("FaBuDate"));
					info.setK(jsonObject3.getString("K_Days"));
					list.add(info);
				}
			}
			cResult.setKeyPostAllowanceInfos(list);
			}else{
				cResult.setKeyPostAllowanceInfos(null);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
	return cResult;
	}
	//获取员工证照信息
	public CertificateInfoResult getcertificateResult(String url){
		// Created before parsing, so a JSONException part-way through returns this bean, not null.
		CertificateInfoResult certificateInfoResult = new CertificateInfoResult();
		List<CertificateInfo> certificateInfo_list = new ArrayList<CertificateInfo>() ;
		 String json = initData(url);
		 if (json!=null) {
		try {
			JSONObject jsonObject1 = new JSONObject(json);
			JSONObject jsonObject2 = jsonObject1.getJSONObject("GetEmpLicenseInfoResult");
			certificateInfoResult.setIsOk(jsonObject2.getString("IsOK"));
			certificateInfoResult.setMsg(jsonObject2.getString("Msg"));
			// LicenseInfoV2 is read whatever IsOK says. If a reply lacks it, IsOk and Msg stay set
			// but the certificate list is never assigned.
			JSONArray jsonArray = jsonObject2.getJSONArray("LicenseInfoV2");
			for (int i = 0; i < jsonArray.length(); i++) {
				CertificateInfo certificateInfo = new CertificateInfo();
				JSONObject jsonObject3 = jsonArray.getJSONObject(i);
				certificateInfo.setCertificateName(jsonObject3.getString("LicenseName"));
				certificateInfo.setTakeEffectTime(jsonObject3.getString("EffectiveDate"));
				certificateInfo.setLoseEffectTime(jsonObject3.getString("LoseDate"));
				certificateInfo.setCertificateState(jsonObject3.getString("LicenseStatus"));
				certificateInfo.setWorkSiteName(jsonObject3.getString("StationName"));
				certificateInfo.setWorkSiteFlag(jsonObject3.getString("StationType"));
				certificateInfo_list.add(certificateInfo);
			}
			certificateInfoResult.setCertificateInfoList(certificateInfo_list);
			// Early return on full success. The later return covers the null-JSON and exception
			// paths.
			return certificateInfoResult;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 }else {
			 // Null is returned only when there is no JSON at all.
			 certificateInfoResult = null;
		 }
		return certificateInfoResult;
	}
	

	/**
	 * 获取关键岗位指定月所有日期
	 */
	public OverTimeBookBean getKeyPostAllowanceBean(
			String url){
		// Same rules as getKeyPostAllowanceList: null without JSON, partly filled after a
		// JSONException.
		OverTimeBookBean cResult = null;
		String json = initData(url);
		if(json!=null){
			cResult = new OverTimeBookBean();
		try {
			JSONObject jObject1 = new JSONObject(json);
			JSONObject jObject2 = jObject1.getJSONObject("GetKeyStationCalendarResult");
			String isOk = jObject2.getString("IsOK");
			
			cResult.setIsOk(jObject2.getString("IsOK"));
			cResult.setMsg(jObject2.getString("Msg"));
			
			// A non-"1" IsOK sets the calendar list to null, not an empty list.
			if(isOk.equals("1")){
			
			JSONArray jsonArray = jObject2.getJSONArray("KeyStationDate");//KeyStationDate 日历每天对象数组
			List<CalendarInfo> list = new ArrayList<CalendarInfo>();
			if(jsonArray.length()!=0){
				for (int i = 0; i < jsonArray.length(); i++) {
					CalendarInfo cd = new CalendarInfo();
					JSONObject jsonObject3 = jsonArray
							.getJSONObject(i);
					cd.setOvertimeHours(jsonObject3.getString("KEY_TYPE"));
					cd.setWorkdate(jsonObject3.getString("WORK_DATE"));
					cd.setWorkDateType(jsonObject3.getString("WORK_DATE_TYPE"));
					list.add(cd);
				}
			}
			cResult.setCalendarInfo(list);
			}else{
				cResult.setCalendarInfo(null);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
	return cResult;
	}

	/**
	 * 获取体检详情
	 */
	public HealthInfo getHealthinfo(String url){
		HealthInfo result = null;
		String json = initData(url);
		if (json!=null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// The bean is created only after the text parses as JSON. Unparsable text returns
				// null, while a missing key returns a HealthInfo with the fields read before it.
				result = new HealthInfo();
				// Every listed key is required. getString and getJSONArray throw on a missing key,
				// and the broad catch stops all later fields.
				JSONObject jsonObject1 = jsonObject.getJSONObject("GetPhysicalInfoNewResult");
				result.setIsOk(jsonObject1.getString("IsOK"));
				result.setMsg(jsonObject1.getString("Msg"));
				result.setPhysicalRes(jsonObject1.getString("PHYSICAL_RES"));
				result.setPhysicalType(jsonObject1.getString("PHYSICAL_TYPE"));
				result.setDocAdvices(jsonObject1.getString("DOC_ADVICES"));
				JSONArray jsonArray = jsonObject1.getJSONArray("ExList1");
				List<HealthInfoItem> listOne = new ArrayList<HealthInfoItem>();
				for (int i = 0; i < jsonArray.length(); i++) {
					HealthInfoItem hOne = new HealthInfoItem();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					hOne.setItem(jsonObject2.getString("ExItem"));
					hOne.setValue(jsonObject2.getString("ExValue"));
					// Only ExList1 entries carry ExLimits. ExList2 and NormalList items never have
					// limits set.
					hOne.setLimits(jsonObject2.getString("ExLimits"));
					listOne.add(hOne);
				}
				result.setListTwo(listOne);
				JSONArray jsonArray1 = jsonObject1.getJSONArray("ExList2");
				List<HealthInfoItem> listTwo = new ArrayList<HealthInfoItem>();
				for (int i = 0; i < jsonArray1.length(); i++) {
					HealthInfoItem hOne = new HealthInfoItem();
					JSONObject jsonObject3 = jsonArray1.getJSONObject(i);
					hOne.setItem(jsonObject3.getString("ExItem"));
					hOne.setValue(jsonObject3.getString("ExValue"));
					listTwo.add(hOne);
				}
				result.setListOne(listTwo);
				JSONArray jsonArray2 = jsonObject1.getJSONArray("NormalList");
				List<HealthInfoItem> listThree = new ArrayList<HealthInfoItem>();
				for (int i = 0; i < jsonArray2.length(); i++) {
					HealthInfoItem hOne = new HealthInfoItem();
					JSONObject jsonObject4 = jsonArray2.getJSONObject(i);
					hOne.setItem(jsonObject4.getString("NormaItem"));
					hOne.setValue(jsonObject4.getString("NormaResult"));
					listThree.add(hOne);
				}
				result.setListThree(listThree);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return result;
	}
	/**
	 * 签署携带有毒品承诺书
	 */
	public CommonResult savemalfeasance(String url){
		CommonResult result = null;
		String json = initData(url);
		if (json!=null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// Created after the JSON text parses. Bad text returns null, while a missing
				// SignPaScreenResult returns a CommonResult with no status or message.
				result = new CommonResult();
				JSONObject jsonObject2 = jsonObject.getJSONObject("SignPaScreenResult");
				String isOk = jsonObject2.getString("IsOK");
				String msg = jsonObject2.getString("Msg");
				result.setIsOk(isOk);
				result.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 获取打卡违规次数
	 */
	public CommonResult getViolateRecord(String url){
		CommonResult result = null;
		String json = initData(url);
		if (json!=null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// Same null-versus-empty rule as savemalfeasance: null only for no JSON or
				// unparsable text.
				result = new CommonResult();
				JSONObject jsonObject2 = jsonObject.getJSONObject("GetRewardSignResult");
				String isOk = jsonObject2.getString("IsOK");
				String msg = jsonObject2.getString("Msg");
				result.setIsOk(isOk);
				result.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 
	 * 获取抽奖详情接口
	 */
	public LuckyTurntableAward getLuckyTurntableAward(String url){
		// Created up front, so a JSONException returns this bean with the fields set before the
		// failing key.
		LuckyTurntableAward luckyTurntableAward = new LuckyTurntableAward();
		List<LuckyTurntableAwardInfo> luckyTurntableAwardInfo_list = new ArrayList<LuckyTurntableAwardInfo>();
		String json = initData(url);
		if(json != null){
			try {
				JSONObject jsonObject1 = new JSONObject(json);
				JSONObject jsonObject2 = jsonObject1.getJSONObject("GetDrawAwardMainResult");
				// Every top-level key here is required. One absent key stops the rest, including
				// the award list.
				luckyTurntableAward.setIsOk(jsonObject2.getString("IsOK"));
				luckyTurntableAward.setMsg(jsonObject2.getString("Msg"));
				luckyTurntableAward.setBgColor(jsonObject2.getString("BG_COLOR"));
				luckyTurntableAward.setDrawId(jsonObject2.getString("DRAW_ID"));
				luckyTurntableAward.setDrawRuleDesc(jsonObject2.getString("DRAW_RULE_DESC"));
				luckyTurntableAward.setDrawRulePic(jsonObject2.getString("DRAW_RULE_PIC"));
				luckyTurntableAward.setDrawTitle(jsonObject2.getString("DRAW_TITLE"));
				luckyTurntableAward.setDrawTitlPic(jsonObject2.getString("DRAW_TITLE_PIC"));
				luckyTurntableAward.setEmpName(jsonObject2.getString("EMP_NAME"));
				luckyTurntableAward.setEmpNo(jsonObject2.getString("EMP_NO"));
				luckyTurntableAward.setIsDraw(jsonObject2.getString("IS_DRAW"));
				luckyTurntableAward.setPointerOutPic(jsonObject2.getString("POINTER_OUT_PIC"));
				luckyTurntableAward.setPointerPic(jsonObject2.getString("POINTER_PIC"));
				luckyTurntableAward.setServiceIp(jsonObject2.getString("SERVER_IP"));
				luckyTurntableAward.setTurnTablePic(jsonObject2.getString("TURNTABLE_PIC"));
				luckyTurntableAward.setRestTimes(jsonObject2.getString("RESTTIMES"));
				
				// Award entries keep the array's order. Each entry needs all five keys or parsing
				// stops at that entry.
				JSONArray jsonArray = jsonObject2.getJSONArray("ANDROID_AWARD");
				for(int i=0;i<jsonArray.length();i++){
					LuckyTurntableAwardInfo luckyTurntableAwardInfo = new LuckyTurntableAwardInfo();
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					luckyTurntableAwardInfo.setAwardBgColor(jsonObject3.getString("AWARD_BG_COLOR"));
					luckyTurntableAwardInfo.setAwardName(jsonObject3.getString("AWARD_NAME"));
					luckyTurntableAwardInfo.setAwardNum(jsonObject3.getString("AWARD_NUM"));
					luckyTurntableAwardInfo.setAwardPic(jsonObject3.getString("AWARD_PIC"));
					luckyTurntableAwardInfo.setId(jsonObject3.getString("ID"));
					
					luckyTurntableAwardInfo_list.add(luckyTurntableAwardInfo);
				}
				luckyTurntableAward.setLuckyTurntableAwardInfo_list(luckyTurntableAwardInfo_list);
				return luckyTurntableAward;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			// Null only when there is no JSON. Parse failures return the partly filled bean.
			luckyTurntableAward = null;
		}
		return luckyTurntableAward;
	}
	
	/**
	 * 
	 *插入抽奖结果接口
	 */
	public LuckyTurntableAwardResult insertLuckyTurntableAwardResult(String url){
		LuckyTurntableAwardResult luckyTurntableAwardResult = new LuckyTurntableAwardResult();
		// Attached to the result only after all of obj_award's fields are read. A missing
		// obj_award or field leaves IsOk, Msg and ServiceIp set but no award info.
		LuckyTurntableAwardResultInfo luckyTurntableAwardResultInfo = new LuckyTurntableAwardResultInfo();
		String json = initData(url);
		if (json!=null) {
			try {
				JSONObject jsonObject1 = new JSONObject(json);
				JSONObject jsonObject2 = jsonObject1.getJSONObject("InsertDrawResultResult");
				luckyTurntableAwardResult.setIsOk(jsonObject2.getString("IsOK"));
				luckyTurntableAwardResult.setMsg(jsonObject2.getString("Msg"));
				luckyTurntableAwardResult.setServiceIp(jsonObject2.getString("SERVER_IP"));
				JSONObject jsonObject3 = jsonObject2.getJSONObject("obj_award");
				luckyTurntableAwardResultInfo.setAwardBgColor(jsonObject3.getString("AWARD_BG_COLOR"));
				luckyTurntableAwardResultInfo.setAwardName(jsonObject3.getString("AWARD_NAME"));
				luckyTurntableAwardResultInfo.setAwardNum(jsonObject3.getString("AWARD_NUM"));
				luckyTurntableAwardResultInfo.setAwardPic((jsonObject3.getString("AWARD_PIC")));
				luckyTurntableAwardResultInfo.setId(jsonObject3.getString("ID"));
				// RESTTIMES is read from obj_award here, not from the top level as in
				// getLuckyTurntableAward.
				luckyTurntableAwardResultInfo.setRestTimes(jsonObject3.getString("RESTTIMES"));
				luckyTurntableAwardResultInfo.setIs_award(jsonObject3.getString("IS_AWARD"));
				luckyTurntableAwardResult.setLuckyTurntableAwardResultInfo(luckyTurntableAwardResultInfo);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			// Null means there was no JSON. A non-null result may still lack award info after a
			// parse error.
			luckyTurntableAwardResult = null;
		}
		return luckyTurntableAwardResult;
	}
	/**
	 * 
	 * 获得中奖记录
	 */
	public LuckyTurntablePrizeRecords getLuckyTurntableRecords(String url){
		LuckyTurntablePrizeRecords result = null;
		String json = initData(url);
		if (json!=null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// Created after the text parses. Unparsable text returns null, while later
				// failures return a bean that is not null.
				result = new LuckyTurntablePrizeRecords();
				JSONObject jsonObject3 = jsonObject.getJSONObject("GetDrawLogResult");
				String isOk = jsonObject3.getString("IsOK");
				String msg = jsonObject3.getString("Msg");
				// Only IsOK "1" reads LogList. Otherwise the prize list is never assigned.
				if(isOk.equals("1")){
					JSONArray jsonArray = jsonObject3.getJSONArray("LogList");
					List<LuckyTurntablePrizeRecordsItem> list = new ArrayList<LuckyTurntablePrizeRecordsItem>();
					for (int i = 0; i < jsonArray.length(); i++) {
						LuckyTurntablePrizeRecordsItem item = new LuckyTurntablePrizeRecordsItem();
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						item.setPrizeTitle(jsonObject2.getString("DRAW_TITLE"));
						item.setPrizeName(jsonObject2.getString("AWARD_NAME"));
						item.setPrizeNum(jsonObject2.getString("AWARD_NUM"));
						item.setDate(jsonObject2.getString("DRAW_DATE"));
						item.setPic02(jsonObject2.getString("DRAW_BG_PIC"));
						item.setGetGiftTime(jsonObject2.getString("GET_GIFT_TIME"));
						item.setAwardId(jsonObject2.getString("AWARD_ID"));
						item.setDrawId(jsonObject2.getString("DRAW_ID"));
						item.setGiftAddress(jsonObject2.getString("Gift_Address"));
						item.setGiftTime(jsonObject2.getString("Gift_Time"));
						item.setAwardType(jsonObject2.getString("AWARD_TYPE"));
						item.setCtPicUrl(jsonObject2.getString("CT_PICURL"));
						item.setCtViewUrl(jsonObject2.getString("CT_VIEWURL"));
						list.add(item);
					}
					result.setPrizeItemList(list);
				}
				// Status and message are set after the list. A failure inside LogList therefore
				// returns a bean with neither IsOk nor Msg set.
				result.setIsOk(isOk);
				result.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 
	 * 获取进行中的重大活动列表
	 */
	public ActivityInfoItem getActivityInfoItem(String url){
		ActivityInfoItem result = null;
		String json = initData(url);
		if (json!=null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// Same flow as getLuckyTurntableRecords: null only for no JSON or unparsable text.
				result = new ActivityInfoItem();
				JSONObject jsonObject3 = jsonObject.getJSONObject("GetActivityEnrollMainResult");
				String isOk = jsonObject3.getString("IsOK");
				String msg = jsonObject3.getString("Msg");
				// ActivityList is read only for IsOK "1". Other replies leave the detail list
				// unassigned.
				if(isOk.equals("1")){
					JSONArray jsonArray = jsonObject3.getJSONArray("ActivityList");
					List<ActivityInfoDetail> list = new ArrayList<ActivityInfoDetail>();
					for (int i = 0; i < jsonArray.length(); i++) {
						ActivityInfoDetail item = new ActivityInfoDetail();
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						item.setActivity_icon(jsonObject2.getString("ACTIVITY_PIC"));
						item.setId(jsonObject2.getString("ID"));
						item.setLook_times(jsonObject2.getString("LOOK_TIMES"));
						item.setLocation(jsonObject2.getString("PLACE"));
						item.setStart_time(jsonObject2.getString("START_TIME"));
						item.setTheme(jsonObject2.getString("TITLE"));
						list.add(item);
					}
					result.setActivityInfoDetail(list);
				}
				// Skipped when ActivityList parsing throws, leaving a non-null bean without
				// status.
				result.setIsOk(isOk);
				result.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 
	 * 查询报名记录
	 */
	public GetActivityRecordResult getActivityEntryRecords(String url){
		GetActivityRecordResult records = null;
		String json = initData(url);
		if (json!=null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				// Created after the text parses, so only no JSON or unparsable text gives null.
				records = new GetActivityRecordResult();
				JSONObject jsonObject3 = jsonObject.getJSONObject("GetActivityRecordResult");
				String isOk = jsonObject3.getString("IsOK");
				String msg = jsonObject3.getString("Msg");
				// RecordList is required only when IsOK is "1". Every record needs all ten keys or
				// parsing stops there.
				if (isOk.equals("1")) {
					JSONArray jsonArray = jsonObject3.getJSONArray("RecordList");
					List<ActivityRecordList> list = new ArrayList<ActivityRecordList>();
					for (int i = 0; i < jsonArray.length(); i++) {
						ActivityRecordList recordList = new ActivityRecordList();
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						recordList.setActivity_id(jsonObject2.getString("ACTIVITY_ID"));
						recordList.setActivity_item_id(jsonObject2.getString("ACTIVITY_ITEM_ID"));
						recordList.setActivity_item_name(jsonObject2.getString("ACTIVITY_ITEM_NAME"));
						recordList.setActivity_pic(jsonObject2.getString("ACTIVITY_PIC"));
						recordList.setContacts(jsonObject2.getString("CONTACTS"));
						recordList.setEnroll_time(jsonObject2.getString("ENROLL_TIME"));
						recordList.setHost_unit(jsonObject2.getString("HOST_UNIT"));
						recordList.setPlace(jsonObject2.getString("PLACE"));
						recordList.setStart_time(jsonObject2.getString("START_TIME"));
						recordList.setTitle(jsonObject2.getString("TITLE"));
						list.add(recordList);
					}
					records.setActivityRecords(list);
				}
				// Not reached if a record fails to parse, so status and message stay unset on the
				// returned bean.
				records.setIsOk(isOk);
				records.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return records;
	}
	
	/**
	 * 获取报名项目
	 */
	public IWantEnrollActivityItem getEnrollActivityItems(String url){
		IWantEnrollActivityItem activityItems = null;
		String json = initData(url);
		if (json != null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				activityItems = new IWantEnrollActivityItem();
				JSONObject jsonObject3 = jsonObject.getJSONObject("GetActivityItemResult");
				String isOk = jsonObject3.getString("IsOK");
				String msg = jsonObject3.getString("Msg");
				// ItemList is read only for IsOK "1". Each item needs both ID and ITEM_NAME.
				if (isOk.equals("1")) {
					JSONArray jsonArray = jsonObject3.getJSONArray("ItemList");
					List<ActivityEnrollItemDetail> list = new ArrayList<ActivityEnrollItemDetail>();
					for (int i = 0; i < jsonArray.length(); i++) {
						ActivityEnrollItemDetail item = new ActivityEnrollItemDetail();
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						item.setId(jsonObject2.getString("ID"));
						item.setItem_name(jsonObject2.getString("ITEM_NAME"));
						list.add(item);
					}
					activityItems.setActivityItems(list);
				}
				// Set after the item list, so a failing item leaves this non-null bean without
				// status.
				activityItems.setIsOk(isOk);
				activityItems.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return activityItems;
	}
	

	/**
	 * Turns JSON responses into result beans. Every method follows the same contract. It returns null
	 * only when initData returns null. Otherwise it returns a bean even if parsing fails, filled with
	 * whatever was set before the first JSONException. So a non-null result may still lack its lists.
	 */
	/**
	 * Builds a two-level summary: one EntranceTotalUp per "Area", each holding the per-BU valid
	 * and invalid counts. A missing key aborts the rest of the parse, and the list is then never
	 * set on the result.
	 */
	public EntranceTotal getEntranceTotal(String url) {
		EntranceTotal data = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			data = new EntranceTotal();
			try {
				JSONObject jObject = new JSONObject(jsonData).getJSONObject("GetGuardInfoTotalResult");
				data.setIsOk(jObject.getString("IsOK"));
				data.setMsg(jObject.getString("Msg"));
				List<EntranceTotalUp> list = new ArrayList<>();
				JSONArray array = jObject.getJSONArray("GuardInfoTotal");
				if (array.length() != 0) {
					for (int i = 0; i < array.length(); i++) {
						EntranceTotalUp ot = new EntranceTotalUp();
						JSONObject jsonObject3 = array.getJSONObject(i);
						ot.setCaseArea(jsonObject3.getString("Area"));
						List<EntranceTotalItem> listTwo = new ArrayList<>();
						JSONArray array1 = jsonObject3.getJSONArray("GuardInfoTotalList");
						for (int m = 0; m < array1.length(); m++) {
							EntranceTotalItem et = new EntranceTotalItem();
							JSONObject jsonObject4 = array1.getJSONObject(m);
							et.setBu(jsonObject4.getString("BU"));
							et.setEffective(jsonObject4.getString("ValidCount"));
							et.setForbid(jsonObject4.getString("InvalidCount"));
							listTwo.add(et);
						}
						ot.setList(listTwo);
						list.add(ot);
					}
				}
				// Set only after every area parses, so the caller sees either the full list or
				// none.
				data.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * Parses one page of gate detail rows. TotalPages and TotalRecords are stored as strings,
	 * exactly as received.
	 */
	public EntranceException getEntranceExceptionDetail(String url) {
		EntranceException data = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			data = new EntranceException();
			try {
				// getJSONObject and getString throw JSONException when a key is absent. Any
				// missing field ends the parse here.
				JSONObject jObject = new JSONObject(jsonData).getJSONObject("GetGuardInfoDetailResult");
				data.setIsOk(jObject.getString("IsOK"));
				data.setMsg(jObject.getString("Msg"));
				data.setTotalPages(jObject.getString("TotalPages"));
				data.setTotalRecords(jObject.getString("TotalRecords"));
				List<EntranceExceptionList> list = new ArrayList<>();
				JSONArray array = jObject.getJSONArray("GuardInfoDetail");
				for (int m = 0; m < array.length(); m++) {
					EntranceExceptionList el = new EntranceExceptionList();
					JSONObject jObject3 = array.getJSONObject(m);
					el.setFloor(jObject3.getString("Floor"));
					// The gate name and date come from "Gate" and "EffectDate".
					// getEntranceException fills the same bean fields from "GateCentryName" and
					// "CardTime".
					el.setGateCentryName(jObject3.getString("Gate"));
					el.setEffectiveTime(jObject3.getString("EffectDate"));
					el.setStatus(jObject3.getString("GateStatus"));
					list.add(el);
				}
				data.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * Parses two arrays into one result: summary title/value pairs first, then detail rows.
	 */
	public EntranceException getEntranceException(String url) {
		EntranceException data = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			data = new EntranceException();
			try {
				JSONObject jObject = new JSONObject(jsonData).getJSONObject("GetEntranceGuardExceptionResult");
				data.setIsOk(jObject.getString("IsOK"));
				data.setMsg(jObject.getString("Msg"));
				data.setTotalPages(jObject.getString("TotalPages"));
				data.setTotalRecords(jObject.getString("TotalRecords"));
				List<EntranceExceptionItem> listItem = new ArrayList<>();
				JSONArray array = jObject.getJSONArray("GuardExceptionTotal");
				for (int i = 0; i < array.length(); i++) {
					EntranceExceptionItem et = new EntranceExceptionItem();
					JSONObject jObject3 = array.getJSONObject(i);
					et.setTitle(jObject3.getString("Title"));
					et.setValue(jObject3.getString("Value"));
					listItem.add(et);
				}
				// The summary list is attached before the detail array is read. If a detail row
				// fails, the caller gets listItem but no list.
				data.setListItem(listItem);

				List<EntranceExceptionList> list = new ArrayList<>();
				JSONArray array1 = jObject.getJSONArray("GuardExceptionDetail");
				for (int m = 0; m < array1.length(); m++) {
					// Unlike getEntranceExceptionDetail, no status is read here, so setStatus is
					// never called on these rows.
					EntranceExceptionList el = new EntranceExceptionList();
					JSONObject jObject4 = array1.getJSONObject(m);
					el.setFloor(jObject4.getString("Floor"));
					el.setGateCentryName(jObject4.getString("GateCentryName"));
					el.setEffectiveTime(jObject4.getString("CardTime"));
					list.add(el);
				}
				data.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * Flat mapping of one employee record. Fields after the first missing key are left unset.
	 */
	public DistributeBean getDistribute(String url) {
		DistributeBean data = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			data = new DistributeBean();

			try {
				JSONObject jObject = new JSONObject(jsonData).getJSONObject("GetDistributeInfoResult");
				data.setIsOk(jObject.getString("IsOK"));
				data.setMsg(jObject.getString("Msg"));
				data.setEmpno(jObject.getString("EmpNO"));
				data.setEmpname(jObject.getString("EmpName"));
				data.setEmpsex(jObject.getString("EmpSex"));
				data.setTraining_pos(jObject.getString("TrainingPos"));
				data.setIndate(jObject.getString("InDate"));
				data.setDistribute_date(jObject.getString("DistributeDate"));
				data.setDistribute_span(jObject.getString("DistributeSpan"));
				data.setDept_code(jObject.getString("DeptCode"));
				data.setDept_name(jObject.getString("DeptName"));
				data.setWork_floor(jObject.getString("WorkFloor"));
				data.setHr_dri(jObject.getString("HRDRI"));
				data.setHr_dri_tel(jObject.getString("HRDRITel"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * Reads the initial state of the egg game, including the remaining tries ("resttimes").
	 */
	public HitEggInit gethitEggInitInfo(String url) {
		HitEggInit result = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			try {
				// The bean is created before any parsing inside the try. A parse failure therefore
				// still returns a bean rather than null.
				result = new HitEggInit();
				JSONObject jobj2 = new JSONObject(jsonData).getJSONObject("GetKingEggInitResult");
				result.setIsOk(jobj2.getString("IsOK"));
				result.setMsg(jobj2.getString("Msg"));
				result.setTitlepic(jobj2.getString("titlepic"));
				result.setRegulardesc(jobj2.getString("regulardesc"));
				result.setResttimes(jobj2.getString("resttimes"));
				result.setActId(jobj2.getString("actid"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Reads the outcome of one play. "resttimes" is read again so the caller can update the
	 * remaining count.
	 */
	public HitEggResult gethitEggResult(String url) {
		HitEggResult result = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			try {
				result = new HitEggResult();
				JSONObject jobj2 = new JSONObject(jsonData).getJSONObject("ActionKingEggResult");
				result.setIsOk(jobj2.getString("IsOK"));
				result.setMsg(jobj2.getString("Msg"));
				result.setWinresult(jobj2.getString("winresult"));
				result.setResttimes(jobj2.getString("resttimes"));
				result.setPicUrl(jobj2.getString("GiftPic"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Each "TaxItem" entry becomes a title/value pair taken from TaxName/TaxValue.
	 */
	public TaxQueryBean getTaxQueryResult(String url) {
		TaxQueryBean result = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			try {
				result = new TaxQueryBean();
				JSONObject jobj2 = new JSONObject(jsonData).getJSONObject("GetIncomeTaxResult");
				result.setIsOk(jobj2.getString("IsOK"));
				result.setMsg(jobj2.getString("Msg"));
				List<TaxQueryBeanList> list = new ArrayList<>();
				JSONArray array1 = jobj2.getJSONArray("TaxItem");
				for (int m = 0; m < array1.length(); m++) {
					TaxQueryBeanList el = new TaxQueryBeanList();
					JSONObject jObject4 = array1.getJSONObject(m);
					el.setTitle(jObject4.getString("TaxName"));
					el.setValue(jObject4.getString("TaxValue"));
					list.add(el);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Only IsOK and Msg are read. What they mean for a first login is left to the caller.
	 */
	public CommonResult isUserFirstLogin(String url) {
		CommonResult result = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			result = new CommonResult();
			try {
				JSONObject jObject = new JSONObject(jsonData).getJSONObject("CheckIsFirstLoginResult");
				result.setIsOk(jObject.getString("IsOK"));
				result.setMsg(jObject.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Each "data" entry is one page (IsShow, PageNO) with its own list of content/title pairs from
	 * "dic".
	 */
	public GetYearIncomeResult getYearResult(String url) {
		GetYearIncomeResult result = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			result = new GetYearIncomeResult();
			try {
				JSONObject jobj2 = new JSONObject(jsonData).getJSONObject("GetYearIncomeResult");
				result.setIsOk(jobj2.getString("IsOK"));
				result.setMsg(jobj2.getString("Msg"));

				List<GetYear> list = new ArrayList<>();
				JSONArray array1 = jobj2.getJSONArray("data");
				for (int m = 0; m < array1.length(); m++) {
					GetYear gg = new GetYear();
					JSONObject jsonObject3 = array1.getJSONObject(m);
					gg.setIsShow(jsonObject3.getString("IsShow"));
					gg.setPageNO(jsonObject3.getString("PageNO"));
					List<GetYearInCome> listCome = new ArrayList<>();
					JSONArray array2 = jsonObject3.getJSONArray("dic");
					for (int n = 0; n < array2.length(); n++) {
						GetYearInCome gc = new GetYearInCome();
						JSONObject jsonObject4 = array2.getJSONObject(n);
						gc.setContent(jsonObject4.getString("Content"));
						// The key is looked up verbatim and must match the response spelling.
						gc.setTitile(jsonObject4.getString("Titile"));
						listCome.add(gc);
					}
					gg.setListCome(listCome);
					list.add(gg);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Groups phone entries by factory. Each factory carries its own NumberList.
	 */
	public TelNumberByFactoryResult getTelNumberResult(String url) {
		TelNumberByFactoryResult result = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			result = new TelNumberByFactoryResult();
			try {
				JSONObject jobj2 = new JSONObject(jsonData).getJSONObject("GetTelNumberByFactoryResult");
				result.setIsOk(jobj2.getString("IsOK"));
				result.setMsg(jobj2.getString("Msg"));

				List<TelNumberList> lists = new ArrayList<>();
				JSONArray array1 = jobj2.getJSONArray("Tel_List");
				for (int i = 0; i < array1.length(); i++) {
					TelNumberList tel_list = new TelNumberList();
					JSONObject jsonObject3 = array1.getJSONObject(i);
					tel_list.setFactory(jsonObject3.getString("Factory"));
					tel_list.setTips(jsonObject3.getString("Tips"));
					List<NumberListOfFactory> detail_list = new ArrayList<>();
					JSONArray array2 = jsonObject3.getJSONArray("NumberList");
					for (int j = 0; j < array2.length(); j++) {
						NumberListOfFactory number_detail = new NumberListOfFactory();
						JSONObject jsonObject4 = array2.getJSONObject(j);
						number_detail.setDept_desc(jsonObject4.getString("DEPT_DESC"));
						number_detail.setTel_id(jsonObject4.getString("TEL_ID"));
						number_detail.setTel_no(jsonObject4.getString("TEL_NO"));
						detail_list.add(number_detail);
					}
					tel_list.setDiffFaclists(detail_list);
					lists.add(tel_list);
				}
				result.setLists(lists);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Three levels of nesting: factory, then category, then phone entry. Each level's list is
	 * attached to its parent only after all its children parse.
	 */
	public TelNumberByFactoryResult getTelNumberResult2(String url) {
		TelNumberByFactoryResult result = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			result = new TelNumberByFactoryResult();

			try {
				JSONObject jobj = new JSONObject(jsonData);
				JSONObject jobj2 = jobj.getJSONObject("GetBestToneResult");
				result.setIsOk(jobj2.getString("IsOK"));
				result.setMsg(jobj2.getString("Msg"));

				List<TelNumberFactory> tel_factories = new ArrayList<>();
				JSONArray array1 = jobj2.getJSONArray("Fac_List");
				for (int i = 0; i < array1.length(); i++) {
					TelNumberFactory tel_factory = new TelNumberFactory();
					JSONObject jsonObject3 = array1.getJSONObject(i);
					// The factory name comes from the "FactoryList" key.
					tel_factory.setFactory(jsonObject3.getString("FactoryList"));
					List<TelNumberCategories> tel_cates = new ArrayList<>();
					JSONArray array2 = jsonObject3.getJSONArray("Cat_List");
					for (int j = 0; j < array2.length(); j++) {
						TelNumberCategories cate = new TelNumberCategories();
						JSONObject jsonObject4 = array2.getJSONObject(j);
						cate.setCategory(jsonObject4.getString("CategoryName"));

						List<TelNumberDetails> tel_details = new ArrayList<>();
						JSONArray array3 = jsonObject4.getJSONArray("Item_List");
						for (int k = 0; k < array3.length(); k++) {
							TelNumberDetails detail = new TelNumberDetails();
							JSONObject jsonObject5 = array3.getJSONObject(k);
							detail.setTel_id(jsonObject5.getString("Tel_ID"));
							detail.setTel_name(jsonObject5.getString("Name"));
							detail.setTel_number(jsonObject5.getString("Tel"));
							detail.setCall_tel_number(jsonObject5.getString("CalTelNo"));
							tel_details.add(detail);
						}
						cate.setTelDetails(tel_details);
						tel_cates.add(cate);
					}
					tel_factory.setTelCategories(tel_cates);
					tel_factories.add(tel_factory);
				}
				result.setTelFactory(tel_factories);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Maps each "CDInfoList" entry to one collected course. All eight keys are required per entry.
	 */
	public MicroCollectResult getMicroCollectInfoResult(String url) {
		MicroCollectResult result = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			result = new MicroCollectResult();
			try {
				JSONObject jobj2 = new JSONObject(jsonData).getJSONObject("GetMyCourseCollectResult");
				result.setIsOk(jobj2.getString("IsOK"));
				result.setMsg(jobj2.getString("Msg"));

				List<MicroCollectInfo> list = new ArrayList<>();
				JSONArray array = jobj2.getJSONArray("CDInfoList");
				for (int i = 0; i < array.length(); i++) {
					MicroCollectInfo microCollectInfo = new MicroCollectInfo();
					JSONObject jsonObject3 = array.getJSONObject(i);
					microCollectInfo.setClassImg(jsonObject3.getString("PIC_URL"));
					microCollectInfo.setClassName(jsonObject3.getString("COURSE_NAME"));
					microCollectInfo.setClassTime(jsonObject3.getString("COURSE_TIME"));
					microCollectInfo.setCourseId(jsonObject3.getString("COURSE_ID"));
					microCollectInfo.setDataId(jsonObject3.getString("DATA_ID"));
					microCollectInfo.setStudyHours(jsonObject3.getString("STUDY_HOURS"));
					microCollectInfo.setUrl(jsonObject3.getString("COURSE_DETAIL_URL"));
					microCollectInfo.setSchId(jsonObject3.getString("SCH_ID"));
					list.add(microCollectInfo);
				}
				result.setMicroiCollectInfo_list(list);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Banner details are parsed only when IsOK is anything other than "0". For "0", the banner
	 * list is never set.
	 */
	public BannerInfo getMicroClassBanner(String url) {
		BannerInfo bannerInfo = null;
		String jsonData = initData(url);
		if (jsonData != null) {
			bannerInfo = new BannerInfo();
			try {
				JSONObject jobj = new JSONObject(jsonData).getJSONObject("GetBannerInfoResult");
				bannerInfo.setIsOk(jobj.getString("IsOK"));
				bannerInfo.setMsg(jobj.getString("Msg"));
				// The comparison is against the string "0", so IsOK must arrive in a form whose
				// getString value is exactly "0".
				if (!bannerInfo.getIsOk().equals("0")) {
					List<BannerInfo.BannerDetail> bannerDetails = new ArrayList<>();
					JSONArray array = jobj.getJSONArray("BannerDetail");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jObject = array.getJSONObject(i);

						// BannerDetail is an inner class and needs an enclosing instance. Each
						// detail is bound to this bannerInfo.
						BannerInfo.BannerDetail bannerDetail = bannerInfo.new BannerDetail();
						bannerDetail.setBannerDetail(jObject.getString("CLASS_ID"), jObject.getString("LINK_URL"), jObject.getString("PIC_URL"), jObject.getString("DATA_ID"), jObject.getString("IS_COLLECT"),
								jObject.getString("SCH_ID"));

						bannerDetails.add(bannerDetail);
					}
					bannerInfo.setBannerDetails(bannerDetails);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bannerInfo;
	}

	/**
	 * Parses the course home page. Course types each hold their courses, and courses are built
	 * before their type.
	 */
	public MicroClassHomeResult getMicroClassHomeInfo(String url) {
		MicroClassHomeResult microClassHomeResult = null;
		String jsonData = initData(url);

		if (jsonData != null) {
			microClassHomeResult = new MicroClassHomeResult();

			try {
				JSONObject job = new JSONObject(jsonData);
				JSONObject jobj = job.getJSONObject("GetTrainingMainResult");
				microClassHomeResult.setIsOk(jobj.getString("IsOK"));
				microClassHomeResult.setMsg(jobj.getString("Msg"));
				// As with the banner, an IsOK of "0" skips the course list entirely.
				if (!microClassHomeResult.getIsOk().equals("0")) {
					List<MicroClassHomeResult.CourseType> courseTypes = new ArrayList<>();
					JSONArray array = jobj.getJSONArray("CourseTypeList");
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);

						List<MicroClassHomeResult.CourseInfo> courseInfos = new ArrayList<>();
						JSONArray jsonArray = object.getJSONArray("CourseList");
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject object2 = jsonArray.getJSONObject(j);

							// CourseInfo is an inner class of MicroClassHomeResult.
							// microClassHomeResult is non-null here because it was assigned before
							// the try.
							MicroClassHomeResult.CourseInfo courseInfo = Objects.requireNonNull(microClassHomeResult).new CourseInfo();
							courseInfo.setCourseInfo(object2.getString("COURSE_DETAIL_URL"), object2.getString("COURSE_ID"), object2.getString("COURSE_NAME"), object2.getString("COURSE_SCHEDULE"),
									object2.getString("COURSE_SIZE"), object2.getString("ENROLL_NUMBER"), object2.getString("IS_ONLINE"), object2.getString("IS_SERIES"), object2.getString("LIMIT_NUMBER"),
									object2.getString("PIC_URL"), object2.getString("TIME_LENGTH"), object2.getString("SCH_ID"), object2.getString("IS_COLLECT"));

							courseInfos.add(courseInfo);
						}
						// The type is created after its courses because setCourseType takes the
						// finished course list.
						MicroClassHomeResult.CourseType courseType = Objects.requireNonNull(microClassHomeResult).new CourseType();
						courseType.setCourseType(object.getString("TYPE_ID"), object.getString("TYPE_NAME"), courseInfos);
						courseTypes.add(courseType);

					}
					microClassHomeResult.setCourseTypes(courseTypes);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return microClassHomeResult;
	}

	/**
	 * Fetches JSON responses from URLs and maps their fields onto bean objects for
	 * courses, tests, notices, plans, credits and user details.
	 */
	/**
	 * Parses the GetMyCourseLeaveInfoResult envelope. Every key read with getString is required,
	 * and a missing key throws and ends parsing at that point.
	 */
	public MicroMyVacateBean getMicroMyVacate(String url) {
		MicroMyVacateBean mResult = null;

		// If initData returns null, the method returns null. Once the bean exists, a parse failure
		// returns it with only the fields set before the exception.
		String result = initData(url);
		if (result != null) {
			mResult = new MicroMyVacateBean();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);

				JSONObject jObject2 = jsonObject
						.getJSONObject("GetMyCourseLeaveInfoResult");
				mResult.setIsOk(jObject2.getString("IsOK"));
				mResult.setMsg(jObject2.getString("Msg"));

				List<MicroMyVacateBeanList> list = new ArrayList<MicroMyVacateBeanList>();
				JSONArray jsonArray1 = jObject2.getJSONArray("CDInfoList");
				for (int i = 0; i < jsonArray1.length(); i++) {
					MicroMyVacateBeanList m = new MicroMyVacateBeanList();
					JSONObject jObject3 = jsonArray1.getJSONObject(i);
					m.setCourseId(jObject3.getString("COURSE_ID"));
					m.setCourseName(jObject3.getString("COURSE_NAME"));
					m.setCoursetime(jObject3.getString("COURSE_TIME"));
					m.setEduScore(jObject3.getString("EDU_SCORE"));
					m.setIsLeave(jObject3.getString("IS_LEAVE"));
					m.setLeaveTime(jObject3.getString("LEAVE_TIME"));
					m.setLeaveDate(jObject3.getString("LEAVE_DATE"));
					m.setPicUrl(jObject3.getString("PIC_URL"));
					list.add(m);
				}
				// The list is assigned only after every entry parsed, so a bad entry leaves the
				// list unset rather than partial.
				mResult.setList(list);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return mResult;

	}

	/**
	 * Parses GetExamTestOnlineInfoResult into a list of online tests. Only JSONException is
	 * caught. Every listed key is required for each entry, or the list is never assigned.
	 */
	public TestOnlineLists getTestOnlineList(String url) {
		TestOnlineLists mResult = null;
		String result = initData(url);
		if (result != null) {
			mResult = new TestOnlineLists();
			try {
				JSONObject jsObject = new JSONObject(result);
				JSONObject object2 = jsObject
						.getJSONObject("GetExamTestOnlineInfoResult");
				mResult.setIsOk(object2.getString("IsOK"));
				mResult.setMsg(object2.getString("Msg"));
				JSONArray jsArray2 = object2.getJSONArray("ExamSourceInfo");
				ArrayList<TestOnlineListItem> testOnline = new ArrayList<TestOnlineListItem>();
				for (int i = 0; i < jsArray2.length(); i++) {
					TestOnlineListItem ti = new TestOnlineListItem();
					JSONObject object4 = jsArray2.getJSONObject(i);
					ti.setCourse_id(object4.getString("COURSE_ID"));
					ti.setCourse_name(object4.getString("COURSE_NAME"));
					ti.setCourse_limit(object4.getString("LEVEL_EMP"));
					ti.setCourse_category(object4.getString("COURSE_TYPE"));
					ti.setExam_end_date(object4.getString("EXAM_END_DATE"));
					ti.setExam_emp_num(object4.getString("ONLINE_TEST_TIMES"));
					ti.setEnd_eum_emp(object4.getString("END_EUM_EMP"));
					ti.setPic_url(object4.getString("PIC_URL"));
					ti.setPass_score(object4.getString("PASS_SCORE"));
					ti.setLimit_time(object4.getString("ONLINE_TEST_TIMES"));
					ti.setStatus_flag(object4.getString("STATUS_FLAG"));
					ti.setSchedule_id(object4.getString("SCHEDULE_ID"));
					ti.setTopic_num(object4.getString("TOPIC_NUM"));
					ti.setTest_comment(object4.getString("TEST_COMMENT"));
					ti.setLIB_ID(object4.getString("LIB_ID"));

					testOnline.add(ti);
				}
				mResult.setListItem(testOnline);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return mResult;
	}

	/**
	 * Parses GetSourceDetailInfoResult into the test header plus its topics. Each topic holds its
	 * own option list from OptionsList.
	 */
	public MicroClassQuestionInfoResult getQuestionInfoResult(String url) {
		MicroClassQuestionInfoResult mResult = null;
		String result = initData(url);
		if (result != null) {
			mResult = new MicroClassQuestionInfoResult();
			try {
				JSONObject jsObject = new JSONObject(result);
				JSONObject jObject2 = jsObject
						.getJSONObject("GetSourceDetailInfoResult");
				mResult.setIsOk(jObject2.getString("IsOK"));
				mResult.setMsg(jObject2.getString("Msg"));
				mResult.setCourse_name(jObject2.getString("COURSE_NAME"));
				mResult.setOnline_test_times(jObject2
						.getString("ONLINE_TEST_TIMES"));
				mResult.setTopic_num(jObject2.getString("TOPIC_NUM"));
				mResult.setPass_score(jObject2.getString("PASS_SCORE"));
				List<MicroClassTopicInfo> topicInfos = new ArrayList<MicroClassTopicInfo>();
				JSONArray jsArray2 = jObject2.getJSONArray("TopicInfo");
				for (int i = 0; i < jsArray2.length(); i++) {
					MicroClassTopicInfo topicInfo = new MicroClassTopicInfo();
					JSONObject jObject3 = jsArray2.getJSONObject(i);
					topicInfo.setTopic_id(jObject3.getString("TOPIC_ID"));
					topicInfo
							.setSubject_desc(jObject3.getString("SUBJECT_DESC"));
					topicInfo.setTest_type(jObject3.getString("TEST_TYPE"));
					topicInfo.setIs_necessary(jObject3
							.getString("IS_NECESSARY"));
					// Each topic starts with an empty answer list, filled later by the caller.
					topicInfo.setAnswer(new ArrayList<>());
					List<MicroClassAnswerOptionInfo> answerOptions = new ArrayList<MicroClassAnswerOptionInfo>();
					JSONArray jsArray3 = jObject3.getJSONArray("OptionsList");
					for (int j = 0; j < jsArray3.length(); j++) {
						MicroClassAnswerOptionInfo answerOption = new MicroClassAnswerOptionInfo();
						JSONObject jObject4 = jsArray3.getJSONObject(j);
						answerOption.setOption_id(jObject4.getString("OPTION_ID"));
						answerOption.setOption_name(jObject4.getString("OPTION_NAME"));
						answerOption.setOption_order(jObject4.getString("OPTION_ORDER"));
						answerOption.setScore_num(jObject4.getString("SCORE_NUM"));
						// Every option starts unselected, so no answer is preselected when the
						// question is shown.
						answerOption.setSelected(false);
						answerOptions.add(answerOption);
					}
					topicInfo.setOptions(answerOptions);
					topicInfos.add(topicInfo);
				}
				mResult.setTopicInfos(topicInfos);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return mResult;

	}

	/**
	 * Parses GetMyCourseInfoResult into courses grouped by date. Each CourseDateList entry holds
	 * its own CDInfoList of course details.
	 */
	public MicroClassMyCourseResult getMyCourseResult(String url) {
		MicroClassMyCourseResult mResult = null;

		String result = initData(url);
		if (result != null) {
			JSONObject jsObject;
			mResult = new MicroClassMyCourseResult();
			try {
				jsObject = new JSONObject(result);

				JSONObject jObject2 = jsObject
						.getJSONObject("GetMyCourseInfoResult");
				mResult.setIsOk(jObject2.getString("IsOK"));
				mResult.setMsg(jObject2.getString("Msg"));
				// The date list is parsed only when IsOK is exactly the string "1". Any other
				// value returns the result with only IsOK and Msg set and no course dates
				// assigned.
				if ("1".equals(mResult.getIsOk())) {

					List<MicroClassMyCourseOfDate> list = new ArrayList<MicroClassMyCourseOfDate>();
					JSONArray jsonArray1 = jObject2
							.getJSONArray("CourseDateList");
					for (int i = 0; i < jsonArray1.length(); i++) {
						MicroClassMyCourseOfDate m = new MicroClassMyCourseOfDate();
						JSONObject jsObject2 = jsonArray1.getJSONObject(i);
						m.setCourse_date(jsObject2.getString("Course_Date"));

						List<MicroClassMyCourseDetail> details = new ArrayList<MicroClassMyCourseDetail>();
						JSONArray jsonArray2 = jsObject2
								.getJSONArray("CDInfoList");
						for (int j = 0; j < jsonArray2.length(); j++) {
							MicroClassMyCourseDetail det = new MicroClassMyCourseDetail();
							JSONObject jsObject3 = jsonArray2.getJSONObject(j);
							det.setAttendance_status(jsObject3
									.getString("ATTENDANCE_STATUS"));
							det.setCourseDetail(jsObject3
									.getString("COURSE_DETAIL_URL"));
							det.setCourseId(jsObject3.getString("COURSE_ID"));
							det.setCourseName(jsObject3.getString("COURSE_NAME"));
							det.setCourseLength(jsObject3.getString("COURSE_TIME"));
							det.setData_id(jsObject3.getString("DATA_ID"));
							det.setEdu_score(jsObject3.getString("EDU_SCORE"));
							det.setIs_leave(jsObject3.getString("IS_LEAVE"));
							det.setLeave_date(jsObject3.getString("LEAVE_DATE"));
							det.setLeave_time(jsObject3.getString("LEAVE_TIME"));
							det.setPic_url(jsObject3.getString("PIC_URL"));
							det.setSch_id(jsObject3.getString("SCH_ID"));
							det.setStudy_address(jsObject3.getString("STUDY_ADDRESS"));
							det.setStudy_hours(jsObject3.getString("STUDY_HOURS"));
							det.setStudy_time(jsObject3.getString("STUDY_TIME"));
							det.setCourseLecturer(jsObject3.getString("TEACHER_NAME"));
							det.setTest_lib_id(jsObject3.getString("TEST_LIB_ID"));
							// isNull is true both when the key is absent and when it maps to JSON
							// null. These four test fields are therefore optional and are left
							// unset in either case.
							if (!jsObject3.isNull("ONLINE_TEST_TIMES")) {
								det.setTest_limit_time(jsObject3.getString("ONLINE_TEST_TIMES"));
							}
							if (!jsObject3.isNull("PASS_SCORE")) {
								det.setPass_score(jsObject3.getString("PASS_SCORE"));
							}
							if (!jsObject3.isNull("TOPIC_NUM")) {
								det.setTopic_num(jsObject3.getString("TOPIC_NUM"));
							}
							if (!jsObject3.isNull("TEST_COMMENT")) {
								det.setTestComment(jsObject3.getString("TEST_COMMENT"));
								
							}
							// has() checks only that the key is present, unlike the isNull checks
							// above. A key that is present with a JSON null value still reaches
							// getString.
							if(jsObject3.has("SERIES_ID")){
								det.setSeries_id(jsObject3.getString("SERIES_ID"));
							}
							if(jsObject3.has("SERIES_NAME")){
								det.setSeries_name(jsObject3.getString("SERIES_NAME"));
							}
							
							details.add(det);

						}
						m.setCourseDetails(details);
						list.add(m);
					}
					mResult.setCourseOfDates(list);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return mResult;
	}

	/**
	 * Uses the same bean as getMicroMyVacate but reads only IsOK and Msg from InsertMyLeaveResult,
	 * so the bean's list is never set here.
	 */
	public MicroMyVacateBean getMicroMyCourseVacate(String url) {
		MicroMyVacateBean mResult = null;

		String result = initData(url);
		if (result != null) {
			mResult = new MicroMyVacateBean();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);

				JSONObject jObject2 = jsonObject
						.getJSONObject("InsertMyLeaveResult");
				mResult.setIsOk(jObject2.getString("IsOK"));
				mResult.setMsg(jObject2.getString("Msg"));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return mResult;

	}

	/**
	 * Parses GetMyCoursePlanResult into months. Each month carries its PlanDetailList courses.
	 */
	public MicroMyPlan getMicroMyPlan(String url) {
		MicroMyPlan mResult = null;

		String result = initData(url);
		if (result != null) {
			mResult = new MicroMyPlan();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);

				JSONObject jObject2 = jsonObject
						.getJSONObject("GetMyCoursePlanResult");
				mResult.setIsOk(jObject2.getString("IsOK"));
				mResult.setMsg(jObject2.getString("Msg"));

				List<MicroMyPlanList> list = new ArrayList<MicroMyPlanList>();
				JSONArray jsonArray1 = jObject2.getJSONArray("PlanMonthList");
				for (int i = 0; i < jsonArray1.length(); i++) {
					MicroMyPlanList m = new MicroMyPlanList();
					JSONObject jObject3 = jsonArray1.getJSONObject(i);
					m.setList(jObject3.getString("SUBJECT_NAME"));
					m.setMonth(jObject3.getString("YEAR_MONTH"));

					List<MicroMyPlanListItem> listItem = new ArrayList<MicroMyPlanListItem>();
					JSONArray jsonArray2 = jObject3.getJSONArray("PlanDetailList");
					for (int j = 0; j < jsonArray2.length(); j++) {
						MicroMyPlanListItem n = new MicroMyPlanListItem();
						JSONObject jObject4 = jsonArray2.getJSONObject(j);
						n.setId(jObject4.getString("COURSE_ID"));
						n.setName(jObject4.getString("COURSE_NAME"));
						n.setGrade(jObject4.getString("EDU_SCORE"));
						listItem.add(n);
					}
					m.setListItem(listItem);
					list.add(m);
				}
				mResult.setMonthList(list);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return mResult;
	}

	/**
	 * Reads only IsOK and Msg from DeleteMyCourseCollectResult. Callers must check for null when
	 * the response is null.
	 */
	public CommonResult deleteMyCollect(String url) {
		CommonResult cResult = null;

		String result = initData(url);
		if (result != null) {
			cResult = new CommonResult();
			try {
				JSONObject jObject = new JSONObject(result);
				JSONObject jObject2 = jObject
						.getJSONObject("DeleteMyCourseCollectResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return cResult;
	}

	/**
	 * Reads GetWorkYearsInfoResult. The three year values are kept as the strings the response
	 * holds.
	 */
	public SeniorityInfo getSeniorityInfo(String url) {
		SeniorityInfo seniorityInfo = null;

		String result = initData(url);
		if (result != null) {
			try {
				// The bean is created inside the try, but before the first call that can throw. A
				// parse failure therefore still returns a non-null, partly filled bean.
				seniorityInfo = new SeniorityInfo();
				JSONObject jsonObject = new JSONObject(result);
				JSONObject jsonObject2 = jsonObject
						.getJSONObject("GetWorkYearsInfoResult");
				seniorityInfo.setIsOk(jsonObject2.getString("IsOK"));
				seniorityInfo.setMsg(jsonObject2.getString("Msg"));
				seniorityInfo.setCumYears(jsonObject2.getString("CUM_YEARS"));
				seniorityInfo.setOuterYears(jsonObject2
						.getString("OUTER_YEARS"));
				seniorityInfo.setInfoxYears(jsonObject2
						.getString("INFOX_YEARS"));
				seniorityInfo.setDescTitle(jsonObject2.getString("DescTitle"));
				seniorityInfo.setDescURL(jsonObject2.getString("DescURL"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return seniorityInfo;
	}

	/**
	 * Parses GetMyCourseNoticeResult. The key ID fills the notice id, and NOTICE_DESC fills the
	 * notice content.
	 */
	public MicroNotificationResult getMicroNoticeInfoResult(String url) {
		MicroNotificationResult result1 = null;

		String result = initData(url);
		if (result != null) {

			result1 = new MicroNotificationResult();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				JSONObject jsonObject2 = jsonObject
						.getJSONObject("GetMyCourseNoticeResult");
				result1.setIsOk(jsonObject2.getString("IsOK"));
				result1.setMsg(jsonObject2.getString("Msg"));

				List<MicroNotificationInfo> micro_list = new ArrayList<MicroNotificationInfo>();

				JSONArray jsArray = jsonObject2.getJSONArray("MyNoticeList");
				for (int i = 0; i < jsArray.length(); i++) {
					MicroNotificationInfo microNotificationInfo = new MicroNotificationInfo();
					JSONObject object = jsArray.getJSONObject(i);
					microNotificationInfo.setIs_read(object.getString("IS_READ"));
					microNotificationInfo.setNotice_content(object.getString("NOTICE_DESC"));
					microNotificationInfo.setNotice_date(object.getString("NOTICE_DATE"));
					microNotificationInfo.setNotice_id(object.getString("ID"));
					microNotificationInfo.setNotice_time(object.getString("NOTICE_TIME"));
					microNotificationInfo.setNotice_type(object.getString("NOTICE_TYPE"));
					microNotificationInfo.setClass_name(object.getString("COURSE_NAME"));
					microNotificationInfo.setUrl(object.getString("LINK_URL"));
					microNotificationInfo.setSchId(object.getString("SCH_ID"));
					microNotificationInfo.setCourseId(object.getString("COURSE_ID"));
					micro_list.add(microNotificationInfo);

				}
				result1.setMicroNotificationInfo_list(micro_list);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return result1;
	}
	
	public CommonResult getVisitorLoginresult(String url){
		CommonResult result = null;
		String results = initData(url);
		// Unlike the other methods, an empty response string also returns null here instead of a
		// bean whose parsing failed.
		if(results != null && results.length() > 0){
			result = new CommonResult();
			try {
				JSONObject jsonObject = new JSONObject(results);
				JSONObject jObject2=jsonObject.getJSONObject("VisitorLoginResult");
				result.setIsOk(jObject2.getString("IsOK"));
				result.setMsg(jObject2.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public UserBaseInfoResult getVisitorInfo(String url){
		UserBaseInfoResult result = null;
		String results = initData(url);
		// An empty response string returns null, the same as a null response.
		if(results != null && results.length() > 0){
			result = new UserBaseInfoResult();
			try {
				JSONObject jsonObject = new JSONObject(results);
				JSONObject jObject2=jsonObject.getJSONObject("GetPersonalInformationResult");
				result.setIsOK(jObject2.getString("IsOK"));
				result.setMsg(jObject2.getString("Msg"));
				result.setEmpNo(jObject2.getString("UserNO"));
				result.setMobileTEL(jObject2.getString("Tel"));
				result.setBornDate(jObject2.getString("Birth"));
				result.setEmpName(jObject2.getString("Name"));
				result.setSex(jObject2.getString("Sex"));
				result.setUrlHeadImg(jObject2.getString("ImgUrl"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Parses GetCreditInfoResult into three lists: totals per year, credit details and targets per
	 * class type.
	 */
	public CreditQuery getMicroMyCredit(String url) {
		CreditQuery cResult = null;

		String result = initData(url);
		if (result != null) {
			JSONObject jObject;
			cResult = new CreditQuery();
			try {
				jObject = new JSONObject(result);
				JSONObject jObject2 = jObject
						.getJSONObject("GetCreditInfoResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));

				List<CreditQueryList> list = new ArrayList<CreditQueryList>();
				List<CreditTargetList> list1 = new ArrayList<CreditTargetList>();
				List<CreditTtlTime> list2 = new ArrayList<CreditTtlTime>();
				// All three arrays are fetched before any is parsed. If any of the three keys is
				// missing, no list is set, although IsOK and Msg already are.
				JSONArray jsonArray = jObject2.getJSONArray("CreditDetail");
				JSONArray jsonArray1 = jObject2.getJSONArray("CreditTarget");
				JSONArray jsonArray2 = jObject2.getJSONArray("CreditTTL");
				if (jsonArray2.length() != 0) {
					for (int i = 0; i < jsonArray2.length(); i++) {
						CreditTtlTime ctt = new CreditTtlTime();
						JSONObject jObject5 = jsonArray2.getJSONObject(i);
						ctt.setTtlScore(jObject5.getString("TTL_SCORE"));
						ctt.setYearDefine(jObject5.getString("YEAR_DEFINE"));
						list2.add(ctt);
					}
				}
				// Each list is stored as soon as its loop ends, so a failure in a later array
				// leaves the earlier lists set. The order is CreditTTL, then CreditDetail, then
				// CreditTarget.
				cResult.setCtt(list2);

				if (jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						CreditQueryList cq = new CreditQueryList();
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						cq.setCreditClass(jsonObject3.getString("STUDY_CLASS"));
						cq.setCreditType(jsonObject3.getString("CLASS_TYPE"));
						cq.setCreditCount(jsonObject3.getString("CREDIT_SCORE"));
						cq.setCreditTime(jsonObject3.getString("STUDY_DATE"));
						cq.setCreditYesOrNo(jsonObject3.getString("IS_TEACHER"));
						cq.setStudyHours(jsonObject3.getString("STUDY_HOURS"));

						list.add(cq);
					}
				}
				cResult.setList(list);

				if (jsonArray1.length() != 0) {
					for (int i = 0; i < jsonArray1.length(); i++) {
						CreditTargetList ct = new CreditTargetList();
						JSONObject jsonObject4 = jsonArray1.getJSONObject(i);
						ct.setClassType(jsonObject4.getString("CLASS_TYPE"));
						ct.setPlanScore(jsonObject4.getString("PLAN_SCORE"));
						ct.setActualScore(jsonObject4
								.getString("ACTUAL_SCORE"));
						ct.setIsTtl(jsonObject4.getString("IS_TTL"));
						// JSON keys are case sensitive, so "min_score" and "Achieve_rate" must
						// match this mixed casing exactly.
						ct.setMinScore(jsonObject4.getString("min_score"));
						ct.setAchieveRate(jsonObject4
								.getString("Achieve_rate"));
						list1.add(ct);
					}
				}
				cResult.setList1(list1);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return cResult;

	}
	

	/**
	 * Parses the service responses used by the portal screens. Most methods follow one contract: they
	 * return null when initData yields null. Otherwise they return an object that is created before
	 * parsing, so a parse failure returns it with only the fields read before the failing key set.
	 */
    /**
     * 获取支持TDK项目报名队伍列表
     */
    public TDKScoreHome getScoreHomeList(String urlapk) {
        // Stays null only when initData returns null; a malformed body still returns a partly
        // filled object.
        TDKScoreHome tdkScoreHomeList = null;
        String jsonData = initData(urlapk);
        if (jsonData != null) {
            tdkScoreHomeList = new TDKScoreHome();
            // This method catches Exception rather than only JSONException, so any runtime failure
            // inside the parse is swallowed too.
            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("GetScoreListResult");

                tdkScoreHomeList.setIsOk(obj.getString("IsOK"));
                tdkScoreHomeList.setMsg(obj.getString("Msg"));
                tdkScoreHomeList.setTitlePicUrl(obj.getString("TitlePicURL"));

                List<TDKScoreHomeList> list = new ArrayList<TDKScoreHomeList>();
                // getJSONArray throws if "ScoreItem" is missing. The list is then never attached,
                // while IsOk, Msg and TitlePicUrl are already set.
                JSONArray ScoreListArray = obj.getJSONArray("ScoreItem");

                for (int i = 0; i < ScoreListArray.length(); i++) {
                    TDKScoreHomeList item = new TDKScoreHomeList();

                    JSONObject Obj = ScoreListArray.getJSONObject(i);

                    item.setTeamId(Obj.getString("Team_ID"));
                    item.setPicUrl(Obj.getString("Pic_URL"));
                    item.setReportTitle(Obj.getString("Report_Title"));
                    item.setDeclare(Obj.getString("Declare"));
                    item.setScoreStatus(Obj.getString("Score_Status"));
                    item.setCurrentScores(Obj.getString("Current_Scores"));
                    list.add(item);
                }

                // The list is attached only after every item parses, so one bad entry leaves the
                // list unset instead of partial.
                tdkScoreHomeList.setList(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return tdkScoreHomeList;
    }

    /**
     * 获取评分详情
     */
    public TDKScoreDetail getScoreDetail(String urlapk) {
        TDKScoreDetail tdkScoreDetail = null;
        String jsonData = initData(urlapk);
        if (jsonData != null) {
            tdkScoreDetail = new TDKScoreDetail();
            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("GetScoreDetailResult");

                tdkScoreDetail.setIsOk(obj.getString("IsOK"));
                tdkScoreDetail.setMsg(obj.getString("Msg"));

                tdkScoreDetail.setReportTitle(obj.getString("Report_Title"));
                tdkScoreDetail.setReporter(obj.getString("Reporter"));
                tdkScoreDetail.setPicUrl(obj.getString("Pic_URL"));
                tdkScoreDetail.setFloor(obj.getString("Floor"));
                tdkScoreDetail.setChuName(obj.getString("Chu_Name"));
                tdkScoreDetail.setPartOneScore(obj.getString("PartOneScore"));
                tdkScoreDetail.setPartOneUrl(obj.getString("PartOneURL"));

                List<TDKScoreDetailList> list = new ArrayList<TDKScoreDetailList>();
                // The detail rows come from the "PartOne" array; any other parts of the response
                // are not read here.
                JSONArray ScoreListArray = obj.getJSONArray("PartOne");

                for (int i = 0; i < ScoreListArray.length(); i++) {
                    TDKScoreDetailList item = new TDKScoreDetailList();

                    JSONObject Obj = ScoreListArray.getJSONObject(i);

                    item.setTypeName(Obj.getString("TypeName"));
                    item.setBaseValue(Obj.getString("BaseValue"));
                    item.setGoalValue(Obj.getString("GoalValue"));
                    item.setActualValue(Obj.getString("ActualValue"));
                    list.add(item);
                }

                tdkScoreDetail.setList(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tdkScoreDetail;
    }

    /**
     * Submitting a score reuses TDKScoreHome, but only IsOk and Msg are ever filled.
     */
    public TDKScoreHome getScoreSubmitResult(String urlapk) {
        TDKScoreHome rcode = null;
        String jsonData = initData(urlapk);
        if (jsonData != null) {
            rcode = new TDKScoreHome();

            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("SubmitScoreResult");

                rcode.setIsOk(obj.getString("IsOK"));
                rcode.setMsg(obj.getString("Msg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rcode;
    }

    // 定义方法得到投票
    public VoteInfo getVotesInfo(String urlapk) {
        String jsonData = initData(urlapk);
        VoteInfo voteInfo = null;
        if (jsonData != null) {
            voteInfo = new VoteInfo();
            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("GetVoteListResult");
                voteInfo.setIsOk(obj.getString("IsOK"));
                voteInfo.setMsg(obj.getString("Msg"));
                voteInfo.setPicUrl(obj.getString("TitlePic"));

                List<VoteItemDetailInfo> itemInfoList = new ArrayList<VoteItemDetailInfo>();
                JSONArray teamsArray = obj.getJSONArray("VoteItem");
                VoteItemDetailInfo itemInfo;
                for (int i = 0; i < teamsArray.length(); i++) {
                    itemInfo = new VoteItemDetailInfo();
                    JSONObject teamObject = teamsArray.getJSONObject(i);
                    itemInfo.setTeam_id(teamObject.getString("Team_ID"));
                    itemInfo.setTeam_head(teamObject.getString("Pic_URL"));
                    itemInfo.setTeam_name(teamObject.getString("Team_Name"));
                    itemInfo.setTeam_slogan(teamObject.getString("Declare"));
                    itemInfo.setVote_num(teamObject.getString("Vote_Num"));
                    itemInfo.setVote_rate(teamObject.getString("Vote_Rate"));
                    itemInfo.setIs_voted(teamObject.getString("Is_Vote"));
                    itemInfoList.add(itemInfo);
                }
                voteInfo.setItemInfo(itemInfoList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return voteInfo;
    }

    /**
     * Builds a grid menu entry rather than a status object. IsOK and Msg are carried in ExtraName
     * and ExtraValue.
     */
    public GridViewItemInfo getOnlineShopping(String urlapk) {
        String jsonData = initData(urlapk);
        GridViewItemInfo version = null;

        if (jsonData != null) {
            version = new GridViewItemInfo();
            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("GetECURLNewResult");
                version.setExtraName(obj.getString("IsOK"));
                version.setExtraValue(obj.getString("Msg"));
                // The menu name is a fixed label, not read from the response.
                version.setMenuName("口袋购");
                version.setWebURL(obj.getString("PAGE_URL"));
                // Flag is always 1 for entries built from these URL responses.
                version.setFlag(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return version;
    }

    /**
     * Same shape as getOnlineShopping, read from a different result key with a different fixed
     * label.
     */
    public GridViewItemInfo getYfs(String url) {
        String jsonData = initData(url);
        GridViewItemInfo version = null;

        if (jsonData != null) {
            version = new GridViewItemInfo();
            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("GetYFS_URLResult");
                version.setExtraName(obj.getString("IsOK"));
                version.setExtraValue(obj.getString("Msg"));
                version.setMenuName("易丰收");
                version.setWebURL(obj.getString("PAGE_URL"));
                version.setFlag(1);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return version;
    }

    /**
     * Reads monthly totals plus one calendar entry per day from "Calendar".
     */
    public ToDayQuery getTodayQuery(String urlapk) {
        ToDayQuery todayQuery = null;
        String jsonData = initData(urlapk);
        if (jsonData != null) {
            todayQuery = new ToDayQuery();
            try {
                JSONObject rootObject = new JSONObject(jsonData);

                JSONObject obj = rootObject.getJSONObject("QueryToDayHoursResult");

                todayQuery.setIsOk(obj.getString("IsOK"));
                todayQuery.setMsg(obj.getString("Msg"));
                todayQuery.setmAttendHours(obj.getString("MAttendHours"));
                todayQuery.setmHoursRate(obj.getString("MHoursRate"));
                todayQuery.setmLeaveHours(obj.getString("MLeaveHours"));
                todayQuery.setmOTHours(obj.getString("MOTHours"));
                todayQuery.setmTDHours(obj.getString("MTDHours"));

                List<ToDayQueryList> list = new ArrayList<ToDayQueryList>();
                JSONArray ScoreListArray = obj.getJSONArray("Calendar");

                for (int i = 0; i < ScoreListArray.length(); i++) {
                    ToDayQueryList item = new ToDayQueryList();

                    JSONObject Obj = ScoreListArray.getJSONObject(i);

                    item.setAttendHours(Obj.getString("AttendHours"));
                    item.setToDayHours(Obj.getString("ToDayHours"));
                    item.setWorkDate(Obj.getString("WorkDate"));
                    list.add(item);
                }

                todayQuery.setCalendarList(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return todayQuery;
    }


    public CommonResult getTodayOrWeb(String urlapk) {
        CommonResult responDY = null;
        String jsonData = initData(urlapk);
        if (jsonData != null) {
            responDY = new CommonResult();
            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("RecordWorkHoursResult");

                responDY.setIsOk(obj.getString("IsOK"));
                responDY.setMsg(obj.getString("Msg"));
                responDY.setNextAction(obj.getString("NextAction"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return responDY;
    }

    /**
     * Reuses ToDayQuery and ToDayQueryList for daily task content. The three item fields hold
     * values unrelated to their names.
     */
    public ToDayQuery getTodayQueryEveryDay(String urlapk) {
        ToDayQuery todayQuery = null;
        String jsonData = initData(urlapk);
        if (jsonData != null) {
            todayQuery = new ToDayQuery();
            try {
                JSONObject rootObject = new JSONObject(jsonData);

                JSONObject obj = rootObject.getJSONObject("QueryToDayContentResult");

                todayQuery.setIsOk(obj.getString("IsOK"));
                todayQuery.setMsg(obj.getString("Msg"));

                List<ToDayQueryList> list = new ArrayList<ToDayQueryList>();
                JSONArray ScoreListArray = obj.getJSONArray("ContentList");

                for (int i = 0; i < ScoreListArray.length(); i++) {
                    ToDayQueryList item = new ToDayQueryList();

                    JSONObject Obj = ScoreListArray.getJSONObject(i);

                    // DTaskName goes into AttendHours, DWorkHours into ToDayHours, and
                    // DWorkContent into WorkDate; readers of this list must use that mapping.
                    item.setAttendHours(Obj.getString("DTaskName"));
                    item.setToDayHours(Obj.getString("DWorkHours"));
                    item.setWorkDate(Obj.getString("DWorkContent"));
                    list.add(item);
                }

                todayQuery.setCalendarList(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return todayQuery;
    }

    public ToDayEveryDay getTodayType(String urlapk) {
        ToDayEveryDay listToDay = null;
        String jsonData = initData(urlapk);
        if (jsonData != null) {
            listToDay = new ToDayEveryDay();
            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("GetChildTaskTypeResult");
                listToDay.setIsOk(obj.getString("IsOK"));
                listToDay.setMsg(obj.getString("Msg"));

                List<ToDayEveryDayList> list = new ArrayList<ToDayEveryDayList>();
                // The array key is lowercase "basecode", unlike the other keys in this response.
                JSONArray ScoreListArray = obj.getJSONArray("basecode");

                for (int i = 0; i < ScoreListArray.length(); i++) {
                    ToDayEveryDayList item = new ToDayEveryDayList();
                    JSONObject Obj = ScoreListArray.getJSONObject(i);
                    item.setText(Obj.getString("Text"));
                    item.setValue(Obj.getString("Value"));
                    list.add(item);
                }
                listToDay.setList(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return listToDay;
    }

    // Escapes a value for the inner JSON text and again for the outer "input" string it is embedded in.
    private static String escapeInputValue(String value) {
        String inner = JSONObject.quote(String.valueOf(value));
        // Drop the surrounding quotes so the inner text can be quoted a second time.
        inner = inner.substring(1, inner.length() - 1);
        String outer = JSONObject.quote(inner);
        return outer.substring(1, outer.length() - 1);
    }

    /**
     * Returns null only when the response is empty or parsing fails before the list exists. A
     * failure partway through returns the items parsed so far.
     */
    public List<ToDayHomeList> getToDayHomeList(String emp, String startTime,
                                                String endTime) {
        List<ToDayHomeList> list = null;
        try {
            // The body is an object whose "input" field is a string holding a second JSON object.
            // Every quote inside it is therefore escaped as \\\", and every value goes through
            // escapeInputValue.
            String postStr = "{\"input\":\"{\\\"actionname\\\":\\\"SelectMyTasks_IDPBGMobile\\\",\\\"@RemotingServiceName\\\":\\\"ToDay\\\","
                    + "\\\"V2\\\":\\\"V2\\\",\\\"userName\\\":\\\""
                    + escapeInputValue(emp)
                    + "\\\",\\\"expectFinishDtFrom\\\":\\\""
                    + escapeInputValue(startTime)
                    + "\\\",\\\"expectFinishDtTo\\\":\\\"" + escapeInputValue(endTime) + "\\\"}\"}";

            // All three ToDay actions are posted to the same TODAY_HOME_LIST endpoint; the
            // actionname field inside "input" selects the operation.
            String json = new HttpClientUtil().postRequest2(
                    new UrlUtil().TODAY_HOME_LIST, postStr);
            if (!TextUtils.isEmpty(json)) {
                list = new ArrayList<ToDayHomeList>();
                // The "d" field is a string that holds a JSON array, so it is parsed a second time
                // below.
                String res = new JSONObject(json).getString("d");
                // Line breaks and every space are stripped before parsing. Spaces inside values
                // such as subject or taskDesc are removed as well.
                res = res.replace("\r", "");
                res = res.replace("\n", "");
                res = res.replace(" ", "");
                JSONArray array = new JSONArray(res);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemo = array.getJSONObject(i);
                    ToDayHomeList item = new ToDayHomeList();
                    item.setSysID(itemo.getString("sysID"));
                    item.setTaskNo(itemo.getString("taskNo"));
                    item.setSubject(itemo.getString("subject"));
                    item.setStatusCode(itemo.getString("statusCode"));
                    item.setStatus(itemo.getString("status"));
                    item.setOriginNo(itemo.getString("originNo"));
                    item.setOriginDesc(itemo.getString("originDesc"));
                    item.setTaskTypeCode(itemo.getString("taskTypeCode"));
                    item.setTaskType(itemo.getString("taskType"));
                    item.setTaskDesc(itemo.getString("taskDesc"));
                    item.setCategoryCode(itemo.getString("categoryCode"));
                    item.setWorkType(itemo.getString("workType"));
                    item.setCategory(itemo.getString("category"));
                    item.setComplexityCode(itemo.getString("complexityCode"));
                    item.setComplexity(itemo.getString("complexity"));
                    item.setExpectStartDt(itemo.getString("expectStartDt"));
                    item.setExpectFinishDt(itemo.getString("expectFinishDt"));
                    item.setExpectHours(itemo.getString("expectHours"));
                    item.setEstimateHours(itemo.getString("estimateHours"));
                    item.setActualFinishDt(itemo.getString("actualFinishDt"));
                    item.setOwnerPersonNo(itemo.getString("ownerPersonNo"));
                    item.setTakenDt(itemo.getString("takenDt"));
                    item.setPriorityCode(itemo.getString("priorityCode"));
                    item.setPriority(itemo.getString("priority"));
                    item.setDuration(itemo.getString("duration"));
                    item.setOverDue(itemo.getString("overDue"));
                    item.setPreAssignPoints(itemo.getString("preAssignPoints"));
                    item.setActualAssignPoints(itemo.getString("actualAssignPoints"));
                    item.setTotalWorkingHours(itemo.getString("totalWorkingHours"));
                    item.setAllowClose(itemo.getString("allowClose"));
                    item.setAllowViewWorkLog(itemo.getString("allowViewWorkLog"));
                    item.setAllowViewTaskLog(itemo.getString("allowViewTaskLog"));
                    // The sort key is the expected start date, not the finish date used in the
                    // request filter.
                    item.setOrderBy(itemo.getString("expectStartDt"));// 根据指定日期排序
                    list.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * On an empty response this returns null. On success IsOk is "1" when Result equals "SUCCESS",
     * and "0" otherwise.
     */
    public CommonResult getSubmitResult(String emp, String hour, String note,
                                        String date, String workingRefNo1, String workingRefNo2) {
        CommonResult result = null;
        try {
            // The values use the same double escaping as getToDayHomeList, since they sit inside
            // the "input" string.
            String postStr = "{\"input\":\"{\\\"actionname\\\":\\\"CreateWorkLog_IDPBGMobile\\\","
                    + "\\\"@RemotingServiceName\\\":\\\"ToDay\\\",\\\"V2\\\":\\\"V2\\\""
                    + ",\\\"empID\\\":\\\""
                    + escapeInputValue(emp)
                    + "\\\",\\\"workingHours\\\":\\\""
                    + escapeInputValue(hour)
                    + "\\\",\\\"workingContents\\\":\\\""
                    + escapeInputValue(note)
                    + "\\\",\\\"workingDate\\\":\\\""
                    + escapeInputValue(date)
                    + "\\\",\\\"workingRefNo1\\\":\\\""
                    + escapeInputValue(workingRefNo1)
                    + "\\\",\\\"workingRefNo2\\\":\\\""
                    + escapeInputValue(workingRefNo2)
                    + "\\\"}\"}";

            String json = new HttpClientUtil().postRequest2(
                    new UrlUtil().TODAY_HOME_LIST, postStr);
            if (!TextUtils.isEmpty(json)) {
                result = new CommonResult();
                String res = new JSONObject(json).getString("d");
                res = res.replace("\r", "");
                res = res.replace("\n", "");
                res = res.replace(" ", "");
                JSONArray array = new JSONArray(res);
                for (int i = 0; i < array.length(); i++) {
                    // The Result is read from the element at index 0 on every pass, so only the
                    // first array element decides IsOk.
                    String code = array.getJSONObject(0)
                            .getString("Result");
                    if (code.equals("SUCCESS")) {
                        result.setIsOk("1");
                    } else {
                        result.setIsOk("0");
                    }
                }

            }
        } catch (Exception e) {
            result.setIsOk("0");
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Success is signalled by an empty "d". Any other text in "d" is treated as a failure and
     * returned as Msg.
     */
    public CommonResult getToDayOver(String sysId, String reson,
                                     String closeTypeCode, String emp) {
        CommonResult result = null;
        try {
            String postStr = "{\"input\":\"{\\\"actionname\\\":\\\"UpdateTaskFinished\\\","
                    + "\\\"@RemotingServiceName\\\":\\\"ToDay\\\",\\\"V2\\\":\\\"V2\\\""
                    + ",\\\"taskSysID\\\":\\\""
                    + escapeInputValue(sysId)
                    + "\\\",\\\"comment\\\":\\\""
                    + escapeInputValue(reson)
                    + "\\\",\\\"closeTypeCode\\\":\\\""
                    + escapeInputValue(closeTypeCode)
                    + "\\\",\\\"UserName\\\":\\\""
                    + escapeInputValue(emp)
                    + "\\\",\\\"_culture\\\":\\\"zh-TW\\\"}\"}";
            String json = new HttpClientUtil().postRequest2(
                    new UrlUtil().TODAY_HOME_LIST, postStr);
            if (!TextUtils.isEmpty(json)) {
                result = new CommonResult();
                String res = new JSONObject(json).getString("d");
                // An empty string means the task was closed; any returned text is kept as the
                // message.
                if (res.equals("")) {
                    result.setIsOk("1");
                    result.setMsg("");
                } else {
                    result.setIsOk("0");
                    result.setMsg(res);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Besides the status fields, this collects the key/value pairs under "KeyList" in response
     * order; duplicate keys are kept.
     */
    public MyInfos getMyInfos(String urlapk){
        MyInfos version = null;
        String jsonData = initData(urlapk);
        if (jsonData != null) {
            version = new MyInfos();
            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("GetMyBaseInfoResult");

                version.setIsOk(obj.getString("IsOK"));
                version.setMsg(obj.getString("Msg"));

                version.setIs_sign(obj.getString("Is_Sign"));
                version.setAccountNo(obj.getString("Account_No"));
                version.setSignDays(obj.getString("Sign_Days"));
                version.setSign_days_count(obj.getString("Sign_Days_Cnt"));

                List<MyInfoKeyList> keyList = new ArrayList<MyInfoKeyList>();

                JSONArray arr = obj.getJSONArray("KeyList");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject key_obj = arr.getJSONObject(i);
                    MyInfoKeyList info = new MyInfoKeyList();
                    info.setKey(key_obj.getString("key"));
                    info.setValue(key_obj.getString("value"));
                    keyList.add(info);
                }
                version.setList(keyList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return version;
    }

    /**
     * Sent as form parameters through postRequest, not as the nested JSON string used by the ToDay
     * calls.
     */
    public CommonResult uploadIDCard(String mode, String accountId, String empId,
                                     String phone, Bitmap front, Bitmap back) {
        CommonResult result = null;

        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("SUBMIT_TYPE", mode);
            params.put("ACCOUNT_ID", accountId);
            // Only the employee id and phone go through AppUtil.getStrByAES; mode and account id
            // are sent as given.
            params.put("EMP_ID", AppUtil.getStrByAES(empId));
            params.put("EMP_Phone", AppUtil.getStrByAES(phone));
            // Both images are sent as Base64-encoded JPEG. Because Exception is caught below, a
            // failure while encoding them returns null.
            params.put("IMAGE_FRONT",
                    AppUtil.enCodeBase64BitmapByJPEG(front));
            params.put("IMAGE_BACK",
                    AppUtil.enCodeBase64BitmapByJPEG(back));

            String json = new HttpClientUtil().postRequest(
                    new UrlUtil().UPLOAD_IDCARD, params);
            if (!TextUtils.isEmpty(json)) {
                result = new CommonResult();
                JSONObject obj = new JSONObject(json)
                        .getJSONObject("IdentityAppealResult");
                result.setIsOk(obj.getString("IsOK"));
                result.setMsg(obj.getString("Msg"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public CommonResult getGiftPrizeResult(String urlApk) {
        String json = initData(urlApk);

        CommonResult result = null;
        // Uses TextUtils.isEmpty rather than a null check, so an empty response returns null here
        // instead of an unfilled object.
        if (!TextUtils.isEmpty(json)) {
            result = new CommonResult();
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject result_obj = obj.getJSONObject("GetDrawGiftResult");
                result.setIsOk(result_obj.getString("IsOK"));
                result.setMsg(result_obj.getString("Msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取新的首页菜单显示信息
     */
    public NeedRefreshMenuResult getNeedRefreshMenuResult(String urlapk) {
        // Reads the menu refresh flag and icon path, both kept as strings exactly as the service
        // returns them.
        NeedRefreshMenuResult version = null;
        String jsonData = initData(urlapk);
        if (jsonData != null) {
            version = new NeedRefreshMenuResult();
            try {
                JSONObject rootObject = new JSONObject(jsonData);
                JSONObject obj = rootObject.getJSONObject("GetMenuRefreshFlag2Result");
                version.setIsOk(obj.getString("IsOK"));
                version.setMsg(obj.getString("Msg"));
                version.setIconPath(obj.getString("IconPath"));
                version.setRefreshFlag(obj.getString("RefreshFlag"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return version;
    }

	/**
	 * Turns server JSON replies into result beans. Each reader returns null when initData yields null.
	 * Once the bean exists, a JSONException during parsing is only logged. The bean is then returned
	 * holding just the fields set before the failing key, so a non-null result does not mean every
	 * field was read. Every key read with getString, getJSONObject or getJSONArray must be present, or
	 * parsing stops at that key.
	 */
	//获取app的菜单栏目
	public  MenuGuideList getMenuResult(String url) {
		MenuGuideList  menuGuideList = null;
		String data = initData(url);
		if (data != null) {
			menuGuideList = new MenuGuideList();
			try {
				JSONObject mainJson = new JSONObject(data);
				JSONObject jsonObject = mainJson.getJSONObject("GetMenuListResult");
				menuGuideList.setIsOk(jsonObject.getString("IsOK"));
				menuGuideList.setMsg(jsonObject.getString("Msg"));

				//多语言主标题资源
				JSONArray custArray = jsonObject.getJSONArray("Cust");
				List<Map<String,String[]>> cust = new ArrayList<>();
				for(int i=0;i<custArray.length();i++){
					JSONObject custObj = custArray.getJSONObject(i);
					if(custObj.getString("Catg").equals("M")){
						Map<String, String[]> custValue = new HashMap<>();
						custValue.put("Key", new String[]{custObj.getString("Key")});
						JSONArray languageArray = custObj.getJSONArray("List");
						String languages[] = new String[languageArray.length()];
						for(int j=0;j<languageArray.length();j++){
							languages[j] = languageArray.getString(j);
						}
						custValue.put("List",languages);
						cust.add(custValue);
					}
				}
				JSONArray groupJsonArray = jsonObject.getJSONArray("Group");
				List<TMenuGroup> list0 = new ArrayList<>();
				for (int s = 0; s < groupJsonArray.length(); s++) {
					JSONObject jsonObjects = groupJsonArray.getJSONObject(s);
					TMenuGroup groupLs = new TMenuGroup();
					groupLs.setGroupTitle(jsonObjects.getString("GroupTitle"));
					groupLs.setGroupID(jsonObjects.getString("GroupID"));
					groupLs.setGroupHoriNum(jsonObjects.getString("GroupHoriNum"));
					groupLs.setGroupName(jsonObjects.getString("GroupName"));
					groupLs.setGroupType(jsonObjects.getString("GroupType"));
					groupLs.setGroupAddID(jsonObjects.getString("GroupAddId"));
					groupLs.setMenuIcon(jsonObjects.getString("MenuIcon"));
					groupLs.setMenuID(jsonObjects.getString("MenuID"));
					list0.add(groupLs);
				}
				// Each list is set on the bean as soon as it is built. A failure in a later
				// section therefore still returns the earlier lists.
				menuGuideList.setGroupList(list0);

				JSONArray jsonArray = jsonObject.getJSONArray("Menu");
				List<TMenuGuide> list = new ArrayList<>();
				for (int i = 0; i < jsonArray.length(); i++) {
					TMenuGuide tempMenu = new TMenuGuide();
					JSONObject tempObj = jsonArray.getJSONObject(i);
					tempMenu.setMenuID(tempObj.getString("MenuID"));
					tempMenu.setClassName(tempObj.getString("AndroidClassName"));
					tempMenu.setGroupID(tempObj.getString("GroupID"));
					tempMenu.setIconName(tempObj.getString("IconName"));
					tempMenu.setMenuName(tempObj.getString("MenuName"));
					String orderU = tempObj.getString("MenuOrder");
					// An empty or null MenuOrder leaves the item's order unset rather than
					// failing. A non-numeric value still throws NumberFormatException to the
					// caller.
					if(!TextUtils.isEmpty(orderU)&&orderU!=null)
						tempMenu.setMenuOrder(Integer.valueOf(orderU));
					tempMenu.setMenuState(tempObj.getString("MenuState"));
					tempMenu.setMenuType(tempObj.getString("MenuType"));
					tempMenu.setMenuPID(tempObj.getString("ParentMenuID"));
					tempMenu.setWebURL(tempObj.getString("WebURL"));
					tempMenu.setIsValidate(tempObj.getString("IsValidate"));
					tempMenu.setNewPath(tempObj.getString("NewPath"));
					tempMenu.setHotPath(tempObj.getString("HotPath"));
					tempMenu.setIsShow(tempObj.getString("IsShow"));
					tempMenu.setMyMenu(tempObj.getString("MyMenu"));
					tempMenu.setGroupAddId(tempObj.getString("GroupAddId"));
					String myOrderU = tempObj.getString("MyOrder");
					// MyOrder follows the same rule: empty leaves it unset, non-numeric throws.
					if(!TextUtils.isEmpty(myOrderU)&&myOrderU!=null)
						tempMenu.setMyOrder(Integer.valueOf(myOrderU));
					list.add(tempMenu);
				}
				menuGuideList.setMenuList(list);
				JSONArray jArray = jsonObject.getJSONArray("TabBar");
				List<TMenuTabBar> lists = new ArrayList<>();
				for(int i=0;i<jArray.length();i++){
					JSONObject tabObj = jArray.getJSONObject(i);
					TMenuTabBar mTabBar = new TMenuTabBar();
					mTabBar.setClassName(tabObj.getString("AndroidClassName"));
					mTabBar.setIconName(tabObj.getString("TabBarImage"));
					mTabBar.setMenuID(tabObj.getString("MenuID"));
					// Unlike menu items, tab entries have no empty check on MenuOrder. Every tab
					// must carry a numeric order, or NumberFormatException leaves this method.
					mTabBar.setMenuOrder(Integer.valueOf(tabObj.getString("MenuOrder")));
					mTabBar.setMenuPID(tabObj.getString("GroupID"));
					mTabBar.setTabBarTitle(tabObj.getString("TabBarTitle"));
					mTabBar.setTitle(tabObj.getString("NavigationTitle"));
					mTabBar.setWebURL(tabObj.getString("WebURL"));
					lists.add(mTabBar);
				}
				menuGuideList.setMenuTabBars(lists);
				menuGuideList.setRefreshCode(jsonObject.getString("RefreshCode"));
				return menuGuideList;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return menuGuideList;

	}

	//获取邀请二维码及规则信息
	public InviteInfo getInviteInfo(String url) {
		InviteInfo result = null;
		String data = initData(url);
		if (data != null) {
			result = new InviteInfo();
			try {
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GetInviteInfoResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				result.setImgurl(jsonObject.getString("ImgURL"));
				// The invite QR content comes from QRCode, and InviteQty is kept as a string.
				result.setInvite_qrcode_str(jsonObject.getString("QRCode"));
				result.setInvited_success_num(jsonObject.getString("InviteQty"));

				List<InvitePrizeRuleInfo> rule_list = new ArrayList<InvitePrizeRuleInfo>();
				JSONArray jsonIPR = jsonObject.getJSONArray("IPRList");
				for (int i = 0; i < jsonIPR.length(); i++) {
					InvitePrizeRuleInfo rule_tmp = new InvitePrizeRuleInfo();
					JSONObject tmpObj = jsonIPR.getJSONObject(i);
					// InviteCnt, PrizeCnt and Prize fill the rule's standard, number and type in
					// that order.
					rule_tmp.setRule_prize_standard(tmpObj.getString("InviteCnt"));
					rule_tmp.setRule_prize_number(tmpObj.getString("PrizeCnt"));
					rule_tmp.setRule_prize_type(tmpObj.getString("Prize"));
					rule_list.add(rule_tmp);
				}
				result.setRuleInfo(rule_list);
				return result;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	//扫码登陆
	public CommonResult getQrCode(String url) {
		CommonResult commonResult = null;
		String data = initData(url);
		if (data != null) {
			try {
				// The bean is created before the body is parsed. A malformed body therefore still
				// returns a non-null bean with no fields set, and the other readers below behave
				// the same way.
				commonResult = new CommonResult();
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GetQRCodeResult");
				commonResult.setIsOk(jsonObject.getString("IsOK"));
				// This reply has no Msg field. The Msg slot carries the QR code string, and Pro1,
				// Pro2 and Pro3 carry DEPT, EMPStatus and Warning, so readers of this result must
				// use that mapping.
				commonResult.setMsg(jsonObject.getString("QRCode"));
				commonResult.setNextAction(jsonObject.getString("NextAction"));
				commonResult.setPro1(jsonObject.getString("DEPT"));
				commonResult.setPro2(jsonObject.getString("EMPStatus"));
				commonResult.setPro3(jsonObject.getString("Warning"));
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
			}
		}
		return commonResult;
	}

	//二维码扫描登陆
	public QrcodeScanResult getVerifyQrCode(String url) {
		QrcodeScanResult qrcodeScanResult = null;
		String data = initData(url);
		if (data != null) {
			try {
				qrcodeScanResult = new QrcodeScanResult();
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("VerifyQRCodeResult");
				qrcodeScanResult.setIsOk(jsonObject.getString("IsOK"));
				qrcodeScanResult.setMsg(jsonObject.getString("Msg"));
				qrcodeScanResult.setUserName(jsonObject.getString("UserName"));
				qrcodeScanResult.setUserNo(jsonObject.getString("UserNO"));
				// RoleID is stored as the role without conversion.
				qrcodeScanResult.setRole(jsonObject.getString("RoleID"));
				qrcodeScanResult.setNextAction(jsonObject.getString("NextAction"));
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
			}
		}
		return qrcodeScanResult;
	}
	
	//获取首页抢屏接口获取的数据
	public HomeUsurpScreenResult getUsurpScreenResult(String url) {
		String data = initData(url);
		HomeUsurpScreenResult homeUsurpScreenResult = null;
		if (data != null) {
			// Both AdList and FuncList must be present. An empty array gives an empty list, not
			// null.
			homeUsurpScreenResult = new HomeUsurpScreenResult();
			try {
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GetScreenListResult");
				homeUsurpScreenResult.setIsOk(jsonObject.getString("IsOK"));
				homeUsurpScreenResult.setMsg(jsonObject.getString("Msg"));
				List<AdList> adListResultList = new ArrayList<AdList>();
				JSONArray jsonArray = jsonObject.getJSONArray("AdList");
				for (int i = 0; i < jsonArray.length(); i++) {
					AdList adListResult = new AdList();
					JSONObject object = jsonArray.getJSONObject(i);
					adListResult.setDuration(object.getString("Duration"));
					adListResult.setUrl(object.getString("URL"));
					adListResultList.add(adListResult);
				}
				homeUsurpScreenResult.setAdList(adListResultList);
				List<FuncList> funcListResultList = new ArrayList<FuncList>();
				JSONArray funcArray = jsonObject.getJSONArray("FuncList");
				for (int k = 0; k < funcArray.length(); k++) {
					FuncList funcListResult = new FuncList();
					JSONObject object = funcArray.getJSONObject(k);
					funcListResult.setModuleId(object.getString("ModuleID"));
					funcListResult.setUrl(object.getString("URL"));
					funcListResultList.add(funcListResult);
				}
				homeUsurpScreenResult.setFuncList(funcListResultList);
				return homeUsurpScreenResult;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return homeUsurpScreenResult;
	}

	//获取服务热线
	public ServicePhone getServicePhone(String url){
		ServicePhone servicePhone = null;
		String data = initData(url);
		if(data != null){
			servicePhone = new ServicePhone();
			try {
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GetServerPhoneResult");
				servicePhone.setIsOk(jsonObject.getString("IsOK"));
				servicePhone.setMsg(jsonObject.getString("Msg"));
				servicePhone.setPhone(jsonObject.getString("Phone"));
				servicePhone.setWorkTime(jsonObject.getString("WorkTime"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return servicePhone;
	}

	//上传头像
	public CommonResult uploadHeadImg(String userno, Bitmap bitmap){
		CommonResult mCommonResult = null;
		try {
			// An empty user number skips the request and returns null. The catch takes any
			// Exception, so a failure in encoding, the POST or parsing also yields null. A reply
			// missing Msg yields a bean with only IsOk set.
			if (!TextUtils.isEmpty(userno)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("UserNO", AppUtil.getStrByAES(userno));
				params.put("Photo", AppUtil.enCodeBase64BitmapByJPEG(bitmap));
				UrlUtil urlU = new UrlUtil();
				HttpClientUtil hcu = new HttpClientUtil();
				String data = hcu.postRequest(urlU.UPLOAD_HEADIMG, params);
				// An empty reply body also returns null. Only a non-empty body creates the result.
				if(!TextUtils.isEmpty(data)){
					mCommonResult = new CommonResult();
					JSONObject commonResult = new JSONObject(data).getJSONObject("UpdUserPhotoResult");
					mCommonResult.setIsOk(commonResult.getString("IsOK"));
					mCommonResult.setMsg(commonResult.getString("Msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCommonResult;

	}

	//获取分享信息如图标 标题 等
	public ShareInfo GetShareInfo(String url){
		ShareInfo shareInfo = null;
		String data = initData(url);
		if(data != null){
			shareInfo = new ShareInfo();
			try {
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GetShareInfoResult");
				shareInfo.setIsOk(jsonObject.getString("IsOK"));
				shareInfo.setMsg(jsonObject.getString("Msg"));
				shareInfo.setContent(jsonObject.getString("Content"));
				shareInfo.setIconURL(jsonObject.getString("IconURL"));
				shareInfo.setPageURL(jsonObject.getString("PageURL"));
				shareInfo.setTitle(jsonObject.getString("Title"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return shareInfo;
	}

	//微课:  获取当前日期的课程
	public MicroClassCourseList getMicroClassCourseList(String url) {
		MicroClassCourseList microClassCourseList = null;
		String data = initData(url);
		if (data != null) {
			microClassCourseList = new MicroClassCourseList();
			try {
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GeSignInfoResult");
				microClassCourseList.setIsOk(jsonObject.getString("IsOK"));
				microClassCourseList.setMsg(jsonObject.getString("Msg"));
				List<MicroClassCourse> microClassCourseResultList = new ArrayList<MicroClassCourse>();
				JSONArray jsonArray = jsonObject.getJSONArray("Course_List");
				for (int i = 0; i < jsonArray.length(); i++) {
					MicroClassCourse microClassCourse = new MicroClassCourse();
					JSONObject object = jsonArray.getJSONObject(i);
					microClassCourse.setCalendar(object.getString("Calendar"));
					microClassCourse.setCourseLecturer(object.getString("Course_Lecturer"));
					microClassCourse.setCourseLength(object.getString("Course_Length"));
					microClassCourse.setCourseName(object.getString("Course_Name"));
					microClassCourse.setCoursePlace(object.getString("Course_Place"));
					microClassCourse.setCourseTime(object.getString("Course_Time"));
					microClassCourse.setCourseUrl(object.getString("Course_Url"));
					microClassCourse.setSchId(object.getString("SCH_ID"));
					microClassCourseResultList.add(microClassCourse);
				}
				microClassCourseList.setCourseList(microClassCourseResultList);
				return microClassCourseList;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return microClassCourseList;
	}
	
	//微课: 获取出勤率数据
	public AttendStatusReport getAttendStatus(String url, List<AttendStatusLT> atc) {
		AttendStatusReport attendStatusReport = null;
		String data = initData(url);
		if(data != null){
			attendStatusReport = new AttendStatusReport();
			try {
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GetAttendStatusReportResult");
				attendStatusReport.setIsOk(jsonObject.getString("IsOK"));
				attendStatusReport.setMsg(jsonObject.getString("Msg"));
				// Days are matched only when IsOK is "1". Any other value returns a report with
				// just IsOk and Msg set, and atc stays untouched.
				if(attendStatusReport.getIsOk().equals("1")){
					JSONArray jsonArray = jsonObject.getJSONArray("AttendStatusLT");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						for (int j = 0; j < atc.size(); j++) {
							AttendStatusLT asltTMp = atc.get(j);
							// 按日期中的日（yyyy-MM-dd 的第 9、10 位）匹配当月条目
							if(asltTMp.isInCurrentMon() && asltTMp.getAttendDate()== Integer.valueOf(object.getString("AttendDate").subSequence(8,10).toString()).intValue() && !asltTMp.getAttendFlag().equals("0")){
								atc.get(j).setAttendFlag(object.getString("AttendFlag"));
							}
						}
					}
					// The caller's list is changed in place and handed back, so atc and the
					// report's list are the same object.
					attendStatusReport.setList(atc);
					return attendStatusReport;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return attendStatusReport;

	}
	
	//微课: 获取本日课程的打卡计量
	public AttendCourseToday getAttendCourseTodayResult(String url) {
		AttendCourseToday attendCourseToday = null;
		String data = initData(url);
		if(data != null){
			attendCourseToday = new AttendCourseToday();
			try {
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GetAttendCourseTodayResult");
				attendCourseToday.setIsOk(jsonObject.getString("IsOK"));
				attendCourseToday.setMsg(jsonObject.getString("Msg"));
				// Rows are read only when IsOK is "1". Otherwise the result keeps just IsOk and
				// Msg and has no list.
				if(attendCourseToday.getIsOk().equals("1")){
					JSONArray jsonArray = jsonObject.getJSONArray("CourseTodayLT");
					List<CourseTodayLT> list = new ArrayList<CourseTodayLT>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						// CourseTodayLT is an inner class, so each row must be created through the
						// enclosing AttendCourseToday instance.
						CourseTodayLT couLT = attendCourseToday.new CourseTodayLT();
						couLT.setAttendFlag(object.getString("AttendFlag"));
						couLT.setCourseName(object.getString("Course_Name"));
						couLT.setDayTime(object.getString("Day_Time"));
						// Ecard_On_Time and Ecard_Off_Time map to the sign-in and sign-out times.
						couLT.setSignInTime(object.getString("Ecard_On_Time"));
						couLT.setSignOutTime(object.getString("Ecard_Off_Time"));
						list.add(couLT);
					}
					attendCourseToday.setList(list);
					return attendCourseToday;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return attendCourseToday;
	}
	
	//微课: 获取打卡率 及 缺勤数量
	public MicroClassAttendanceInfo getMicroClassAttendanceInfo(String url) {
		MicroClassAttendanceInfo microClassAttendanceInfo = null;
		String data = initData(url);
		if (data != null) {
			microClassAttendanceInfo = new MicroClassAttendanceInfo();
			try {
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GeAttendanceRateResult");
				microClassAttendanceInfo.setIsOk(jsonObject.getString("IsOK"));
				microClassAttendanceInfo.setMsg(jsonObject.getString("Msg"));
				microClassAttendanceInfo.setNextAction(jsonObject.getString("NextAction"));
				microClassAttendanceInfo.setCourseSignDue(jsonObject.getString("Course_SignDue"));
				microClassAttendanceInfo.setCourseSignEnter(jsonObject.getString("Course_SignEnter"));
				microClassAttendanceInfo.setCourseSignOut(jsonObject.getString("Course_SignOut"));
				microClassAttendanceInfo.setCourseSignRegister(jsonObject.getString("Course_SignRegister"));
				microClassAttendanceInfo.setCourseSignVacate(jsonObject.getString("Course_SignVacate"));
				microClassAttendanceInfo.setCourseAbsentcnt(jsonObject.getString("Course_AbsentCnt"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return microClassAttendanceInfo;
	}

	//微课：获取课堂签到签退二维码
	public CommonResult getMicroClaaSIO(String url){
		CommonResult commonResult = null;
		String data = initData(url);
		if(data != null){
			try {
				commonResult = new CommonResult();
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GeSignQRCodeResult");
				commonResult.setIsOk(jsonObject.getString("IsOK"));
				commonResult.setMsg(jsonObject.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	//是否需要判断版本 1 or  0
	public CommonResult getCheckFlag(String url){
		CommonResult commonResult = null;
		String data = initData(url);
		if(data != null){
			try {
				commonResult = new CommonResult();
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("DownloadAPPResult");
				commonResult.setIsOk(jsonObject.getString("IsOK"));
				commonResult.setMsg(jsonObject.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	// 通用交流地址
	public CommonResult getFriendResult(String url)
	{
		CommonResult commitResult = null;
		String data = initData(url);
		if (data != null)
		{
			try
			{
				commitResult = new CommonResult();
				JSONObject mainJsonObject = new JSONObject(data);
				JSONObject jsonObject = mainJsonObject.getJSONObject("GetPageUrlResult");
				commitResult.setIsOk(jsonObject.getString("IsOK"));
				commitResult.setMsg(jsonObject.getString("Msg"));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return commitResult;
	}

	/**
	 * Turns the JSON text behind a URL into beans. Each method returns null only when its text is
	 * null; otherwise it returns a bean. A parse failure part way leaves that bean partly filled,
	 * because the exception is caught and only printed. Fields set before the failure keep their
	 * values, and a list whose loop failed is never set.
	 */
	public AtyCard getCardList(String url) {
		String infos = initData(url);
		AtyCard atyPromotion = null;
		// getString and getJSONArray throw on a missing key. Any absent field therefore ends
		// parsing here, and the caller can tell this from success only by the unset fields.
		if (infos != null) {
			atyPromotion = new AtyCard();
			try {
				JSONObject END_json = new JSONObject(infos);
				JSONObject jsonObject = END_json.getJSONObject("GetCardNTicketResult");
				atyPromotion.setIsOk(jsonObject.getString("IsOK"));
				atyPromotion.setMsg(jsonObject.getString("Msg"));
				
				List<AtyCardItem> lists = new ArrayList<AtyCardItem>();
				// An empty "List" gives an empty list. A missing one leaves IsOk and Msg set but
				// the list unset.
				JSONArray jsonArray = jsonObject.getJSONArray("List");
				for (int i = 0; i < jsonArray.length(); i++) {
					AtyCardItem atyPItem = new AtyCardItem();
					JSONObject json = jsonArray.getJSONObject(i);
					atyPItem.setType(json.getString("Type"));
					atyPItem.setImgUrl(json.getString("PicURL"));
					atyPItem.setWebUrl(json.getString("ViewURL"));

					lists.add(atyPItem);
				}
				atyPromotion.setList(lists);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return atyPromotion;
	}
	
	public AtyInsureQueryBean getInsureQuery(String url) {
		String inFos = initData(url);
		AtyInsureQueryBean atyInsureQuery = null;
		if (inFos != null) {
			atyInsureQuery = new AtyInsureQueryBean();
			try {
				JSONObject json = new JSONObject(inFos);
				JSONObject jsonObject = json.getJSONObject("GetMySocietyInsuranceResult");
				// All three sub-objects are fetched before IsOK and Msg are read. If any one of
				// them is missing, even IsOk and Msg stay unset, and reading the status first
				// would change that.
				JSONObject baseInsuInfo = jsonObject.getJSONObject("BaseInsuInfo");
				JSONObject cardInfo = jsonObject.getJSONObject("CardInfo");
				JSONObject personalInfo = jsonObject.getJSONObject("PersonalInfo");
				
				atyInsureQuery.setIsOk(jsonObject.getString("IsOK"));
				atyInsureQuery.setMsg(jsonObject.getString("Msg"));
				
				atyInsureQuery.setEndowment(baseInsuInfo.getString("Endowment"));
				atyInsureQuery.setEueStatus(baseInsuInfo.getString("EueStatus"));
				atyInsureQuery.setMedicaStatus(baseInsuInfo.getString("MedicaStatus"));
				atyInsureQuery.setMaternityStatus(baseInsuInfo.getString("MaternityStatus"));
				atyInsureQuery.setInjury(baseInsuInfo.getString("Injury"));
				atyInsureQuery.setMaternity(baseInsuInfo.getString("Maternity"));
				atyInsureQuery.setMedica(baseInsuInfo.getString("Medica"));
				atyInsureQuery.setPolicyDesc(baseInsuInfo.getString("PolicyDesc"));
				atyInsureQuery.setUnemploy(baseInsuInfo.getString("Unemploy"));
				
				atyInsureQuery.setCardArea(cardInfo.getString("CardArea"));
				atyInsureQuery.setCardDesc(cardInfo.getString("CardDesc"));
				atyInsureQuery.setiCardRemark(cardInfo.getString("ICardRemark"));
				atyInsureQuery.setIsCard(cardInfo.getString("IsCard"));
				
				atyInsureQuery.setEndowmentNo(personalInfo.getString("EndowmentNo"));
				atyInsureQuery.setEndowmentStart(personalInfo.getString("EndowmentStart"));
				atyInsureQuery.setLoseDesc(personalInfo.getString("LoseDesc"));
				atyInsureQuery.setMedicaNo(personalInfo.getString("MedicaNo"));
				atyInsureQuery.setMedicaStart(personalInfo.getString("MedicaStart"));
				atyInsureQuery.setRemark(personalInfo.getString("Remark"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return atyInsureQuery;
	}
	
	public AtyReservedFundsQueryBean getFundsQuery(String url) {
		String funds = initData(url);
		AtyReservedFundsQueryBean atyReservedFundsQuery = null;
		if (funds != null) {
			atyReservedFundsQuery = new AtyReservedFundsQueryBean();
			try {
				JSONObject json = new JSONObject(funds);
				JSONObject jsonObject = json.getJSONObject("GetMyHousingFundResult");
				// The same order applies as in getInsureQuery. The variable named baseInsuInfo
				// holds the "BaseFundInfo" block.
				JSONObject baseInsuInfo = jsonObject.getJSONObject("BaseFundInfo");
				JSONObject cardInfo = jsonObject.getJSONObject("CardInfo");
				JSONObject personalInfo = jsonObject.getJSONObject("PersonalInfo");
				
				atyReservedFundsQuery.setIsOk(jsonObject.getString("IsOK"));
				atyReservedFundsQuery.setMsg(jsonObject.getString("Msg"));
				
				atyReservedFundsQuery.setFundPersonal(baseInsuInfo.getString("FundPersonal"));
				atyReservedFundsQuery.setFundStatus(baseInsuInfo.getString("FundStatus"));
				
				atyReservedFundsQuery.setBankCardNo(cardInfo.getString("BankCardNo"));
				atyReservedFundsQuery.setCardBank(cardInfo.getString("CardBank"));
				atyReservedFundsQuery.setCardDesc(cardInfo.getString("CardDesc"));
				atyReservedFundsQuery.setfCardRemark(cardInfo.getString("FCardRemark"));
				atyReservedFundsQuery.setIsCard(cardInfo.getString("IsCard"));
				
				
				atyReservedFundsQuery.setFundNo(personalInfo.getString("FundNo"));
				atyReservedFundsQuery.setFundStart(personalInfo.getString("FundStart"));
				atyReservedFundsQuery.setLoseDesc(personalInfo.getString("LoseDesc"));
				atyReservedFundsQuery.setPersonalRemark(personalInfo.getString("PersonalRemark"));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return atyReservedFundsQuery;
	}
	/**
	 * 获取食堂首页信息
	 * @param url
	 * @param context
	 * @return
	 */
	public FoodHome getFoodHomeInfo(String url,Context context) {
		//获取图片SD sdcard的路径
		final String filePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/food/" + "getFoodHomeInfo.txt";
		// A null or empty url reads the copy saved by an earlier call instead of calling initData;
		// TextUtils.isEmpty covers both cases. The path is built first because the read and the
		// later save both use it.
		String infos = "";
		if(TextUtils.isEmpty(url))
			infos = AppUtil.readFileSdcard(filePath);
		else
			infos = initData(url);
		FoodHome foodHome = null;
		// Whichever source was used, only a null result skips both parsing and saving.
		if (infos != null) {
			foodHome = new FoodHome();
			try {
				JSONObject json = new JSONObject(infos);
				JSONObject jsonObject = json.getJSONObject("GetIndexResult");
				foodHome.setIsOk(jsonObject.getString("IsOK"));
				foodHome.setMsg(jsonObject.getString("Msg"));

				List<FoodBaseItem> banners = new ArrayList<FoodBaseItem>();
				// Banner and Button entries share one shape: Mode, Text, Value and URL. Text goes
				// to title and URL to imgUrl. Button entries become the menus.
				JSONArray Banner_jsonArray = jsonObject.getJSONArray("Banner");
				for (int i = 0; i < Banner_jsonArray.length(); i++) {
					JSONObject json_Banner = Banner_jsonArray.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setMode(json_Banner.getString("Mode"));
					item.setTitle(json_Banner.getString("Text"));
					item.setValue(json_Banner.getString("Value"));
					item.setImgUrl(json_Banner.getString("URL"));
					banners.add(item);
				}
				foodHome.setBanners(banners);

				List<FoodBaseItem> menus = new ArrayList<FoodBaseItem>();
				JSONArray Button_jsonArray = jsonObject.getJSONArray("Button");
				for (int i = 0; i < Button_jsonArray.length(); i++) {
					JSONObject json_Banner = Button_jsonArray.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setMode(json_Banner.getString("Mode"));
					item.setTitle(json_Banner.getString("Text"));
					item.setValue(json_Banner.getString("Value"));
					item.setImgUrl(json_Banner.getString("URL"));
					menus.add(item);
				}
				foodHome.setMenus(menus);
				
				List<FoodModule> Litems = new ArrayList<FoodModule>();
				JSONArray Module_jsonArray = jsonObject.getJSONArray("Module");
				for (int i = 0; i < Module_jsonArray.length(); i++) {
					JSONObject json_Module = Module_jsonArray.getJSONObject(i);
					FoodModule Litem = new FoodModule();
					Litem.setMode(json_Module.getString("Mode"));
					Litem.setTitle(json_Module.getString("Text"));
					Litem.setValue(json_Module.getString("Value"));
					Litem.setImgUrl(json_Module.getString("URL"));
					// Type is stored as the module's name.
					Litem.setName(json_Module.getString("Type"));

					// Each module carries its own item list. One item missing any of its nine keys
					// aborts the whole parse, leaving modules unset while banners and menus are
					// already set.
					JSONArray json_Array = json_Module.getJSONArray("List");
					List<FoodModuleItem> items = new ArrayList<FoodModuleItem>();
					for (int j = 0; j < json_Array.length(); j++) {
						JSONObject json_item = json_Array.getJSONObject(j);
						FoodModuleItem item = new FoodModuleItem();
						item.setMode(json_item.getString("Mode"));
						item.setTitle(json_item.getString("Text"));
						item.setValue(json_item.getString("Value"));
						item.setImgUrl(json_item.getString("URL"));
						// Color goes to name, Prop1 to url, Prop2 to type and Prop3 to extra.
						item.setName(json_item.getString("Color"));
						item.setUrl(json_item.getString("Prop1"));
						item.setType(json_item.getString("Prop2"));
						item.setExtra(json_item.getString("Prop3"));
						item.setSubText(json_item.getString("SubText"));

						items.add(item);
					}
					Litem.setItems(items);
					Litems.add(Litem);
				}
				foodHome.setModules(Litems);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			//将获取到的内容保存到SDCARD，无url时从此读取
			final String s = infos;
			new Thread(new Runnable() {
				@Override
				public void run() {
					AppUtil.writeStringToSDCard(s, filePath);
				}
			}).start();
		}
		return foodHome;
	}
	
	
	/*
	 * 获取购物车
	 */
	public FoodBean getShoppingCarts(String url) {
		// Only JSONException is caught here, unlike the other methods, so any other runtime
		// exception from parsing reaches the caller. Quantity and unit price are kept as the
		// strings getString returns.
		String shopping = initData(url);
		FoodBean foodBean = null;
		if (shopping != null) {
			foodBean = new FoodBean();
			try {
				JSONObject json = new JSONObject(shopping);
				JSONObject jsonObject = json.getJSONObject("GetCartListResult");
				foodBean.setIsOk(jsonObject
						.getString("IsOK"));
				foodBean.setMsg(jsonObject
						.getString("Msg"));

				List<ShoppingCartBean> beanLists = new ArrayList<ShoppingCartBean>();
				JSONArray Cart_jsonArray = jsonObject
						.getJSONArray("List");
				for (int i = 0; i < Cart_jsonArray.length(); i++) {
					JSONObject json_cart = Cart_jsonArray
							.getJSONObject(i);
					ShoppingCartBean bean = new ShoppingCartBean();
					bean.setCid(json_cart
							.getString("CID"));
					bean.setUrl(json_cart
							.getString("ImgURL"));
					bean.setFname(json_cart
							.getString("Name"));
					bean.setCount(json_cart
							.getString("QTY"));
					bean.setPrice(json_cart
							.getString("UnitPrice"));

					beanLists.add(bean);
				}
				foodBean.setBeanLists(beanLists);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return foodBean;
	}
	
	public  FoodFilter getFoodFilterInfo(String url){
		String infos = initData(url);
		FoodFilter foodFilter = null;
		if (infos != null) {
			foodFilter = new FoodFilter();
			try {
				JSONObject json = new JSONObject(infos);
				JSONObject jsonObject = json.getJSONObject("GetIndexFilterResult");
				foodFilter.setIsOk(jsonObject.getString("IsOK"));
				foodFilter.setMsg(jsonObject.getString("Msg"));

				List<FoodBaseItem> styles = new ArrayList<FoodBaseItem>();
				JSONArray Style_jsonArray = jsonObject.getJSONArray("Style");
				for (int i = 0; i < Style_jsonArray.length(); i++) {
					JSONObject json_Style = Style_jsonArray.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setTitle(json_Style.getString("Text"));
					item.setValue(json_Style.getString("Value"));
					styles.add(item);
				}
				foodFilter.setStyles(styles);

				List<FoodBaseItem> orders = new ArrayList<FoodBaseItem>();
				JSONArray Order_jsonArray = jsonObject.getJSONArray("Order");
				for (int i = 0; i < Order_jsonArray.length(); i++) {
					JSONObject json_Order = Order_jsonArray.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setTitle(json_Order.getString("Text"));
					item.setValue(json_Order.getString("Value"));
					orders.add(item);
				}
				foodFilter.setOrders(orders);
				
				// The locations nest three levels deep: each location holds groups ("Group"), and
				// each group holds items whose "Count" is stored in desc1.
				JSONArray Location_jsonArray = jsonObject.getJSONArray("Location");
				List<FoodFilterLocation> pItems = new ArrayList<FoodFilterLocation>();
				for (int i = 0; i < Location_jsonArray.length(); i++) {
					JSONObject json_location = Location_jsonArray.getJSONObject(i);
					FoodFilterLocation  Litem = new FoodFilterLocation();
					Litem.setText(json_location.getString("Text"));
					Litem.setValue(json_location.getString("Value"));
					JSONArray jsonList = json_location.getJSONArray("List");
					List<FoodFilterLocationChild> cLocations = new ArrayList<FoodFilterLocationChild>();
					for (int k = 0; k < jsonList.length(); k++) {
						JSONObject jsonList_object = jsonList.getJSONObject(k);
						FoodFilterLocationChild filterLocationChild = new FoodFilterLocationChild();
						filterLocationChild.setGroup(jsonList_object.getString("Group"));
						JSONArray jsonLists = jsonList_object.getJSONArray("List");
						List<FoodBaseItem> foodBaseItems = new ArrayList<FoodBaseItem>();
						for (int j = 0; j < jsonLists.length(); j++) {
							JSONObject json_item = jsonLists.getJSONObject(j);
							FoodBaseItem item = new FoodBaseItem();
							item.setTitle(json_item.getString("Text"));
							item.setValue(json_item.getString("Value"));
							item.setDesc1(json_item.getString("Count"));
							foodBaseItems.add(item);
						}
						filterLocationChild.setFoodBaseItem(foodBaseItems);
						cLocations.add(filterLocationChild);
					}
					Litem.setcLocations(cLocations);
					pItems.add(Litem);
				}
				foodFilter.setpLocations(pItems);

				List<FoodFilterFilter> filters = new ArrayList<FoodFilterFilter>();
				FoodFilterFilter fifter=new FoodFilterFilter();
				// Only the first element of "Filter" is read, and any others are ignored. An empty
				// array throws here, leaving filters unset after styles, orders and locations were
				// already set. On success, filters always holds exactly one entry.
				JSONArray Filter_jsonArray = jsonObject.getJSONArray("Filter");
				JSONObject json_object = Filter_jsonArray.getJSONObject(0);
				
				List<FoodBaseItem> multis = new ArrayList<FoodBaseItem>();
				JSONArray Multi_jsonArray = json_object.getJSONArray("Multi");
				for (int j = 0; j < Multi_jsonArray.length(); j++) {
					JSONObject jSONObject_Multi = Multi_jsonArray
							.getJSONObject(j);
					FoodBaseItem item = new FoodBaseItem();
					item.setTitle(jSONObject_Multi.getString("Text"));
					item.setValue(jSONObject_Multi.getString("Value"));
					multis.add(item);
				}
				fifter.setMultis(multis);

				List<FoodFilterFilterItem> Singles = new ArrayList<FoodFilterFilterItem>();
				JSONArray Singles_Array = json_object.getJSONArray("Single");
				for (int m = 0; m < Singles_Array.length(); m++) {
					JSONObject jSONObject_list = Singles_Array.getJSONObject(m);
					FoodFilterFilterItem foodFilterFilterItem = new FoodFilterFilterItem();
					foodFilterFilterItem.setText(jSONObject_list.getString("Text"));
					JSONArray jsonArray_item = jSONObject_list
							.getJSONArray("List");
					List<FoodBaseItem> items=new ArrayList<FoodBaseItem>();
					for (int n = 0; n < jsonArray_item.length(); n++) {
						JSONObject jSONObject_item = jsonArray_item
								.getJSONObject(n);
						FoodBaseItem item = new FoodBaseItem();
						item.setTitle(jSONObject_item.getString("Text"));
						item.setValue(jSONObject_item.getString("Value"));
						items.add(item);
					}
					foodFilterFilterItem.setItems(items);
					Singles.add(foodFilterFilterItem);
				}
				fifter.setSingles(Singles);
				filters.add(fifter);
				foodFilter.setFilters(filters);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return foodFilter;
	}
	
	/**
	 * 获得区域的方法
	 */

	public FoodHomeArea getFoodHomeArea(String url,Context context) {
		//获取图片SD sdcard的路径
		final String filePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/food/" + "getFoodHomeArea.txt";
		// This uses the same scheme as getFoodHomeInfo, with its own file. An empty url reads
		// getFoodHomeArea.txt; otherwise the text comes from initData and is saved back in the
		// background.
		String jsonStr = "";
		if(TextUtils.isEmpty(url))
			jsonStr = AppUtil.readFileSdcard(filePath);
		else
			jsonStr = initData(url);
		FoodHomeArea houseArea = null;
		if (jsonStr != null) {
			houseArea = new FoodHomeArea();
			try {
				JSONObject END_json = new JSONObject(jsonStr);
				JSONObject jsonObject = END_json.getJSONObject("GetRegionResult");

				houseArea.setIsOk(jsonObject.getString("IsOK"));
				houseArea.setMsg(jsonObject.getString("Msg"));

				List<FoodBaseItem> areas = new ArrayList<FoodBaseItem>();
				JSONArray Style_jsonArray = jsonObject.getJSONArray("List");
				for (int i = 0; i < Style_jsonArray.length(); i++) {
					JSONObject json = Style_jsonArray.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					// Name maps to title and Code maps to vid.
					item.setTitle(json.getString("Name"));
					item.setVid(json.getString("Code"));
					areas.add(item);
				}
				houseArea.setArea(areas);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This is a final copy for the Runnable, since jsonStr is reassigned above. It is
			// written whether or not parsing succeeded.
			final String s = jsonStr;
			new Thread(new Runnable() {
				@Override
				public void run() {
					AppUtil.writeStringToSDCard(s, filePath);
				}
			}).start();
		}
		return houseArea;
	}
	
	 //团购食堂信息
	public FoodGroupBuying getFoodGroupBuyingInfos(String url) {
		String groupBuyingInfos = initData(url);
		FoodGroupBuying groupBuying = null;
		if (groupBuyingInfos != null) {
			groupBuying = new FoodGroupBuying();
			try {
				JSONObject END_json = new JSONObject(groupBuyingInfos);
				JSONObject jsonObject = END_json.getJSONObject("GetShopListResult");

				groupBuying.setIsOk(jsonObject.getString("IsOK"));
				groupBuying.setMsg(jsonObject.getString("Msg"));

				List<FoodGroupBuyingItem> areas = new ArrayList<FoodGroupBuyingItem>();
				JSONArray Style_jsonArray = jsonObject.getJSONArray("List");
				for (int i = 0; i < Style_jsonArray.length(); i++) {
					JSONObject json = Style_jsonArray.getJSONObject(i);
					FoodGroupBuyingItem item = new FoodGroupBuyingItem();
					item.setImgURL(json.getString("ImgURL"));
					item.setLocation(json.getString("Location"));
					item.setName(json.getString("Name"));
					item.setPrice(json.getString("Price"));
					item.setStar(json.getString("Star"));
					item.setStyle(json.getString("Style"));
					
					// Each shop nests its own "List" of Text and URL pairs. A shop without that
					// list aborts the whole result, leaving the items unset.
					JSONArray jsonArr = json.getJSONArray("List");
					List<FoodBaseItem> bitems = new ArrayList<FoodBaseItem>();
					for(int j =0 ;j < jsonArr.length();j++){
						JSONObject jitem = jsonArr.getJSONObject(j);
						FoodBaseItem bitem = new FoodBaseItem();
						bitem.setTitle(jitem.getString("Text"));
						bitem.setImgUrl(jitem.getString("URL"));
						bitems.add(bitem);
					}
					item.setItems(bitems);
					areas.add(item);
				}
				groupBuying.setItems(areas);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return groupBuying;
	}
	
	 // 我的 详情
	public FoodMineBean getMineQuery(String url) {
		String infos = initData(url);
	    FoodMineBean foodMine = null;
		if (infos != null) {
			foodMine = new FoodMineBean();
			try {
				JSONObject json = new JSONObject(infos);
				// The counts are read straight from the result object, with no nested blocks or
				// lists. All eight keys must be present; otherwise the fields from the first
				// missing key onward stay unset.
				JSONObject jsonObject = json.getJSONObject("GetMineIndexResult");
				
				foodMine.setIsOk(jsonObject.getString("IsOK"));
				foodMine.setMsg(jsonObject.getString("Msg"));
				
				foodMine.setComment(jsonObject.getString("Comment"));
				foodMine.setFav(jsonObject.getString("Fav"));
				foodMine.setMoney(jsonObject.getString("Money"));
				foodMine.setMsgCount(jsonObject.getString("MsgCount"));
				foodMine.setRefund(jsonObject.getString("Refund"));
				foodMine.setTicket(jsonObject.getString("Ticket"));
				foodMine.setUnPaid(jsonObject.getString("UnPaid"));
				foodMine.setUnUsed(jsonObject.getString("UnUsed"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return foodMine;
	}

	/**
	 * 解析json信息
	 */
	
	/**
	 * 团购订单列表
	 * 
	 * @param url
	 */
	public FoodMineTeam getTeamOrderResult(String url) {
		// Every method here follows one contract. Null is returned only when initData yields null.
		// Otherwise a new bean is returned even if parsing fails. A JSONException is only printed,
		// and the bean keeps just the fields set before the key that failed.
		FoodMineTeam foodTeam = null;
		String result = initData(url);

		if (result != null) {
			foodTeam = new FoodMineTeam();
			try {
				// getJSONObject throws JSONException when the wrapper key is absent. A response
				// under any other root name yields a bean with nothing set.
				JSONObject jsonObject1 = new JSONObject(result)
						.getJSONObject("GetGBOrderListResult");
				// IsOK and Msg are set first, so a later missing key still leaves the status and
				// message in the returned bean.
				foodTeam.setIsOk(jsonObject1.getString("IsOK"));
				foodTeam.setMsg(jsonObject1.getString("Msg"));

				// The list is parsed only when IsOK is exactly the string "1". For any other value
				// the bean holds only IsOK and Msg, and its list is never set.
				if (jsonObject1.getString("IsOK").equals("1")) {
					JSONArray jsonArray = jsonObject1.getJSONArray("List");

					List<FoodMineTeamItem> items = new ArrayList<FoodMineTeamItem>();
					// An empty List array gives an empty, non-null item list.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jb = jsonArray.getJSONObject(i);
						FoodMineTeamItem item = new FoodMineTeamItem();
						// Every item field is required. getString throws on a missing key, which
						// drops the whole list, not just this item.
						item.setExpiration(jb.getString("Expiration"));
						item.setImgURL(jb.getString("ImgURL"));
						item.setName(jb.getString("Name"));
						item.setOid(jb.getString("OID"));
						item.setQty(jb.getString("QTY"));
						item.setStatus(jb.getString("Status"));
						item.setTotalPrice(jb.getString("TotalPrice"));

						items.add(item);
					}
					foodTeam.setList(items);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return foodTeam;
	}

	/**
	 * 餐厅
	 * 
	 * @param url
	 */
	public LifeFoodBean getLifeFoodResult(String url) {
		LifeFoodBean lifeFood = null;
		String result = initData(url);

		if (result != null) {
			lifeFood = new LifeFoodBean();
			try {
				JSONObject jsonObject1 = new JSONObject(result)
						.getJSONObject("GetRestaurantInfoResult");
				lifeFood.setIsOk(jsonObject1.getString("IsOK"));
				lifeFood.setMsg(jsonObject1.getString("Msg"));

				// If baseInfo is missing, neither list is set. If only RestList is missing, the
				// base list is already set and the item list stays unset.
				JSONArray jArray1 = jsonObject1.getJSONArray("baseInfo");

				List<LifeWalkBaseBean> lifeWalkBaseBeans = new ArrayList<LifeWalkBaseBean>();
				for (int k = 0; k < jArray1.length(); k++) {
					JSONObject jb1 = jArray1.getJSONObject(k);
					LifeWalkBaseBean fooBaseBean = new LifeWalkBaseBean();
					// Unlike the work-clothes base entries, AndroidClass is not read here, so no
					// intent class is set on these items.
					fooBaseBean.setFunIconUrl(jb1.getString("FunIconUrl"));
					fooBaseBean.setFunText(jb1.getString("FunText"));
					fooBaseBean.setFunType(jb1.getString("FunType"));
					fooBaseBean.setFunDetailUrl(jb1.getString("FunDetailUrl"));

					lifeWalkBaseBeans.add(fooBaseBean);
				}
				lifeFood.setBaseList(lifeWalkBaseBeans);

				JSONArray jsonArray = jsonObject1.getJSONArray("RestList");

				List<LifeFoodItemBean> items = new ArrayList<LifeFoodItemBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jb = jsonArray.getJSONObject(i);
					LifeFoodItemBean item = new LifeFoodItemBean();
					item.setRestName(jb.getString("RestName"));
					item.setRestURL(jb.getString("RestURL"));
					item.setRestSite(jb.getString("RestSite"));
					item.setRestHours(jb.getString("RestHours"));
					item.setRestFeature(jb.getString("RestFeature"));
					item.setRestDetailURL(jb.getString("RestDetailURL"));

					items.add(item);

				}
				lifeFood.setList(items);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeFood;
	}

	/**
	 * 工装
	 * 
	 * @param url
	 */
	public LifeClothesBean getLifeClothesResult(String url) {
		LifeClothesBean clothesBean = null;
		String result = initData(url);

		if (result != null) {
			clothesBean = new LifeClothesBean();
			try {
				JSONObject jsonObject1 = new JSONObject(result)
						.getJSONObject("GetWorkClothesInfoResult");
				clothesBean.setIsOk(jsonObject1.getString("IsOK"));
				clothesBean.setMsg(jsonObject1.getString("Msg"));

				JSONArray jArray1 = jsonObject1.getJSONArray("baseInfo");

				List<LifeWalkBaseBean> lifeWalkBaseBeans = new ArrayList<LifeWalkBaseBean>();
				for (int k = 0; k < jArray1.length(); k++) {
					JSONObject jb1 = jArray1.getJSONObject(k);
					LifeWalkBaseBean fooBaseBean = new LifeWalkBaseBean();
					fooBaseBean.setFunIconUrl(jb1.getString("FunIconUrl"));
					fooBaseBean.setFunText(jb1.getString("FunText"));
					fooBaseBean.setFunType(jb1.getString("FunType"));
					fooBaseBean.setFunDetailUrl(jb1.getString("FunDetailUrl"));
					// AndroidClass is a required key here and in BlockList. Its absence throws and
					// stops parsing of this list and every list after it.
					fooBaseBean.setIntentClass(AppUtil.classNameToClass(jb1
							.getString("AndroidClass")));
					lifeWalkBaseBeans.add(fooBaseBean);
				}
				clothesBean.setBaseList(lifeWalkBaseBeans);

				// Arrays are read in the order baseInfo, PicShowList, BlockList. A missing or
				// malformed array leaves it and all later lists unset.
				JSONArray jsonArray = jsonObject1.getJSONArray("PicShowList");

				List<LifeClothesPicShowBean> items = new ArrayList<LifeClothesPicShowBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jb = jsonArray.getJSONObject(i);
					LifeClothesPicShowBean item = new LifeClothesPicShowBean();
					item.setCloPicURL(jb.getString("CloPicURL"));

					items.add(item);
				}
				clothesBean.setPicList(items);
				JSONArray jsonArray1 = jsonObject1.getJSONArray("BlockList");

				List<LifeClothesBlockBean> items1 = new ArrayList<LifeClothesBlockBean>();
				for (int j = 0; j < jsonArray1.length(); j++) {
					JSONObject jb1 = jsonArray1.getJSONObject(j);
					LifeClothesBlockBean item1 = new LifeClothesBlockBean();
					item1.setCloIcon(jb1.getString("CloIcon"));
					item1.setCloName(jb1.getString("CloName"));
					item1.setCloURL(jb1.getString("CloURL"));
					item1.setFunType(jb1.getString("FunType"));
					item1.setIntentClass(AppUtil.classNameToClass(jb1
							.getString("AndroidClass")));

					items1.add(item1);
				}
				clothesBean.setBlockList(items1);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return clothesBean;
	}

	/**
	 * 劳务分遣地
	 * 
	 * @param url
	 */
	public FactoryBean getFactoryResult(String url) {
		FactoryBean factoryBean = null;
		String result = initData(url);

		if (result != null) {
			factoryBean = new FactoryBean();
			try {
				JSONObject jsonObject1 = new JSONObject(result)
						.getJSONObject("GetFactoryInfoResult");
				factoryBean.setIsOk(jsonObject1.getString("IsOK"));
				factoryBean.setMsg(jsonObject1.getString("Msg"));

				// The key is lowercase factoryList, unlike the capitalised list keys elsewhere,
				// and JSONObject key lookup is case-sensitive.
				JSONArray jsonArray = jsonObject1.getJSONArray("factoryList");

				List<FactoryItemBean> items = new ArrayList<FactoryItemBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jb = jsonArray.getJSONObject(i);
					FactoryItemBean item = new FactoryItemBean();
					item.setFactoryID(jb.getString("FactoryID"));
					item.setFactoryName(jb.getString("FactoryName"));

					items.add(item);
				}
				factoryBean.setList(items);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return factoryBean;
	}

	/**
	 * 首页信息
	 * 
	 * @param url
	 */
	public Life getHomeResult(String url) {
		Life liLife = null;
		String result = initData(url);

		if (result != null) {
			liLife = new Life();
			try {
				JSONObject jsonObject1 = new JSONObject(result)
						.getJSONObject("GetFirstPageResult");
				liLife.setIsOk(jsonObject1.getString("IsOK"));
				liLife.setMsg(jsonObject1.getString("Msg"));
				// The three menu fields are required as well. If MENU_TYPE is absent, BLOCK_URL
				// and ANDROID_CLASS stay unset while IsOK and Msg are kept.
				liLife.setMenuType(jsonObject1.getString("MENU_TYPE"));
				liLife.setBlockUrl(jsonObject1.getString("BLOCK_URL"));
				liLife.setAndroidClass(jsonObject1.getString("ANDROID_CLASS"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return liLife;
	}

	/**
	 * 工衣领用初始化
	 * 
	 * @param url
	 */
	public LifeClothesTake getClothesTake(String url) {
		LifeClothesTake lifeClothesTake = null;
		String result = initData(url);

		if (result != null) {
			lifeClothesTake = new LifeClothesTake();
			try {
				JSONObject jsonObject = new JSONObject(result)
						.getJSONObject("GetClothApplyInitResult");
				lifeClothesTake.setIsOk(jsonObject.getString("IsOK"));
				lifeClothesTake.setMsg(jsonObject.getString("Msg"));
				lifeClothesTake.setApplyDesc(jsonObject
						.getString("ApplyDesc"));
				lifeClothesTake.setClothType(jsonObject
						.getString("ClothType"));
				lifeClothesTake.setEmpName(jsonObject.getString("EmpName"));
				lifeClothesTake.setEmpNo(jsonObject.getString("EmpNo"));
				lifeClothesTake.setExceptionDesc(jsonObject
						.getString("ExceptionDesc"));
				lifeClothesTake.setPageStatus(jsonObject
						.getString("PageStatus"));
				lifeClothesTake.setPicUrl(jsonObject.getString("PicUrl"));
				lifeClothesTake.setReferPic(jsonObject.getString("ReferPic"));
				lifeClothesTake.setSendTime(jsonObject.getString("SendTime"));

				// ClothSize, HeightSize and WeightSize share the Key/Value item type and are
				// parsed in that order. A failure in one leaves the later ones unset.
				JSONArray jsonArray = jsonObject.getJSONArray("ClothSize");

				List<LifeClothesTakeList> lifeClothesTakeLists = new ArrayList<LifeClothesTakeList>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jb = jsonArray.getJSONObject(i);
					LifeClothesTakeList item = new LifeClothesTakeList();
					item.setKey(jb.getString("Key"));
					item.setValue(jb.getString("Value"));

					lifeClothesTakeLists.add(item);
				}
				lifeClothesTake.setClothSizeList(lifeClothesTakeLists);

				JSONArray jsonArray1 = jsonObject.getJSONArray("HeightSize");

				List<LifeClothesTakeList> lifeClothesTakeLists1 = new ArrayList<LifeClothesTakeList>();
				for (int j = 0; j < jsonArray1.length(); j++) {
					JSONObject jb1 = jsonArray1.getJSONObject(j);
					LifeClothesTakeList item1 = new LifeClothesTakeList();
					item1.setKey(jb1.getString("Key"));
					item1.setValue(jb1.getString("Value"));

					lifeClothesTakeLists1.add(item1);
				}
				lifeClothesTake.setHeightSizeList(lifeClothesTakeLists1);

				JSONArray jsonArray2 = jsonObject.getJSONArray("WeightSize");

				List<LifeClothesTakeList> lifeClothesTakeLists2 = new ArrayList<LifeClothesTakeList>();
				for (int k = 0; k < jsonArray2.length(); k++) {
					JSONObject jb2 = jsonArray2.getJSONObject(k);
					LifeClothesTakeList item2 = new LifeClothesTakeList();
					item2.setKey(jb2.getString("Key"));
					item2.setValue(jb2.getString("Value"));

					lifeClothesTakeLists2.add(item2);
				}
				lifeClothesTake.setWeightSizeList(lifeClothesTakeLists2);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeClothesTake;
	}

	
	/**
	 * 工衣领用提交申请
	 * 
	 * @param url
	 */
	public LifeClothesTake getClothesTakeResult(String url) {
		LifeClothesTake lifeClothesTake = null;
		String result = initData(url);

		if (result != null) {
			lifeClothesTake = new LifeClothesTake();
			try {
				JSONObject jsonObject = new JSONObject(result)
						.getJSONObject("SubmitClothApplyResult");
				// Only IsOK and Msg are read from the submit response. The other fields of the
				// LifeClothesTake bean are never set by this method.
				lifeClothesTake.setIsOk(jsonObject.getString("IsOK"));
				lifeClothesTake.setMsg(jsonObject.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeClothesTake;
	}
	
	/**
	 * 工装确认
	 * 
	 * @param url
	 */
	public LifeClothesTakeMsg getClothesTakeOK(String url) {
		LifeClothesTakeMsg clothesTakeMsg = null;
		String result = initData(url);

		if (result != null) {
			clothesTakeMsg = new LifeClothesTakeMsg();
			try {
				// Confirm and cancel share LifeClothesTakeMsg with the apply-data call, but only
				// IsOK and Msg are set here.
				JSONObject jsonObject = new JSONObject(result).getJSONObject("ConfirmClothApplyResult");
				clothesTakeMsg.setIsOk(jsonObject.getString("IsOK"));
				clothesTakeMsg.setMsg(jsonObject.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return clothesTakeMsg;
	}
	
	/**
	 * 工装取消
	 * 
	 * @param url
	 */
	public LifeClothesTakeMsg getClothesTakeCancel(String url) {
		LifeClothesTakeMsg clothesTakeMsg = null;
		String result = initData(url);

		if (result != null) {
			clothesTakeMsg = new LifeClothesTakeMsg();
			try {
				JSONObject jsonObject = new JSONObject(result).getJSONObject("CancelClothApplyResult");
				clothesTakeMsg.setIsOk(jsonObject.getString("IsOK"));
				clothesTakeMsg.setMsg(jsonObject.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return clothesTakeMsg;
	}

	
	/**
	 * 工装申请信息
	 * 
	 * @param url
	 */
	public LifeClothesTakeMsg getClothesTakeMsg(String url) {
		LifeClothesTakeMsg clothesTakeMsg = null;
		String result = initData(url);

		if (result != null) {
			clothesTakeMsg = new LifeClothesTakeMsg();
			try {
				// All fifteen fields are required, and the first absent one ends parsing. For
				// example, without RECEIVE_DATE the two button statuses, SEND_CONTENT and
				// SEND_DATE stay unset.
				JSONObject jsonObject = new JSONObject(result).getJSONObject("GetClothApplyDataResult");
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

	/**
	 * 工衣更换初始化
	 * 
	 * @param url
	 */
	public LifeClothesChange getClothesChangeResult(String url) {
		LifeClothesChange lifeClothesChange = null;
		String result = initData(url);

		if (result != null) {
			lifeClothesChange = new LifeClothesChange();
			try {
				JSONObject jsonObject = new JSONObject(result)
						.getJSONObject("GetClothChangeInitResult");
				lifeClothesChange.setIsOk(jsonObject.getString("IsOK"));
				lifeClothesChange.setMsg(jsonObject.getString("Msg"));
				lifeClothesChange.setChangeDesc(jsonObject
						.getString("CHANGE_DESC"));
				// The value stored as the change URL comes from the CHANGE_PROJECT_URL key.
				lifeClothesChange.setChangeUrl(jsonObject
						.getString("CHANGE_PROJECT_URL"));

				// The type list is parsed before SiteList, so a missing SiteList still leaves the
				// type list set.
				JSONArray jsonArray = jsonObject.getJSONArray("ChangeTypeList");

				List<LifeClothesChangeTypeList> lifeClothesChangeTypeLists = new ArrayList<LifeClothesChangeTypeList>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jb = jsonArray.getJSONObject(i);
					LifeClothesChangeTypeList item = new LifeClothesChangeTypeList();
					item.setGoodsId(jb.getString("GoodsID"));
					item.setGoodsName(jb.getString("GoodsName"));
					item.setTypeId(jb.getString("TypeID"));
					item.setTypeName(jb.getString("TypeName"));

					lifeClothesChangeTypeLists.add(item);
				}
				lifeClothesChange.setTypeList(lifeClothesChangeTypeLists);

				JSONArray jsonArray1 = jsonObject.getJSONArray("SiteList");

				List<LifeClothesChangeSiteList> lifeClothesChangeSiteLists = new ArrayList<LifeClothesChangeSiteList>();
				for (int j = 0; j < jsonArray1.length(); j++) {
					JSONObject jb1 = jsonArray1.getJSONObject(j);
					LifeClothesChangeSiteList item1 = new LifeClothesChangeSiteList();
					item1.setKey(jb1.getString("Key"));
					item1.setValue(jb1.getString("Value"));

					lifeClothesChangeSiteLists.add(item1);
				}
				lifeClothesChange.setSiteList(lifeClothesChangeSiteLists);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeClothesChange;
	}
	
	/**
	 * 工衣更换提交申请
	 * 
	 * @param url
	 */
	public LifeClothesChange getClothesChangeSubmit(String url) {
		LifeClothesChange lifeClothesChange = null;
		String result = initData(url);

		if (result != null) {
			lifeClothesChange = new LifeClothesChange();
			try {
				JSONObject jsonObject = new JSONObject(result).getJSONObject("SubmitClothChangeResult");
				lifeClothesChange.setIsOk(jsonObject.getString("IsOK"));
				lifeClothesChange.setMsg(jsonObject.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeClothesChange;
	}

	/**
	 * 工装更换申请信息
	 * 
	 * @param url
	 */
	public LifeClothesChangeMsg getClothesChangeList(String url) {
		LifeClothesChangeMsg lifeClothesChange = null;
		String result = initData(url);

		if (result != null) {
			lifeClothesChange = new LifeClothesChangeMsg();
			try {
				JSONObject jsonObject = new JSONObject(result).getJSONObject("GetClothChangeListResult");
				lifeClothesChange.setIsOk(jsonObject.getString("IsOK"));
				lifeClothesChange.setMsg(jsonObject.getString("Msg"));

				JSONArray jsonArray = jsonObject.getJSONArray("ClothChange");

				List<LifeClothesChangeMsgItem> lists = new ArrayList<LifeClothesChangeMsgItem>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject1 = jsonArray.getJSONObject(i);
					LifeClothesChangeMsgItem changeMsgItem = new LifeClothesChangeMsgItem();
					changeMsgItem.setApplyDate(jsonObject1.getString("APPLY_DATE"));
					changeMsgItem.setApplyStatus(jsonObject1.getString("APPLY_STATUS"));
					changeMsgItem.setChangeGoods(jsonObject1.getString("CHANGE_GOODS"));
					changeMsgItem.setChangeType(jsonObject1.getString("CHANGE_TYPE"));
					changeMsgItem.setConfirmDate(jsonObject1.getString("CONFIRM_DATE"));
					changeMsgItem.setId(jsonObject1.getString("ID"));
					changeMsgItem.setStatusDesc(jsonObject1.getString("STATUS_DESC"));
		             // The flag is not read from the response; every item parsed here starts with
		             // the value "0".
		             changeMsgItem.setFlag("0");
		            
					lists.add(changeMsgItem);
				}
				lifeClothesChange.setList(lists);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeClothesChange;
	}
	
	/**
	 * 工装更换确认状态
	 * 
	 * @param url
	 */
	public LifeClothesChangeMsg getClothesChangeC(String url) {
		LifeClothesChangeMsg lifeClothesChange = null;
		String result = initData(url);

		if (result != null) {
			lifeClothesChange = new LifeClothesChangeMsg();
			try {
				JSONObject jsonObject = new JSONObject(result).getJSONObject("GetClothChangeStatusResult");
				lifeClothesChange.setIsOk(jsonObject.getString("IsOK"));
				lifeClothesChange.setMsg(jsonObject.getString("Msg"));
				// ConfirmStatus and ConfirmDate are read from the top level of the result, not
				// from a list, and both are required.
				lifeClothesChange.setConfirmStatus(jsonObject.getString("ConfirmStatus"));
				lifeClothesChange.setConfirmDate(jsonObject.getString("ConfirmDate"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeClothesChange;
	}

	
	/**
	 * 工装更换确认
	 * 
	 * @param url
	 */
	public LifeClothesChangeMsg getClothesChangeListResult(String url) {
		// This uses the same bean type as getClothesChangeList, but only IsOK and Msg are set here
		// and the list is never touched.
		LifeClothesChangeMsg lifeClothesChange = null;
		String result = initData(url);

		if (result != null) {
			lifeClothesChange = new LifeClothesChangeMsg();
			try {
				JSONObject jsonObject = new JSONObject(result).getJSONObject("ConfirmClothChangeResult");
				lifeClothesChange.setIsOk(jsonObject.getString("IsOK"));
				lifeClothesChange.setMsg(jsonObject.getString("Msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeClothesChange;
	}

	/**
	 * 宿舍离宿初始化
	 * 
	 * @param url
	 */
	public LifeResiceOut getResideInit(String url) {
		LifeResiceOut lifeResiceOut = null;
		String result = initData(url);

		if (result != null) {
			lifeResiceOut = new LifeResiceOut();
			try {
				// All seven fields are required. A missing key leaves the ones after it unset in
				// the order listed.
				JSONObject jsonObject = new JSONObject(result).getJSONObject("GetOutDormInitResult");
				lifeResiceOut.setIsOk(jsonObject.getString("IsOK"));
				lifeResiceOut.setMsg(jsonObject.getString("Msg"));
				lifeResiceOut.setDescUrl(jsonObject.getString("DescUrl"));
				lifeResiceOut.setIdCard(jsonObject.getString("IDCard"));
				lifeResiceOut.setTelePhone(jsonObject.getString("Telephone"));
				lifeResiceOut.setOutDormFlowUrl(jsonObject.getString("OutDormFlowURL"));
				lifeResiceOut.setDescContent(jsonObject.getString("DescContent"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeResiceOut;
	}
	
	/**
	 * 宿舍离宿提交申请信息
	 * 
	 * @param url
	 */
	public LifeResiceOut getResideOutResult(String url) {
		LifeResiceOut lifeResiceOut = null;
		String result = initData(url);

		if (result != null) {
			lifeResiceOut = new LifeResiceOut();
			try {
				JSONObject jsonObject = new JSONObject(result).getJSONObject("SubmitOutDormApplyResult");
				lifeResiceOut.setIsOk(jsonObject.getString("IsOK"));
				lifeResiceOut.setMsg(jsonObject.getString("Msg"));
		
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeResiceOut;
	}

	
	/**
	 * 宿舍报修初始化信息
	 * 
	 * @param url
	 */
	public LifeResiceRepair getResideRepair(String url) {
		LifeResiceRepair lifeResiceRepair = null;
		String result = initData(url);

		if (result != null) {
			lifeResiceRepair = new LifeResiceRepair();
			try {
				JSONObject jsonObject = new JSONObject(result).getJSONObject("GetDormRepairInitResult");
				lifeResiceRepair.setIsOk(jsonObject.getString("IsOK"));
				lifeResiceRepair.setMsg(jsonObject.getString("Msg"));
				lifeResiceRepair.setExceptionDesc(jsonObject.getString("ExceptionDesc"));
				lifeResiceRepair.setPageStatus(jsonObject.getString("PageStatus"));
				lifeResiceRepair.setPicUrl(jsonObject.getString("PicUrl"));
				lifeResiceRepair.setTelephone(jsonObject.getString("Telephone"));
				lifeResiceRepair.setDescUrl(jsonObject.getString("DescUrl"));

				// Each TypeRelation entry carries both its big type and its small type. The
				// resulting flat list keeps the response order.
				JSONArray jsonArray = jsonObject.getJSONArray("TypeRelation");

				List<LifeResiceRepairItem> lists = new ArrayList<LifeResiceRepairItem>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject1 = jsonArray.getJSONObject(i);
					LifeResiceRepairItem repairItem = new LifeResiceRepairItem();
					repairItem.setBigTypeId(jsonObject1.getString("BigTypeID"));
					repairItem.setBigTypeName(jsonObject1.getString("BigTypeName"));
					repairItem.setSmallTypeId(jsonObject1.getString("SmallTypeID"));
					repairItem.setSmallTypeName(jsonObject1.getString("SmallTypeName"));

					lists.add(repairItem);
				}
				lifeResiceRepair.setList(lists);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeResiceRepair;
	}
	
	/**
	 * 宿舍报修提交申请
	 * 
	 * @param url
	 */
	public LifeResiceRepair getResideRepairSubmit(String url) {
		LifeResiceRepair lifeResiceRepair = null;
		String result = initData(url);

		if (result != null) {
			lifeResiceRepair = new LifeResiceRepair();
			try {
				// Only IsOK and Msg are read from the submit response. The init fields and type
				// list of LifeResiceRepair stay unset on this bean.
				JSONObject jsonObject = new JSONObject(result).getJSONObject("SubmitDormRepairApplyResult");
				lifeResiceRepair.setIsOk(jsonObject.getString("IsOK"));
				lifeResiceRepair.setMsg(jsonObject.getString("Msg"));
		
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lifeResiceRepair;
	}

	/**
	 * Turns service responses into beans. Each getter fetches the text for url through initData and
	 * reads one named wrapper object from it. A null from initData gives a null return. Once a bean is
	 * created, a parse failure still returns it, filled up to the field that failed. A non-null result
	 * therefore does not mean every field was read, and callers should check IsOk before using the
	 * rest.
	 */
	/**
	 * Reads only IsOK and Msg from the HasSurveyResult wrapper.
	 */
	public CommonResult getSurveyResult(String url) {
		String json = initData(url);
		CommonResult result = null;
		if (json != null) {
			result = new CommonResult();
			try {
				JSONObject jsonObject = new JSONObject(json);
				// getJSONObject and getString throw JSONException when a key is absent. The catch
				// below then leaves the bean with whatever was set before that key.
				JSONObject object = jsonObject.getJSONObject("HasSurveyResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public CommonResult getSubmitIdea(String url) {
		String json = initData(url);
		CommonResult result = null;
		if (json != null) {
			result = new CommonResult();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("SubmitMessageResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns null when empNo is empty, when the reply is empty, or when anything throws before
	 * the bean is created. Exceptions of every kind are caught here, not only JSONException, so
	 * image encoding and request errors also end in a null or partly filled result.
	 */
	public CommonResult submitLifePic(Bitmap img, String empNo,String diviceId) {
		CommonResult cResult = null;
		try {
			// Nothing is encoded or sent without an employee number.
			if (TextUtils.isEmpty(empNo))
				return cResult;
			// diviceId and empNo are pasted into the JSON text without escaping, so they must hold
			// no double quote or backslash. Such a character would end the string early and change
			// the request body.
			String rawParams = "{\"r\":{\"Sys\":\"2\",\"UserID\":\"YOUR_USER_ID\",\"Pwd\":\"YOUR_PASSWORD\",\"AppID\":\"1\",\"DeviceID\":\""
					+ diviceId
					+ "\",\"UserNO\":\""
					+ empNo
					+ "\"},\"d\":\""
					+ AppUtil.enCodeBase64BitmapByJPEG(img) + "\"}";
			UrlUtil cUrl = new UrlUtil();
			String json = new HttpClientUtil().postRequest2(cUrl.LifeImg,
					rawParams);
			// An empty reply counts the same as a missing one and leaves cResult null.
			if(!TextUtils.isEmpty(json)){
				cResult = new CommonResult();
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("UploadImgResult");
				cResult.setIsOk(object.getString("IsOK"));
				cResult.setMsg(object.getString("Msg"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return cResult;
	}

	/**
	 * Reads the summary fields, then the CarRecord list. The list reaches the bean only after
	 * every entry has parsed, so one bad entry leaves it unset rather than partial.
	 */
	public LifeMyRecordBean getRecordResult(String url) {
		String json = initData(url);
		LifeMyRecordBean result = null;
		if (json != null) {
			result = new LifeMyRecordBean();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetCarRecordResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setCarType(object.getString("CarType"));
				result.setCarRoute(object.getString("CarRoute"));
				result.setCarStation(object.getString("CarStation"));
				// The key is spelled TTLTimes in the reply, with TTL in capitals.
				result.setTtlTimes(object.getString("TTLTimes"));
				JSONArray array = object.getJSONArray("CarRecord");
				List<LifeMyRecordItemBean> list = new ArrayList<LifeMyRecordItemBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeMyRecordItemBean cLt = new LifeMyRecordItemBean();
					cLt.setCarTimes(jObject.getString("CarTimes"));
					cLt.setCarDate(jObject.getString("CarDate"));
					list.add(cLt);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public LifeHomeBean getLifeHomeResult(String url) {
		String json = initData(url);
		LifeHomeBean result = null;
		if (json != null) {
			result = new LifeHomeBean();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetFactoryMapResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setHomeURL(object.getString("HomeURL"));
				JSONArray array = object.getJSONArray("IconList");
				List<LifeHomeItemBean> list = new ArrayList<LifeHomeItemBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeHomeItemBean cLt = new LifeHomeItemBean();
					cLt.setIconURL(jObject.getString("IconURL"));
					cLt.setIconName(jObject.getString("IconName"));
					cLt.setMapUrl(jObject.getString("MapURL"));
					list.add(cLt);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Reuses LifeHomeItemBean for area entries. The item fields do not match the key names here:
	 * the area ID goes into IconName and AREA_LIST_URL goes into IconURL. Readers of this list
	 * must take them from those fields.
	 */
	public LifeHomeBean getLifeHomeList(String url) {
		String json = initData(url);
		LifeHomeBean result = null;
		if (json != null) {
			result = new LifeHomeBean();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetAreaListResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setFactoryPic(object.getString("FactoryPic"));
				JSONArray array = object.getJSONArray("AreaListDetail");
				List<LifeHomeItemBean> list = new ArrayList<LifeHomeItemBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeHomeItemBean cLt = new LifeHomeItemBean();
					// IconName holds the ID, not a display name.
					cLt.setIconName(jObject.getString("ID"));
					cLt.setIconURL(jObject.getString("AREA_LIST_URL"));
					list.add(cLt);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Reads an area, its map fields and its AreaSiteDetail list. The keys use upper case with
	 * underscores, unlike most other replies in this class.
	 */
	public LifeHomeDetail getLifeHomeListDetail(String url) {
		String json = initData(url);
		LifeHomeDetail result = null;
		if (json != null) {
			result = new LifeHomeDetail();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetAreaDetailResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setAreaMapName(object.getString("AREA_MAP_NAME"));
				result.setAreaMapUrl(object.getString("AREA_MAP_URL"));
				result.setAreaShowNum(object.getString("AREA_SHOW_NUM"));
				JSONArray array = object.getJSONArray("AreaSiteDetail");
				List<LifeHomeDetailItem> list = new ArrayList<LifeHomeDetailItem>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeHomeDetailItem cLt = new LifeHomeDetailItem();
					cLt.setSiteIcon(jObject.getString("SITE_ICON"));
					cLt.setSiteId(jObject.getString("SITE_ID"));
					cLt.setSiteName(jObject.getString("SITE_NAME"));
					list.add(cLt);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Fills the same LifeHomeDetail type as getLifeHomeListDetail, but from the SITE_* keys, so
	 * one screen can show an area or a site. Items here never get a site id, only an icon and a
	 * name.
	 */
	public LifeHomeDetail getLifeHomeListDetailItem(String url) {
		String json = initData(url);
		LifeHomeDetail result = null;
		if (json != null) {
			result = new LifeHomeDetail();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetSiteDetailResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setAreaMapName(object.getString("SITE_MAP_NAME"));
				result.setAreaMapUrl(object.getString("SITE_MAP_URL"));
				// The key is SITE_SHOW_NUMBER, not SITE_SHOW_NUM as in the area reply.
				result.setAreaShowNum(object.getString("SITE_SHOW_NUMBER"));
				JSONArray array = object.getJSONArray("SiteIconList");
				List<LifeHomeDetailItem> list = new ArrayList<LifeHomeDetailItem>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeHomeDetailItem cLt = new LifeHomeDetailItem();
					// ICON_URL and ICON_NAME are stored in the site icon and site name fields.
					cLt.setSiteIcon(jObject.getString("ICON_URL"));
					cLt.setSiteName(jObject.getString("ICON_NAME"));
					list.add(cLt);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Parses three lists in a fixed order: baseInfo, then dormFlow, then dormList. A failure in an
	 * earlier list stops the method, so the later lists are never set on the bean.
	 */
	public LifeResideBean getLifeResideResult(String url) {
		String json = initData(url);
		LifeResideBean result = null;
		if (json != null) {
			result = new LifeResideBean();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetDormInfoResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				JSONArray array = object.getJSONArray("baseInfo");
				List<LifeWalkBaseBean> baseList = new ArrayList<LifeWalkBaseBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeWalkBaseBean cLt = new LifeWalkBaseBean();
					cLt.setFunIconUrl(jObject.getString("FunIconUrl"));
					cLt.setFunText(jObject.getString("FunText"));
					cLt.setFunType(jObject.getString("FunType"));
					cLt.setFunDetailUrl(jObject.getString("FunDetailUrl"));
					// Each entry also carries the class named in AndroidClass, resolved through
					// AppUtil.classNameToClass.
					cLt.setIntentClass(AppUtil.classNameToClass(jObject.getString("AndroidClass")));
					baseList.add(cLt);
				}
				result.setBaseList(baseList);
				JSONArray array1 = object.getJSONArray("dormFlow");
				List<LifeResideDormFlowBean> list = new ArrayList<LifeResideDormFlowBean>();
				for (int i = 0; i < array1.length(); i++) {
					JSONObject jObject = array1.getJSONObject(i);
					LifeResideDormFlowBean cLt = new LifeResideDormFlowBean();
					cLt.setFlowName(jObject.getString("FlowName"));
					cLt.setFlowIconUrl(jObject.getString("FlowIconUrl"));
					cLt.setFlowPageUrl(jObject.getString("FlowPageUrl"));
					cLt.setIntentClass(AppUtil.classNameToClass(jObject.getString("AndroidClass")));
					cLt.setFunType(jObject.getString("FunType"));
					list.add(cLt);
				}
				result.setFlowList(list);
				JSONArray array2 = object.getJSONArray("dormList");
				List<LifeResideItemBean> list1 = new ArrayList<LifeResideItemBean>();
				for (int i = 0; i < array2.length(); i++) {
					JSONObject jObject = array2.getJSONObject(i);
					LifeResideItemBean cLt = new LifeResideItemBean();
					cLt.setDormID(jObject.getString("DormID"));
					cLt.setDormName(jObject.getString("DormName"));
					cLt.setDormPicUrl(jObject.getString("DormPicUrl"));
					cLt.setDormSite(jObject.getString("DormSite"));
					cLt.setDormHours(jObject.getString("DormHours"));
					cLt.setDormProperty(jObject.getString("DormProperty"));
					list1.add(cLt);
				}
				result.setItemList(list1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public LifeResideDetailBean getResideDetailResult(String url) {
		String json = initData(url);
		LifeResideDetailBean result = null;
		if (json != null) {
			result = new LifeResideDetailBean();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetDormDetailResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setDormName(object.getString("DormName"));
				result.setDormSite(object.getString("DormSite"));
				result.setDormHours(object.getString("DormHours"));
				result.setDormPost(object.getString("DormPost"));
				result.setDormAddress(object.getString("DormAddress"));
				result.setDormTel(object.getString("DormTel"));
				result.setDormPicUrl(object.getString("DormPicUrl"));
				result.setDormProperty(object.getString("DormProperty"));
				result.setDormPicContentUrl(object.getString("DormPicContentUrl"));
				JSONArray array = object.getJSONArray("buildList");
				List<LifeResideDetailItemBean> list = new ArrayList<LifeResideDetailItemBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeResideDetailItemBean cLt = new LifeResideDetailItemBean();
					cLt.setBuildName(jObject.getString("BuildName"));
					cLt.setBuildSex(jObject.getString("BuildSex"));
					cLt.setBuildLevel(jObject.getString("BuildLevel"));
					list.add(cLt);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The reply has no list, only scalar fields. Its ID and StatusID keys are spelled differently
	 * from the setters they feed.
	 */
	public LifeResiceRepairDetail getResideRepairDetail(String url) {
		String json = initData(url);
		LifeResiceRepairDetail result = null;
		if (json != null) {
			result = new LifeResiceRepairDetail();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetDormRepairDetailResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setContent(object.getString("Content"));
				result.setDate(object.getString("Date"));
				result.setDisposeContent(object.getString("DisposeContent"));
				result.setDisposeTime(object.getString("DisposeTime"));
				result.setId(object.getString("ID"));
				result.setSite(object.getString("Site"));
				result.setStatusDesc(object.getString("StatusDesc"));
				result.setStatusId(object.getString("StatusID"));
				result.setTelephone(object.getString("Telephone"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Uses the repair-detail bean but reads only IsOK and Msg from ConfirmDormRepairResult. The
	 * other fields stay unset.
	 */
	public LifeResiceRepairDetail getResideRepairCheck(String url) {
		String json = initData(url);
		LifeResiceRepairDetail result = null;
		if (json != null) {
			result = new LifeResiceRepairDetail();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("ConfirmDormRepairResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public LifeMyQuestionBean getQuestionResult(String url) {
		String json = initData(url);
		LifeMyQuestionBean result = null;
		if (json != null) {
			result = new LifeMyQuestionBean();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetMessageResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				JSONArray array = object.getJSONArray("messageDetail");
				List<LifeMyQuestionItemBean> list = new ArrayList<LifeMyQuestionItemBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeMyQuestionItemBean cLt = new LifeMyQuestionItemBean();
					cLt.setMessageType(jObject.getString("MessageType"));
					cLt.setContentType(jObject.getString("ContentType"));
					cLt.setContent(jObject.getString("Content"));
					cLt.setCreateTime(jObject.getString("CreateTime"));
					cLt.setAnswer(jObject.getString("Answer"));
					cLt.setAnswerTime(jObject.getString("AnswerTime"));
					cLt.setMessageState(jObject.getString("MessageState"));
					list.add(cLt);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * baseInfo entries here carry no AndroidClass, unlike in getLifeResideResult, so their intent
	 * class is never set. Every car must contain a stationList array. If one lacks it, parsing
	 * stops and carList is not set, even for the cars read before it.
	 */
	public LifeWalkBean getLifeWalkResult(String url) {
		String json = initData(url);
		LifeWalkBean result = null;
		if (json != null) {
			result = new LifeWalkBean();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetCarInfoResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				JSONArray array = object.getJSONArray("baseInfo");
				List<LifeWalkBaseBean> baseList = new ArrayList<LifeWalkBaseBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeWalkBaseBean cLt = new LifeWalkBaseBean();
					cLt.setFunIconUrl(jObject.getString("FunIconUrl"));
					cLt.setFunText(jObject.getString("FunText"));
					cLt.setFunType(jObject.getString("FunType"));
					cLt.setFunDetailUrl(jObject.getString("FunDetailUrl"));
					baseList.add(cLt);
				}
				result.setBaseList(baseList);
				JSONArray array1 = object.getJSONArray("carList");
				List<LifeWalkCarBean> carList = new ArrayList<LifeWalkCarBean>();
				for (int i = 0; i < array1.length(); i++) {
					JSONObject jObject = array1.getJSONObject(i);
					LifeWalkCarBean cLt = new LifeWalkCarBean();
					cLt.setCarID(jObject.getString("CarID"));
					cLt.setStartStation(jObject.getString("StartStation"));
					cLt.setEndStation(jObject.getString("EndStation"));
					// Each car's stations are read from its own nested array. Their order is kept
					// as the reply gives it.
					JSONArray array2 = jObject.getJSONArray("stationList");
					List<LifeWalkStationBean> stationList = new ArrayList<LifeWalkStationBean>();
					for (int a = 0; a < array2.length(); a++) {
						JSONObject jObject1 = array2.getJSONObject(a);
						LifeWalkStationBean s = new LifeWalkStationBean();
						s.setStationName(jObject1.getString("StationName"));
						s.setStationTime(jObject1.getString("StationTime"));
						stationList.add(s);
					}
					cLt.setStationList(stationList);
					carList.add(cLt);
				}
				result.setCarList(carList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Each Select group holds its own Selects options. One group without Selects stops the whole
	 * parse before the list is set.
	 */
	public LifeWalkSearchBean getWalkSearchResult(String url) {
		String json = initData(url);
		LifeWalkSearchBean result = null;
		if (json != null) {
			result = new LifeWalkSearchBean();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetCarConditionResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				JSONArray array = object.getJSONArray("Select");
				List<LifeWalkSearchItemBean> list = new ArrayList<LifeWalkSearchItemBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeWalkSearchItemBean cLt = new LifeWalkSearchItemBean();
					cLt.setSelectTitle(jObject.getString("SelectTitle"));
					// RowNum is kept as a string; it is not parsed as a number here.
					cLt.setRowNum(jObject.getString("RowNum"));
					JSONArray array1 = jObject.getJSONArray("Selects");
					List<LifeWalkSearchItemsBean> itemList = new ArrayList<LifeWalkSearchItemsBean>();
					for (int a = 0; a < array1.length(); a++) {
						JSONObject jObject1 = array1.getJSONObject(a);
						LifeWalkSearchItemsBean s = new LifeWalkSearchItemsBean();
						s.setValue(jObject1.getString("Value"));
						s.setText(jObject1.getString("Text"));
						// The reply has no flag, so every option starts at "0".
						s.setFlag("0");
						itemList.add(s);
					}
					cLt.setItemList(itemList);
					list.add(cLt);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The GPS object must be present. If it is missing, parsing stops before stationList, and both
	 * gps and the list stay unset.
	 */
	public LifeWalkDetailBean getWalkDetailResult(String url) {
		String json = initData(url);
		LifeWalkDetailBean result = null;
		if (json != null) {
			result = new LifeWalkDetailBean();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetCarDetailResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setCarNo(object.getString("CarNo"));
				result.setClassLine(object.getString("ClassLine"));
				result.setDriTel(object.getString("DriTel"));
				result.setDriver(object.getString("Driver"));
				result.setEndStation(object.getString("EndStation"));
				result.setStartStation(object.getString("StartStation"));
				result.setTimeSpan(object.getString("TimeSpan"));
				result.setWeek(object.getString("Week"));
				// OpenGPSFlag is stored as given. The GPS values below are read whatever this flag
				// holds.
				result.setOpenGPSFlag(object.getString("OpenGPSFlag"));
				JSONObject object1 = object.getJSONObject("GPS");
				LifeWalkGPSBean.LifeWalkGPSItem gps = new LifeWalkGPSBean.LifeWalkGPSItem();
				// Latitude, longitude and speed are kept as strings; no numeric conversion happens
				// here.
				gps.setLatitude(object1.getString("Latitude"));
				gps.setLongitude(object1.getString("Longitude"));
				gps.setSpeed(object1.getString("Speed"));
				result.setGps(gps);
				// The list is created before the stationList lookup but is assigned only after the
				// loop. A bad station entry therefore never leaves a partial list on the bean.
				List<LifeWalkStationBean> list = new ArrayList<LifeWalkStationBean>();
				JSONArray array = object.getJSONArray("stationList");
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					LifeWalkStationBean cLt = new LifeWalkStationBean();
					cLt.setStationName(jObject.getString("StationName"));
					cLt.setStationTime(jObject.getString("StationTime"));
					list.add(cLt);
				}
				result.setList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Turns service response text into beans. Every method follows one shape. The text goes through
	 * initData, and a null from it makes the method return null. Otherwise a fresh bean is filled from
	 * one wrapper object such as "GetCarGPSResult". Parse errors are printed and swallowed, so a
	 * non-null result can still be only partly filled. Fields are set in order up to the first missing
	 * key, since JSONObject.getString throws JSONException for an absent key.
	 */
	//请求LifeWalk中GPS的值
	public LifeWalkGPSBean getGPSResult(String gpsResult){
		String strResult="";
		LifeWalkGPSBean lifeWalkGPSBean=null;
		// A null here makes the method return null. Any other value, even text that does not
		// parse, yields a bean.
		strResult=initData(gpsResult);
	
		if (strResult!=null) {
			lifeWalkGPSBean=new LifeWalkGPSBean();
			try {
				JSONObject jsonObject=new JSONObject(strResult);
				JSONObject jsonObject1=jsonObject.getJSONObject("GetCarGPSResult");
				
				// Latitude, Longitude and Speed are set in this order, so a response lacking Speed
				// still leaves the first two set.
				lifeWalkGPSBean.setLatitude(jsonObject1.getString("Latitude"));
				lifeWalkGPSBean.setLongitude(jsonObject1.getString("Longitude"));
				lifeWalkGPSBean.setSpeed(jsonObject1.getString("Speed"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}		
		return lifeWalkGPSBean;
	}

	/**
	 * Reads the series home page: its title, its grid size from Rows and Cols, and the SeriesList
	 * entries. Exception is caught, not only JSONException, so any runtime failure while filling
	 * the list also ends in a partial bean instead of reaching the caller.
	 */
	public MCCourseSeries getMCCourseSeries(String value) {
		String strResult="";
		MCCourseSeries mcCourseSeries=null;
		strResult=initData(value);
	
		if (strResult!=null) {
			mcCourseSeries=new MCCourseSeries();
			try {
				JSONObject jsonObject=new JSONObject(strResult);
				JSONObject jsonObject2=jsonObject.getJSONObject("GetSeriesHomeResult");
				mcCourseSeries.setIsOK(jsonObject2.getString("IsOK"));
				mcCourseSeries.setMsg(jsonObject2.getString("Msg"));
				mcCourseSeries.setSeriesName(jsonObject2.getString("Title"));
				mcCourseSeries.setRowNum(jsonObject2.getString("Rows"));
				mcCourseSeries.setColumnNum(jsonObject2.getString("Cols"));
				
				// Series already added stay in the list when a later entry fails.
				JSONArray jsonArray=jsonObject2.getJSONArray("SeriesList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsObject=jsonArray.getJSONObject(i);
					MCCourseSerie mcCourseSerie=new MCCourseSerie();
					mcCourseSerie.setSerieId(jsObject.getString("Series_ID"));
					mcCourseSerie.setSerieName(jsObject.getString("Series_Name"));
					// The response key is spelled "Conver_URL" and must match exactly.
					mcCourseSerie.setSerieCover(jsObject.getString("Conver_URL"));
					mcCourseSeries.getSerieList().add(mcCourseSerie);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
		return mcCourseSeries;
	}

	/**
	 * Reads books grouped by type under "GetBooksByTypeTotalResult". MCCourseSerie serves as the
	 * group, with TypeID and TypeName as its id and name. Only JSONException is caught here, so
	 * other runtime exceptions reach the caller.
	 */
	public MCCourseSeries getMCCourses(String value) {
		String strResult="";
		MCCourseSeries mcCourseSeries=null;
		strResult=initData(value);
	
		if (strResult!=null) {
			mcCourseSeries=new MCCourseSeries();
			try {
				JSONObject jsonObject=new JSONObject(strResult);
				JSONObject jsonObject2=jsonObject.getJSONObject("GetBooksByTypeTotalResult");
				mcCourseSeries.setIsOK(jsonObject2.getString("IsOK"));
				mcCourseSeries.setMsg(jsonObject2.getString("Msg"));				
				JSONArray jsonArray=jsonObject2.getJSONArray("BookType");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject3=jsonArray.getJSONObject(i);
					MCCourseSerie mcCourseSerie=new MCCourseSerie();
					mcCourseSerie.setSerieId(jsonObject3.getString("TypeID"));
					mcCourseSerie.setSerieName(jsonObject3.getString("TypeName"));
					
					// A group is appended only after all its books parse. A failing book drops its
					// whole group, while earlier groups remain.
					JSONArray jsonArray2=jsonObject3.getJSONArray("BookList");
					for (int j = 0; j < jsonArray2.length(); j++) {
						BookInfo bookInfo=new BookInfo();
						JSONObject jsonObject4=jsonArray2.getJSONObject(j);
						bookInfo.setAuthor(jsonObject4.getString("AUTHOR"));
						bookInfo.setBookType(jsonObject4.getString("BOOK_TYPE"));
						bookInfo.setBriefInfo(jsonObject4.getString("BRIEF_INTRO"));
						bookInfo.setBookCoverUrl(jsonObject4.getString("COVER_URL"));
						bookInfo.setDownTimes(jsonObject4.getString("DOWN_TIMES"));
						bookInfo.setBookId(jsonObject4.getString("ID"));
						bookInfo.setIsDown(jsonObject4.getString("IS_DOWN"));
						bookInfo.setIsNew(jsonObject4.getString("IS_NEW"));
						bookInfo.setIsOnline(jsonObject4.getString("IS_ONLINE"));
						bookInfo.setLookTimes(jsonObject4.getString("LOOK_TIMES"));
						bookInfo.setPrice(jsonObject4.getString("PRICE"));
						bookInfo.setPublishTime(jsonObject4.getString("PUBLISH_TIME"));
						bookInfo.setShowSize(jsonObject4.getString("SIZE"));
						bookInfo.setStyleFlag(jsonObject4.getString("STYLE_FLAG"));
						bookInfo.setSummary(jsonObject4.getString("SUMMARY"));
						bookInfo.setTitle(jsonObject4.getString("TITLE"));						
						bookInfo.setType(jsonObject4.getString("TYPE"));
						bookInfo.setUpTiems(jsonObject4.getString("UP_TIMES"));
						bookInfo.setWebUrl(jsonObject4.getString("WEB_URL"));
						mcCourseSerie.getBooks().add(bookInfo);
					}					
					mcCourseSeries.getSerieList().add(mcCourseSerie);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}		
		return mcCourseSeries;
	}

	/**
	 * Reads the same book fields as getMCCourses, but from one flat BookList under
	 * "GetBooksByTypeDetailResult". The returned MCCourseSerie gets IsOK and Msg but no id or
	 * name.
	 */
	public MCCourseSerie getMCCourseSerie(String value) {
		String strResult="";
		MCCourseSerie mcCourseSerie=null;
		strResult=initData(value);
		
		if (strResult!=null) {
			mcCourseSerie=new MCCourseSerie();
			try {
				JSONObject jsonObject=new JSONObject(strResult);
				JSONObject jsonObject2=jsonObject.getJSONObject("GetBooksByTypeDetailResult");
				mcCourseSerie.setIsOK(jsonObject2.getString("IsOK"));
				mcCourseSerie.setMsg(jsonObject2.getString("Msg"));				
				JSONArray jsonArray2=jsonObject2.getJSONArray("BookList");
				for (int j = 0; j < jsonArray2.length(); j++) {
					JSONObject jsonObject3=jsonArray2.getJSONObject(j);
					BookInfo bookInfo=new BookInfo();
					bookInfo.setAuthor(jsonObject3.getString("AUTHOR"));
					bookInfo.setBookType(jsonObject3.getString("BOOK_TYPE"));
					bookInfo.setBriefInfo(jsonObject3.getString("BRIEF_INTRO"));
					bookInfo.setBookCoverUrl(jsonObject3.getString("COVER_URL"));
					bookInfo.setDownTimes(jsonObject3.getString("DOWN_TIMES"));
					bookInfo.setBookId(jsonObject3.getString("ID"));
					bookInfo.setIsDown(jsonObject3.getString("IS_DOWN"));
					bookInfo.setIsNew(jsonObject3.getString("IS_NEW"));
					bookInfo.setIsOnline(jsonObject3.getString("IS_ONLINE"));
					bookInfo.setLookTimes(jsonObject3.getString("LOOK_TIMES"));
					bookInfo.setPrice(jsonObject3.getString("PRICE"));
					bookInfo.setPublishTime(jsonObject3.getString("PUBLISH_TIME"));
					bookInfo.setShowSize(jsonObject3.getString("SIZE"));
					bookInfo.setStyleFlag(jsonObject3.getString("STYLE_FLAG"));
					bookInfo.setSummary(jsonObject3.getString("SUMMARY"));
					bookInfo.setTitle(jsonObject3.getString("TITLE"));						
					bookInfo.setType(jsonObject3.getString("TYPE"));
					bookInfo.setUpTiems(jsonObject3.getString("UP_TIMES"));
					bookInfo.setWebUrl(jsonObject3.getString("WEB_URL"));
					mcCourseSerie.getBooks().add(bookInfo);
				}					
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}		
		return mcCourseSerie;
	}

	/**
	 * Builds a test with its topics and each topic's answers.
	 */
	public MicroClassQuestionsInfoForOnlineCourse getQuestionsInfoForOnlineCourse(String address) {

		// 从返回的Json中获取对应的返回需要的结果
		String strResult = "";
		MicroClassQuestionsInfoForOnlineCourse microClassQuestionsInfoForOnlineCourse = null;
		strResult = initData(address);
		if (strResult != null) {
			microClassQuestionsInfoForOnlineCourse = new MicroClassQuestionsInfoForOnlineCourse();
			ArrayList<MicroClassQuestionsInfoForOnlineCourse.TopicList> topicLists = new ArrayList<MicroClassQuestionsInfoForOnlineCourse.TopicList>();


			try {
				JSONObject jsonObject = new JSONObject(strResult);
				JSONObject jsonObject2 = jsonObject.getJSONObject("GetTestsResult");
				microClassQuestionsInfoForOnlineCourse.setIsOk(jsonObject2.getString("IsOK"));
				microClassQuestionsInfoForOnlineCourse.setMsg(jsonObject2.getString("Msg"));
				microClassQuestionsInfoForOnlineCourse.setLimitSeconds(jsonObject2.getString("limit_seconds"));
				microClassQuestionsInfoForOnlineCourse.setTestId(jsonObject2.getString("test_id"));
				microClassQuestionsInfoForOnlineCourse.setTestName(jsonObject2.getString("test_name"));
				microClassQuestionsInfoForOnlineCourse.setTopicQty(jsonObject2.getString("topic_qty"));

				JSONArray jArray = jsonObject2.getJSONArray("topic_list");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jsonObject3 = jArray.getJSONObject(i);
					// TopicList and AnswerList are inner classes, so each instance is created
					// through the outer bean.
					MicroClassQuestionsInfoForOnlineCourse.TopicList topicList = microClassQuestionsInfoForOnlineCourse.new TopicList();
					topicList.setPicUrl(jsonObject3.getString("pic_url"));
					topicList.setTitle(jsonObject3.getString("title"));
					topicList.setTopicId(jsonObject3.getString("topic_id"));
                    // Every topic is marked single_choice whatever the response holds, since no
                    // type field is read from the JSON.
                    topicList.setTopicType("single_choice");

					JSONArray jArray2 = jsonObject3.getJSONArray("answer_list");
					ArrayList<MicroClassQuestionsInfoForOnlineCourse.AnswerList> answerLists = new ArrayList<MicroClassQuestionsInfoForOnlineCourse.AnswerList>();
					for(int j=0;j<jArray2.length();j++){
						JSONObject jsonObject4 = jArray2.getJSONObject(j);
						MicroClassQuestionsInfoForOnlineCourse.AnswerList answerList = microClassQuestionsInfoForOnlineCourse.new AnswerList();
						answerList.setDesc(jsonObject4.getString("desc"));
						answerList.setId(jsonObject4.getString("id"));
						// The order value is passed through SystemUtils.numberToLetter, so the
						// raw string is not what gets stored.
						answerList.setOrder(SystemUtils.numberToLetter(jsonObject4.getString("order")));
						answerList.setPicUrl(jsonObject4.getString("pic_url"));
						answerList.setScore(jsonObject4.getString("score"));

						answerLists.add(answerList);
					}
					topicList.setAnswerList(answerLists);
					topicLists.add(topicList);
				}

				// The topic list is handed over only after every topic and answer parses. Any
				// failure leaves it unset, while the header fields read earlier stay filled.
				microClassQuestionsInfoForOnlineCourse.setTopicList(topicLists);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return microClassQuestionsInfoForOnlineCourse;
	}

    /**
     * Reads the home banners. Each entry passes LINK_URL, PIC_URL and ID to fill in
     * that order.
     */
    public LoveReadingBannerInfo getLoveReadingBanner(String address) {

        // 从返回的Json中获取对应的返回需要的结果
        String strResult = "";
        LoveReadingBannerInfo loveReadingBannerInfo = null;
        strResult = initData(address);
        if (strResult != null) {
            loveReadingBannerInfo = new LoveReadingBannerInfo();
            List<LoveReadingBannerInfo.BannerItem> bannerDetails = new ArrayList<LoveReadingBannerInfo.BannerItem>();

            try {
                JSONObject jsonObject = new JSONObject(strResult);
                JSONObject jsonObject2 = jsonObject.getJSONObject("GetHomeBannerResult");
                loveReadingBannerInfo.setIsOk(jsonObject2.getString("IsOK"));
                loveReadingBannerInfo.setMsg(jsonObject2.getString("Msg"));

                // When IsOK is "0" the BannerDetail array is not read, so a failure reply without
                // that array still parses. The details list is then never set.
                if (!loveReadingBannerInfo.getIsOk().equals("0")) {

                    JSONArray jArray = jsonObject2.getJSONArray("BannerDetail");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject3 = jArray.getJSONObject(i);
                        LoveReadingBannerInfo.BannerItem bannerDetail = loveReadingBannerInfo.new BannerItem();
                        bannerDetail.fill(jsonObject3.getString("LINK_URL"), jsonObject3.getString("PIC_URL"), jsonObject3.getString("ID"));
                        bannerDetails.add(bannerDetail);
                    }
                    loveReadingBannerInfo.setBannerDetails(bannerDetails);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return loveReadingBannerInfo;
    }

    /**
     * The array key is "BookTypeList", but each entry is read as one book from BookID, BookTitle,
     * BookTypeID, BookURL and BookPic.
     */
    public LoveReadingBookResult getLoveReadingBookResult(String address) {

        // 从返回的Json中获取对应的返回需要的结果
        String strResult = "";
        LoveReadingBookResult loveReadingResult = null;
        strResult = initData(address);
        if (strResult != null) {
            loveReadingResult = new LoveReadingBookResult();


            try {
                JSONObject jsonObject = new JSONObject(strResult);
                JSONObject jsonObject2 = jsonObject.getJSONObject("GetHomeBooksResult");
                loveReadingResult.setIsOk(jsonObject2.getString("IsOK"));
                loveReadingResult.setMsg(jsonObject2.getString("Msg"));
                List<LoveReadingBookInfo> bookInfos = new ArrayList<LoveReadingBookInfo>();

                JSONArray jArray = jsonObject2.getJSONArray("BookTypeList");
                for (int i = 0; i < jArray.length(); i++) {

                    LoveReadingBookInfo loveReadingBookInfo = new LoveReadingBookInfo();
                    JSONObject jsonObject3 = jArray.getJSONObject(i);
                    loveReadingBookInfo.setBookId(jsonObject3.getString("BookID"));
                    loveReadingBookInfo.setBookTitle(jsonObject3.getString("BookTitle"));
                    loveReadingBookInfo.setBookTypeId(jsonObject3.getString("BookTypeID"));
                    loveReadingBookInfo.setBookUrl(jsonObject3.getString("BookURL"));
                    loveReadingBookInfo.setBoolPic(jsonObject3.getString("BookPic"));
                    bookInfos.add(loveReadingBookInfo);
                }
                // Set only after all entries parse. Since Exception is caught, any failure leaves
                // the list unset.
                loveReadingResult.setLoveReadingBookInfoList(bookInfos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return loveReadingResult;
    }

    /**
     * Unlike the other methods, the bean here is created before initData runs. It is replaced by
     * null only when initData returns null.
     */
    public LoveReadingActivityResult getloveReadingActivityResult(String address) {

        LoveReadingActivityResult loveReadingActivityResult = new LoveReadingActivityResult();
        String strResult = "";
        strResult = initData(address);
        if (strResult != null) {
            try {
                JSONObject jsonObject0 = new JSONObject(strResult);
                JSONObject jsonObject = jsonObject0.getJSONObject("GetActivityListResult");
                loveReadingActivityResult.setIsOk(jsonObject.getString("IsOK"));
                loveReadingActivityResult.setMsg(jsonObject.getString("Msg"));
                JSONArray lArray = jsonObject.getJSONArray("ActivityList");
                List<LoveReadingActivityInfo> loveReadingActivityInfos = new ArrayList<LoveReadingActivityInfo>();
                for (int i = 0; i < lArray.length(); i++) {

                    JSONObject jObject1 = lArray.getJSONObject(i);
                    LoveReadingActivityInfo loveReadingActivityInfo = new LoveReadingActivityInfo();
                    loveReadingActivityInfo.setBannerPic(jObject1.getString("Banner_Pic"));
                    loveReadingActivityInfo.setBannerTitle(jObject1.getString("Banner_Title"));
                    loveReadingActivityInfo.setBannerUrl(jObject1.getString("Banner_URL"));
                    loveReadingActivityInfo.setPublishDate(jObject1.getString("Publish_Date"));

                    JSONArray jArray = jObject1.getJSONArray("DetailList");
                    List<LoveReadingDetailResult> loveReadingDetailResults = new ArrayList<LoveReadingDetailResult>();
                    for (int j = 0; j < jArray.length(); j++) {
                        JSONObject jObject2 = jArray.getJSONObject(j);
                        LoveReadingDetailResult loveReadingDetailResult = new LoveReadingDetailResult();
                        loveReadingDetailResult.setActivityTitle(jObject2.getString("Activity_Title"));
                        loveReadingDetailResult.setActivityUrl(jObject2.getString("Activity_URL"));
                        loveReadingDetailResult.setPicUrl(jObject2.getString("Pic_URL"));
                        loveReadingDetailResults.add(loveReadingDetailResult);
                    }
                    loveReadingActivityInfo.setLoveReadingDetailResults(loveReadingDetailResults);
                    loveReadingActivityInfos.add(loveReadingActivityInfo);
                    // The same list object is set again on every pass. So the bean holds the
                    // activities completed before a failure, and an empty ActivityList means the
                    // list is never set.
                    loveReadingActivityResult.setLoveReadingActivityInfo_list(loveReadingActivityInfos);
                }


            } catch (JSONException e) {
                e.printStackTrace();

            }
        } else {
            loveReadingActivityResult = null;

        }
        return loveReadingActivityResult;
    }

    /**
     * Reads the child reading list.
     */
    public LoveReadingReadInPerson getReadInPersonBookResult(String address) {

        // 从返回的Json中获取对应的返回需要的结果
        String strResult = "";
        LoveReadingReadInPerson loveReadingReadInPerson = null;
        strResult = initData(address);
        if (strResult != null) {
            loveReadingReadInPerson = new LoveReadingReadInPerson();


            try {
                JSONObject jsonObject = new JSONObject(strResult);
                JSONObject jsonObject2 = jsonObject.getJSONObject("GetChildReadListResult");
                loveReadingReadInPerson.setIsOk(jsonObject2.getString("IsOK"));
                loveReadingReadInPerson.setMsg(jsonObject2.getString("Msg"));
                List<LoveReadingReadInPersonItem> readInPersonItems = new ArrayList<LoveReadingReadInPersonItem>();
                JSONArray jArray = jsonObject2.getJSONArray("ChildrenBookList");
                for (int i = 0; i < jArray.length(); i++) {
                    LoveReadingReadInPersonItem loveReadingReadInPersonItem = new LoveReadingReadInPersonItem();
                    JSONObject jsonObject3 = jArray.getJSONObject(i);
                    loveReadingReadInPersonItem.setBookName(jsonObject3.getString("Book_Name"));
                    loveReadingReadInPersonItem.setBookSummary(jsonObject3.getString("Book_Summary"));
                    loveReadingReadInPersonItem.setBuyUrl(jsonObject3.getString("Buy_URL"));
                    loveReadingReadInPersonItem.setIsBuy(jsonObject3.getString("Is_Buy"));
                    loveReadingReadInPersonItem.setIsListen(jsonObject3.getString("Is_Listen"));
                    loveReadingReadInPersonItem.setListenUrl(jsonObject3.getString("Listen_URL"));
                    loveReadingReadInPersonItem.setPicUrl(jsonObject3.getString("Pic_URL"));
                    readInPersonItems.add(loveReadingReadInPersonItem);
                }
                // Set only after every entry parses. Any Exception leaves the items unset, while
                // IsOK and Msg stay filled.
                loveReadingReadInPerson.setLoveReadingReadInPersonItems(readInPersonItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return loveReadingReadInPerson;
    }

    /**
     * Reads an employee's base data for overtime. Only JSONException is caught. ChuDept and ZuDept
     * fill the IsChuDeptSign and IsZuDeptSign fields.
     */
    public OvertimeEmpBaseInfo getBaseInfo(String address) {

        // 从返回的Json中获取对应的返回需要的结果
        String strResult = "";
        OvertimeEmpBaseInfo overtimeBaseInfo = null;
        strResult = initData(address);
        if (strResult != null) {
            overtimeBaseInfo = new OvertimeEmpBaseInfo();

            try {
                JSONObject jsonObject = new JSONObject(strResult);
                JSONObject jsonObject1 = jsonObject.getJSONObject("GetPublicEmpBaseInfoResult");

                overtimeBaseInfo.setIsOk(jsonObject1.getString("IsOK"));
                overtimeBaseInfo.setMsg(jsonObject1.getString("Msg"));
                overtimeBaseInfo.setEmpNo(jsonObject1.getString("EmpNo"));
                overtimeBaseInfo.setEmpName(jsonObject1.getString("EmpName"));
                overtimeBaseInfo.setDeptId(jsonObject1.getString("DeptId"));
                overtimeBaseInfo.setDeptName(jsonObject1.getString("DeptName"));
                overtimeBaseInfo.setPostLevel(jsonObject1.getString("PostLevel"));
                overtimeBaseInfo.setSupportDept(jsonObject1.getString("SupportDept"));

                overtimeBaseInfo.setOverType(jsonObject1.getString("OverType"));
                overtimeBaseInfo.setIsChuDeptSign(jsonObject1.getString("ChuDept"));
                overtimeBaseInfo.setIsZuDeptSign(jsonObject1.getString("ZuDept"));
                overtimeBaseInfo.setTotalHours(jsonObject1.getString("TotalHours"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return overtimeBaseInfo;
    }

    /**
     * Reads one work date's settings. Several keys map to differently named fields: DateTypeID to
     * TimeTypeCode, WorkTimeCode to WorkTimeType, LimitHours to DayLimits, and MLimitHours to
     * MonthLimits. Three start times but only two end times are read.
     */
    public OverTimeWorkTypeInfo getOverTimeTypeInfo(String address) {

        // 从返回的Json中获取对应的返回需要的结果
        String strResult = "";
        OverTimeWorkTypeInfo overtimeWorkTypeInfo = null;
        strResult = initData(address);
        if (strResult != null) {
            overtimeWorkTypeInfo = new OverTimeWorkTypeInfo();

            try {
                JSONObject jsonObject = new JSONObject(strResult);
                JSONObject jsonObject1 = jsonObject.getJSONObject("GetWorkDateInfoResult");

                overtimeWorkTypeInfo.setIsOk(jsonObject1.getString("IsOK"));
                overtimeWorkTypeInfo.setMsg(jsonObject1.getString("Msg"));
                overtimeWorkTypeInfo.setTimeTypeCode(jsonObject1.getString("DateTypeID"));
                overtimeWorkTypeInfo.setDateType(jsonObject1.getString("DateType"));
                overtimeWorkTypeInfo.setWorkTimeType(jsonObject1.getString("WorkTimeCode"));
                overtimeWorkTypeInfo.setIsProject(jsonObject1.getString("IsProject"));
                overtimeWorkTypeInfo.setSalaryType(jsonObject1.getString("SalaryType"));

                overtimeWorkTypeInfo.setStartTime1(jsonObject1.getString("StartTime1"));
                overtimeWorkTypeInfo.setEndTime1(jsonObject1.getString("EndTime1"));
                overtimeWorkTypeInfo.setStartTime2(jsonObject1.getString("StartTime2"));
                overtimeWorkTypeInfo.setEndTime2(jsonObject1.getString("EndTime2"));
                overtimeWorkTypeInfo.setStartTime3(jsonObject1.getString("StartTime3"));
                overtimeWorkTypeInfo.setDayLimits(jsonObject1.getString("LimitHours"));
                overtimeWorkTypeInfo.setMonthLimits(jsonObject1.getString("MLimitHours"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return overtimeWorkTypeInfo;
    }

    /**
     * Reads only IsOK and Msg from the overtime submit reply. A missing Msg still leaves IsOK set.
     */
    public CommonResult getOverTimeBackResult(String address) {

        // 从返回的Json中获取对应的返回需要的结果
        String strResult = "";
        CommonResult commonResult = null;
        strResult = initData(address);
        if (strResult != null) {
            commonResult = new CommonResult();
            try {
                JSONObject jsonObject = new JSONObject(strResult);
                JSONObject jsonObject2 = jsonObject.getJSONObject("SubmitSaveOverTimeResult");
                commonResult.setIsOk(jsonObject2.getString("IsOK"));
                commonResult.setMsg(jsonObject2.getString("Msg"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return commonResult;
    }

	/**
	 * Parses server JSON replies into result beans for abnormal attendance,
	 * training leave, micro-class, news, scan and food features.
	 */
	/**
	 * Reads employee, department and approval fields plus the card type and reason lists. Returns
	 * null only when initData yields null. A JSON error returns the bean partly filled: fields set
	 * before the failing key keep their values and later ones stay unset.
	 */
	public AbnormalAttendanceInfo getAbnormalInfo(String url) {
		AbnormalAttendanceInfo abnormalAttendanceInfo = null;
		String Res = initData(url);
		if (Res != null) {
			JSONObject newsObj;
			abnormalAttendanceInfo = new AbnormalAttendanceInfo();
			try {
				JSONObject jsonObject = new JSONObject(Res);
				newsObj = jsonObject.getJSONObject("GetFoxEmpBaseInfoResult");
				abnormalAttendanceInfo.setIsOk(newsObj.getString("IsOK"));
				abnormalAttendanceInfo.setMsg(newsObj.getString("Msg"));
				abnormalAttendanceInfo
						.setDeptName(newsObj.getString("DeptName"));
				abnormalAttendanceInfo.setDeptId(newsObj.getString("DeptId"));
				abnormalAttendanceInfo
						.setDeptCode(newsObj.getString("DeptCode"));
				abnormalAttendanceInfo.setEmpNo(newsObj.getString("EmpNo"));
				abnormalAttendanceInfo.setEmpName(newsObj.getString("EmpName"));
				// The JSON key ZuDept feeds setIsZusign. Key and setter name differ, so keep the
				// key when renaming.
				abnormalAttendanceInfo.setIsZusign(newsObj.getString("ZuDept"));
				abnormalAttendanceInfo.setWorkFactory(newsObj
						.getString("WorkFactory"));
				abnormalAttendanceInfo.setApproveLevel(newsObj
						.getString("ApproveLevel"));

				// Both lists are read whatever IsOK says. A reply without FCardType ends parsing
				// here, and the reasons are never set.
				List<CardType> cardTypes = new ArrayList<CardType>();
				org.json.JSONArray jsonArray = newsObj
						.getJSONArray("FCardType");
				for (int i = 0; i < jsonArray.length(); i++) {
					CardType cardType = new CardType();
					JSONObject jo = jsonArray.getJSONObject(i);
					cardType.setCardTypeId(jo.getString("Id"));
					cardType.setCardType(jo.getString("ExCardType"));
					cardTypes.add(cardType);
				}
				// Card types are set only after the whole array parsed, so one bad element leaves
				// both lists unset.
				abnormalAttendanceInfo.setCardTypes(cardTypes);

				List<AbnormalReason> reasons = new ArrayList<AbnormalReason>();
				org.json.JSONArray jsonArray2 = newsObj.getJSONArray("FReason");
				for (int i = 0; i < jsonArray2.length(); i++) {
					AbnormalReason cardType = new AbnormalReason();
					JSONObject jo = jsonArray2.getJSONObject(i);
					cardType.setReason(jo.getString("EReason"));
					cardType.setReasonId(jo.getString("Id"));
					reasons.add(cardType);
				}
				abnormalAttendanceInfo.setReasons(reasons);

			} catch (JSONException e) {
				// Only JSONException is caught here, so any other runtime exception reaches the
				// caller.
				e.printStackTrace();
			}

		}
		return abnormalAttendanceInfo;
	}

	/**
	 * get information that include department, date, work type. etc.
	 * 
	 * @param url
	 * @return
	 */
	public AbnormalWorkTypeInfo getAbnormalWorkInfo(String url) {
		AbnormalWorkTypeInfo abnormalWorkTypeInfo = null;
		String Res = initData(url);
		if (Res != null) {
			JSONObject newsObj;
			abnormalWorkTypeInfo = new AbnormalWorkTypeInfo();
			try {
				JSONObject jsonObject = new JSONObject(Res);
				newsObj = jsonObject.getJSONObject("GetWorkDateResult");
				abnormalWorkTypeInfo.setIsOk(newsObj.getString("IsOK"));
				abnormalWorkTypeInfo.setMsg(newsObj.getString("Msg"));
				abnormalWorkTypeInfo.setHwtCode(newsObj.getString("HwtCode"));
				abnormalWorkTypeInfo.setStartTimeF(newsObj
						.getString("StartTimeF"));
				abnormalWorkTypeInfo
						.setEndTimeF(newsObj.getString("EndTimeF"));
				abnormalWorkTypeInfo.setStartTimeS(newsObj
						.getString("StartTimeS"));
				abnormalWorkTypeInfo.setEndTimeS(newsObj.getString("EndTimeS"));
				abnormalWorkTypeInfo.setStartTimeT(newsObj
						.getString("StartTimeT"));
				// DateType is stored through setIsWeekend. Key and setter name differ here too.
				abnormalWorkTypeInfo
						.setIsWeekend(newsObj.getString("DateType"));
				abnormalWorkTypeInfo
						.setRealDeptId(newsObj.getString("RealDeptId"));
				abnormalWorkTypeInfo.setDeptId(newsObj.getString("DeptId"));
				abnormalWorkTypeInfo.setWorkFac(newsObj.getString("WorkFac"));

			} catch (JSONException e) {
				// Only JSONException is caught, as in getAbnormalInfo.
				e.printStackTrace();
			}

		}
		return abnormalWorkTypeInfo;
	}

	/**
	 * Parses SubmitSaveExceResult, taking only IsOK and Msg. Any exception is caught, so a partial
	 * bean comes back.
	 */
	public CommonResult getAbnormalRepBackResult(String url) {
		CommonResult commonResult = null;
		String Res = initData(url);
		if (Res != null) {
			JSONObject newsObj;
			commonResult = new CommonResult();
			try {
				JSONObject jsonObject = new JSONObject(Res);
				newsObj = jsonObject
						.getJSONObject("SubmitSaveExceResult");
				commonResult.setIsOk(newsObj.getString("IsOK"));
				commonResult.setMsg(newsObj.getString("Msg"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	/**
	 * 获取擂台冠军信息
	 * 
	 * @param url
	 * @return
	 */
	public ChampionInfo getChampionInfo(String url) {
		String Res = initData(url);
		ChampionInfo championInfo = null;
		if (Res != null) {
			JSONObject newsObj;
			championInfo = new ChampionInfo();
			try {
				JSONObject jsonObject = new JSONObject(Res);
				newsObj = jsonObject.getJSONObject("GetRingMainResult");
				championInfo.setIsOk(newsObj.getString("IsOK"));
				championInfo.setMsg(newsObj.getString("Msg"));
				// Champions are read only when IsOK is exactly the string "1". Any other value
				// leaves just IsOK and Msg.
				if ("1".equals(newsObj.getString("IsOK"))) {
					org.json.JSONArray jsonArray = newsObj
							.getJSONArray("ringclass_list");
					for (int i = 0; i < jsonArray.length(); i++) {
						// A non-object element throws ClassCastException. The catch of Exception
						// below absorbs it, and the champions added so far remain.
						JSONObject jo = (JSONObject) jsonArray.get(i);
						// Champion is an inner class, so each instance is bound to this
						// championInfo.
						ChampionInfo.Champion champion = championInfo.new Champion();
						champion.setTypeId(jo.getString("type_id"));
						champion.setTypeName(jo.getString("type_name"));
						champion.setUserNo(jo.getString("user_no"));
						champion.setUserName(jo.getString("user_name"));
						champion.setUserDept(jo.getString("user_dept"));
						champion.setLevel(jo.getString("level"));
						champion.setHeadPicUrl(jo.getString("head_pic_url"));
						champion.setBestScore(jo.getString("best_score"));
						champion.setWinDays(jo.getString("win_days"));
						champion.setWinRate(jo.getString("win_rate"));
						champion.setChallengeWinRate(jo
								.getString("challenge_win_rate"));
						champion.setGameTime(jo.getString("game_time"));
						championInfo.getChampions().add(champion);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return championInfo;
	}

	/**
	 * 提交培训请假请求
	 * 
	 * @param url
	 * @return
	 */
	public CommonResult getTraningLeaveResult(String url) {
		String Res = initData(url);
		CommonResult commonResult = null;
		if (Res != null) {
			JSONObject newsObj;
			commonResult = new CommonResult();
			try {
				JSONObject jsonObject = new JSONObject(Res);
				newsObj = jsonObject.getJSONObject("SubmitTrainingLeaveResult");
				commonResult.setIsOk(newsObj.getString("IsOK"));
				commonResult.setMsg(newsObj.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	/**
	 * Parses GetMyLeaveResult into courses with schedule id, course, study date and time.
	 */
	public MicroClassMyVacateList getMyLeaveResult(String url) {
		String Res = initData(url);
		MicroClassMyVacateList microClassMyVacateList = null;
		if (Res != null) {
			JSONObject newsObj;
			microClassMyVacateList = new MicroClassMyVacateList();
			try {
				JSONObject jsonObject = new JSONObject(Res);
				newsObj = jsonObject.getJSONObject("GetMyLeaveResult");
				microClassMyVacateList.setIsOk(newsObj.getString("IsOK"));
				microClassMyVacateList.setMsg(newsObj.getString("Msg"));
				// LeaveList is required only on success. Otherwise the vacate list is never set.
				if ("1".equals(microClassMyVacateList.getIsOk())) {
					List<MicroClassMyVacateCourse> list = new ArrayList<MicroClassMyVacateCourse>();
					org.json.JSONArray jsonArray = newsObj
							.getJSONArray("LeaveList");
					for (int i = 0; i < jsonArray.length(); i++) {
						MicroClassMyVacateCourse microClassMyVacateCourse = new MicroClassMyVacateCourse();
						JSONObject jo = jsonArray.getJSONObject(i);
						microClassMyVacateCourse.setSchId(jo.getString("SchID"));
						microClassMyVacateCourse.setCourseId(jo
								.getString("CourseID"));
						microClassMyVacateCourse.setCourseName(jo
								.getString("CourseName"));
						microClassMyVacateCourse.setStudyDate(jo
								.getString("StudyDate"));
						microClassMyVacateCourse.setStudyTime(jo
								.getString("StudyTime"));
						list.add(microClassMyVacateCourse);
					}
					microClassMyVacateList.setVacateList(list);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return microClassMyVacateList;
	}

	/**
	 * Parses CancelTrainingLeaveResult, taking only IsOK and Msg.
	 */
	public CommonResult getCancelLeaveResult(String url) {
		String Res = initData(url);
		CommonResult commonResult = null;
		if (Res != null) {
			JSONObject newsObj;
			commonResult = new CommonResult();
			try {
				JSONObject jsonObject = new JSONObject(Res);
				newsObj = jsonObject
						.getJSONObject("CancelTrainingLeaveResult");
				commonResult.setIsOk(newsObj.getString("IsOK"));
				commonResult.setMsg(newsObj.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commonResult;
	}

	/**
	 * 在线测试获取结果
	 * 
	 * @param url
	 * @return
	 */
	public MicroClassOnlineTestResult getOnlineTestResult(String url) {
		String Res = initData(url);
		MicroClassOnlineTestResult microClassOnlineTestResult = null;
		if (Res != null) {
			JSONObject newsObj;
			microClassOnlineTestResult = new MicroClassOnlineTestResult();
			try {
				JSONObject jsonObject = new JSONObject(Res);
				newsObj = jsonObject.getJSONObject("GetRingResultResult");
				microClassOnlineTestResult.setIsOk(newsObj.getString("IsOK"));
				microClassOnlineTestResult.setMsg(newsObj.getString("Msg"));
				// The result and reward fields are read only on "1", so a failure reply need not
				// carry them.
				if ("1".equals(microClassOnlineTestResult.getIsOk())) {
					microClassOnlineTestResult.setResult(newsObj
							.getString("result"));
					microClassOnlineTestResult.setRewardType(newsObj
							.getString("reward_type"));
					microClassOnlineTestResult.setNum(newsObj
							.getString("num"));
					microClassOnlineTestResult.setRewardPic(newsObj
							.getString("reward_pic"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return microClassOnlineTestResult;
	}

	/**
	 * 最新头条结果
	 * 
	 * @param url
	 * @return
	 */
	public TopNewsResult getTopsResult(String url) {
		String resultStr = initData(url);
		TopNewsResult result = null;
		if (resultStr != null) {
			JSONObject newsObj;
			result = new TopNewsResult();
			try {
				JSONObject onj = new JSONObject(resultStr);
				newsObj = onj.getJSONObject("GetNewsListResult");
				result.setIsOk(newsObj.getString("IsOK"));
				result.setMsg(newsObj.getString("Msg"));
				// getIsOk is never null here, since getString either returns a value or throws.
				if (result.getIsOk().equals("1")) {
					org.json.JSONArray jsonArray = newsObj
							.getJSONArray("news_list");
					List<TopNewsResultDetail> new_details = new ArrayList<TopNewsResultDetail>();
					for (int i = 0; i < jsonArray.length(); i++) {
						TopNewsResultDetail detail = new TopNewsResultDetail();
						JSONObject jo = jsonArray.getJSONObject(i);
						detail.setUrl(jo.getString("url"));
						detail.setTitle(jo.getString("title"));
						detail.setSource(jo.getString("source"));
						detail.setImage_num(jo.getString("image_num"));
						detail.setPub_date(jo.getString("pub_date"));
						// news_category is optional. Every other item key is required, and a
						// missing one stops the whole list, so setDetails is not reached.
						if (jo.has("news_category")) {
							detail.setNews_category(jo
									.getString("news_category"));
						}
						org.json.JSONArray jsonArray2 = jo
								.getJSONArray("image_url");
						// An empty image_url array leaves img_urls unset on the detail instead of
						// setting an empty list.
						if (jsonArray2.length() != 0) {
							List<String> img_urls = new ArrayList<String>();
							for (int j = 0; j < jsonArray2.length(); j++) {
								// A non-string element throws ClassCastException, which the catch
								// of Exception absorbs.
								String imgUrl = (String) jsonArray2.get(j);
								img_urls.add(imgUrl);
							}
							detail.setImg_urls(img_urls);
						}

						new_details.add(detail);
					}
					result.setDetails(new_details);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Uses the same wrapper key, GetNewsListResult, as getTopsResult. Only the item fields read
	 * differ.
	 */
	public WeekNewsResult getWeekNewsResult(String url) {
		String resultStr = initData(url);
		WeekNewsResult result = null;
		if (resultStr != null) {
			JSONObject newsObj;
			result = new WeekNewsResult();
			try {
				JSONObject onj = new JSONObject(resultStr);
				newsObj = onj.getJSONObject("GetNewsListResult");
				result.setIsOk(newsObj.getString("IsOK"));
				result.setMsg(newsObj.getString("Msg"));
				if (result.getIsOk().equals("1")) {
					org.json.JSONArray jsonArray = newsObj
							.getJSONArray("news_list");
					List<WeekNewsResultDetail> new_details = new ArrayList<WeekNewsResultDetail>();
					for (int i = 0; i < jsonArray.length(); i++) {
						WeekNewsResultDetail detail = new WeekNewsResultDetail();
						JSONObject jo = jsonArray.getJSONObject(i);
						detail.setImg_url(jo.getString("image_url"));
						detail.setTitle(jo.getString("title"));
						detail.setSource(jo.getString("source"));
						detail.setPeriod(jo.getString("period"));
						detail.setDate(jo.getString("pub_date"));
						new_details.add(detail);
					}
					result.setDetails(new_details);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Parses GetNewsDetailsResult into pages of image, content and page number.
	 */
	public WeekNewsItemResult getWeekNewsItemResult(String url) {
		String resultStr = initData(url);
		WeekNewsItemResult result = null;
		if (resultStr != null) {
			JSONObject newsObj;
			result = new WeekNewsItemResult();
			try {
				JSONObject onj = new JSONObject(resultStr);
				newsObj = onj.getJSONObject("GetNewsDetailsResult");
				result.setIsOk(newsObj.getString("IsOK"));
				result.setMsg(newsObj.getString("Msg"));
				// page_num is read before the IsOK check, so even a failure reply must carry it.
				result.setPages(newsObj.getString("page_num"));
				if (result.getIsOk().equals("1")) {
					org.json.JSONArray jsonArray = newsObj
							.getJSONArray("news_details");
					List<NewsDetail> new_details = new ArrayList<NewsDetail>();
					for (int i = 0; i < jsonArray.length(); i++) {
						NewsDetail detail = new NewsDetail();
						JSONObject jo = jsonArray.getJSONObject(i);
						detail.setImg_url(jo.getString("image_url"));
						detail.setContent(jo.getString("content"));
						detail.setPage_no(jo.getString("page_no"));
						new_details.add(detail);
					}
					result.setNews(new_details);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Parses a scan reply. The wrapper key and some field keys come from ScanQrcodeResult.TAG.
	 */
	public ScanQrcodeResult getScanResult(String url) {
		String resultStr = initData(url);
		ScanQrcodeResult result = null;
		if (resultStr != null) {
			JSONObject jsonObject;
			JSONObject newsObj;
			result = new ScanQrcodeResult();
			try {
				jsonObject = new JSONObject(resultStr);
				newsObj = jsonObject.getJSONObject(ScanQrcodeResult.TAG.ScanResult);
				result.setIsOk(newsObj.getString("IsOK"));
				result.setMsg(newsObj.getString("Msg"));
				result.setEventType(newsObj.getString(ScanQrcodeResult.TAG.EventType));
				// EventArgs is read before NextAction and Param. If it is missing, those two stay
				// unset.
				org.json.JSONArray jsonArray = newsObj
						.getJSONArray(ScanQrcodeResult.TAG.EventArgs);
				ArrayList<CommonResult> eventArgs = new ArrayList<CommonResult>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					CommonResult commonResult = new CommonResult();
					// Each EventArgs entry keeps only its Name, stored through setNextAction on a
					// CommonResult.
					commonResult.setNextAction(jo.getString("Name"));
					eventArgs.add(commonResult);
				}
				result.setEventArgs(eventArgs);
				result.setNextAction(newsObj.getString("NextAction"));
				result.setParam(newsObj.getString(ScanQrcodeResult.TAG.Param));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 做成量身订制
	 * 
	 * @param url
	 */
	public PersonalTailorHome getPersonalTailorInfo(String url, Context context) {
		PersonalTailorHome personalTailorHome = null;
		// Requires external storage, because getExternalFilesDir returns null when it is
		// unavailable. The cache file sits in a food folder under the app's pictures directory.
		final String filePath = context.getExternalFilesDir(
				Environment.DIRECTORY_PICTURES).getAbsolutePath()
				+ "/food/" + "getPersonalTailorInfo.txt";
		String Res;
		// An empty or null url means no fetch. The reply cached at filePath is parsed instead.
		if (TextUtils.isEmpty(url)) {// url为空时读取本地的缓存
			Res = AppUtil.readFileSdcard(filePath);
		} else {
			Res = initData(url);
		}

		if (Res != null) {
			JSONObject newsObj;
			personalTailorHome = new PersonalTailorHome();
			try {
				JSONObject jsonObject = new JSONObject(Res);
				newsObj = jsonObject.getJSONObject("GetHomepageResult");
				personalTailorHome.setIsOk(newsObj.getString("IsOK"));
				personalTailorHome.setMsg(newsObj.getString("Msg"));
				// Sections are parsed in a fixed order: Banner, Passingly, Repast, Everywhere. A
				// missing key stops parsing at that section, and the sections before it stay set
				// on personalTailorHome.
				List<FoodBaseItem> banners = new ArrayList<FoodBaseItem>();
				org.json.JSONArray jsonArray = newsObj.getJSONArray("Banner");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jo = jsonArray.getJSONObject(i);
					FoodBaseItem banner = new FoodBaseItem();
					banner.setMode(jo.getString("Mode"));
					banner.setTitle(jo.getString("Text"));
					banner.setValue(jo.getString("Value"));
					banner.setImgUrl(jo.getString("URL"));
					banners.add(banner);
				}
				personalTailorHome.setBanners(banners);
				PersonalTailorPassingly passingly = new PersonalTailorPassingly();
				JSONObject newsObj2 = newsObj.getJSONObject("Passingly");
				passingly.setMode(newsObj2.getString("Mode"));
				passingly.setTitle(newsObj2.getString("Text"));
				passingly.setValue(newsObj2.getString("Value"));
				passingly.setImgUrl(newsObj2.getString("URL"));
				org.json.JSONArray jsonArray2 = newsObj2.getJSONArray("List");
				List<FoodBaseItem> items = new ArrayList<FoodBaseItem>();
				for (int i = 0; i < jsonArray2.length(); i++) {
					JSONObject jo = jsonArray2.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setMode(jo.getString("Mode"));
					item.setTitle(jo.getString("Text"));
					item.setValue(jo.getString("Value"));
					item.setImgUrl(jo.getString("URL"));
					items.add(item);
				}
				passingly.setItems(items);
				personalTailorHome.setPassingly(passingly);
				// Repast has the same shape as Passingly, so it reuses that bean.
				PersonalTailorPassingly repast = new PersonalTailorPassingly();
				JSONObject newsObj3 = newsObj.getJSONObject("Repast");
				repast.setMode(newsObj3.getString("Mode"));
				repast.setTitle(newsObj3.getString("Text"));
				repast.setValue(newsObj3.getString("Value"));
				repast.setImgUrl(newsObj3.getString("URL"));
				org.json.JSONArray jsonArray3 = newsObj3.getJSONArray("List");
				List<FoodBaseItem> items_r = new ArrayList<FoodBaseItem>();
				for (int i = 0; i < jsonArray3.length(); i++) {
					JSONObject jo = jsonArray3.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setMode(jo.getString("Mode"));
					item.setTitle(jo.getString("Text"));
					item.setValue(jo.getString("Value"));
					item.setImgUrl(jo.getString("URL"));
					items_r.add(item);
				}
				repast.setItems(items_r);
				personalTailorHome.setRepast(repast);
				PersonalTailorEveryWhere everyWhere = new PersonalTailorEveryWhere();
				JSONObject newsObj4 = newsObj.getJSONObject("Everywhere");
				everyWhere.setMode(newsObj4.getString("Mode"));
				everyWhere.setTitle(newsObj4.getString("Text"));
				everyWhere.setValue(newsObj4.getString("Value"));
				everyWhere.setImgUrl(newsObj4.getString("URL"));
				org.json.JSONArray jsonArray4 = newsObj4.getJSONArray("Food");
				List<FoodBaseItem> items_l = new ArrayList<FoodBaseItem>();
				for (int i = 0; i < jsonArray4.length(); i++) {
					JSONObject jo = jsonArray4.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setMode(jo.getString("Mode"));
					item.setTitle(jo.getString("Text"));
					item.setValue(jo.getString("Value"));
					item.setImgUrl(jo.getString("URL"));
					items_l.add(item);
				}
				everyWhere.setFoodItems(items_l);
				// Everywhere carries two lists: Food goes to the food items and View to the spot
				// items.
				org.json.JSONArray jsonArray5 = newsObj4.getJSONArray("View");
				List<FoodBaseItem> items_view = new ArrayList<FoodBaseItem>();
				for (int i = 0; i < jsonArray5.length(); i++) {
					JSONObject jo = jsonArray5.getJSONObject(i);
					FoodBaseItem item = new FoodBaseItem();
					item.setMode(jo.getString("Mode"));
					item.setTitle(jo.getString("Text"));
					item.setValue(jo.getString("Value"));
					item.setImgUrl(jo.getString("URL"));
					items_view.add(item);
				}
				everyWhere.setSpotsItems(items_view);
				personalTailorHome.setEveryWhere(everyWhere);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// 将返回的数据缓存到本地
			final String SaveRes = Res;
			// Res is copied into the final SaveRes so the anonymous Runnable can capture it. The
			// write runs on its own thread, so the caller does not wait on file I/O. It runs after
			// parsing whenever Res is non-null, whether or not parsing succeeded, and also when
			// Res was just read from the cache.
			new Thread(new Runnable() {
				@Override
				public void run() {
					AppUtil.writeStringToSDCard(SaveRes, filePath);
				}
			}).start();
		}
		return personalTailorHome;
	}

	/*
	 * Requests JSON payloads from URLs and maps their fields onto result beans.
	 */
	/**
	 * 获取缺勤人员信息
	 *
	 * @param url
	 * @return
	 */
	public CourseAbsentees getAbsentees(String url) {
		String absentees_json_str = initData(url);
		CourseAbsentees courseAbsentees = null;
		// The result is null only when initData yields null. A parse failure prints the stack
		// trace and returns the bean with whatever was set before it.
		if (absentees_json_str != null) {
			try {
				// The bean is created before parsing, so a reply without GetCourseAbsentResult
				// still returns a non-null bean with unset fields. Only a null from initData gives
				// null.
				courseAbsentees = new CourseAbsentees();
				JSONObject jo = new JSONObject(absentees_json_str);
				jo = jo.getJSONObject("GetCourseAbsentResult");
				courseAbsentees.setIsOk(jo.getString("IsOK"));
				courseAbsentees.setMsg(jo.getString("Msg"));
				// Details are read only when IsOK is "1". Otherwise the bean carries just IsOK and
				// Msg. Both return paths hand back the same object.
				if ("1".equals(courseAbsentees.getIsOk())) {
					JSONArray absentees_arr = jo.getJSONArray("AbsentDetail");
					for (int i = 0; i < absentees_arr.length(); i++) {
						// This reuses jo for each array element. IsOK and Msg are read before the
						// loop, so moving any read of the result object below this point would
						// read from the last element instead.
						jo = absentees_arr.getJSONObject(i);
						CourseAbsentees.Absentee bean = courseAbsentees.new Absentee();
						bean.setName(jo.getString("Emp_Name"));
						bean.setNum(jo.getString("Emp_No"));
						bean.setItem(jo.getString("Item"));
						courseAbsentees.getAbsentees().add(bean);
					}
					return courseAbsentees;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return courseAbsentees;
	}

	/**
	 * 获取我的挑战的结果
	 *
	 * @param url
	 * @return
	 */
	public ChallengeInfos getMyChallengeResult(String url) {
		String challenge_json_str = initData(url);
		ChallengeInfos challengeResult = null;
		if (challenge_json_str != null) {
			try {
				JSONObject jo = new JSONObject(challenge_json_str);
				jo = jo.getJSONObject("GetMyChallengeResult");
				// Unlike getAbsentees, the bean is created only after GetMyChallengeResult is
				// found, so a reply without that key returns null.
				challengeResult = new ChallengeInfos();
				challengeResult.setIsOk(jo.getString("IsOK"));
				challengeResult.setMsg(jo.getString("Msg"));
				if ("1".equals(challengeResult.getIsOk())) {
					JSONArray array_course = jo.getJSONArray("MyChallengeDetail");
					for (int i = 0; i < array_course.length(); i++) {
						ChallengeInfos.ChallengeDetail bean = challengeResult.new ChallengeDetail();
						// A non-object element makes this cast throw ClassCastException, which the
						// JSONException handler does not catch. getJSONObject would throw
						// JSONException instead.
						JSONObject obj_c = (JSONObject) array_course.get(i);
						bean.setBookId(obj_c.getString("Book_ID"));
						bean.setBookPic(obj_c.getString("Book_Pic"));
						bean.setTitle(obj_c.getString("Title"));
						bean.setAuthor(obj_c.getString("Author"));
						bean.setLastScore(obj_c.getString("Last_Score"));
						bean.setGameTime(obj_c.getString("Game_Time"));
						bean.setTopicRate(obj_c.getString("Topic_Rate"));
						// Book_Pages and Book_Name are optional. isNull is true both when the key
						// is absent and when it holds JSON null, and the setter is then skipped.
						// Every other field is required, and a missing one ends the loop, keeping
						// the details added so far.
						if (!obj_c.isNull("Book_Pages"))
							bean.setBookPage(obj_c.getString("Book_Pages"));
						if (!obj_c.isNull("Book_Name"))
							bean.setBookName(obj_c.getString("Book_Name"));
						challengeResult.getChallengeDetails().add(bean);
					}
					return challengeResult;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return challengeResult;
	}

	/**
	 * 消息是否是最新
	 *
	 * @param deviceID
	 * @param userNo
	 * @param pushUrl
	 * @return
	 */
	public CommonResult getNoticeInfos(String deviceID, String userNo, String pushUrl) {
		// Each argument is URL-encoded with the platform default charset before filling
		// GET_NOTICE_INFOS in the order device ID, user number, push URL. A null argument throws
		// before any request is made. Example: "a b" becomes "a+b".
		String noticeDataUrl = String.format(new UrlUtil().GET_NOTICE_INFOS, URLEncoder.encode(deviceID),
				URLEncoder.encode(userNo), URLEncoder.encode(pushUrl));
		String getNoticeDataStr = initData(noticeDataUrl);
		CommonResult noticeData = null;
		if (getNoticeDataStr != null) {
			// The bean exists before parsing, so a missing GetMsgResult key or field still returns
			// a non-null result with the fields read so far.
			noticeData = new CommonResult();
			try {
				JSONObject jo = new JSONObject(getNoticeDataStr);
				JSONObject jChill = jo.getJSONObject("GetMsgResult");
				noticeData.setIsOk(jChill.getString("IsOK"));
				noticeData.setMsg(jChill.getString("Msg"));
				noticeData.setNextAction(jChill.getString("NextAction"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return noticeData;
	}

	/**
	 * 获取课程代码
	 *
	 * @param url
	 */
	public CommonResult getCourseCode(String url) {
		String course_json_str = initData(url);
		CommonResult courses = null;
		if (course_json_str != null) {
			try {
				courses = new CommonResult();
				JSONObject jo = new JSONObject(course_json_str);
				jo = jo.getJSONObject("GetMyCourseQRCodeResult");
				courses.setIsOk(jo.getString("IsOK"));
				courses.setMsg(jo.getString("Msg"));
				// NextAction is required. Without it, IsOK and Msg stay set and the JSONException
				// is only printed.
				courses.setNextAction(jo.getString("NextAction"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return courses;
	}

	/**
	 * 获取个人订单列表
	 *
	 * @param url
	 */
	public OrderListResult getPersonalOrderList(String url, String FinishFlag) {
		String personalOrderListStr = initData(url);
		OrderListResult posenalOrderList = null;
		if (personalOrderListStr != null) {
			posenalOrderList = new OrderListResult();
			try {
				JSONObject jo = new JSONObject(personalOrderListStr);
				jo = jo.getJSONObject("GetOrderListResult");
				posenalOrderList.setIsOk(jo.getString("IsOK"));
				posenalOrderList.setMsg(jo.getString("Msg"));
				if ("1".equals(posenalOrderList.getIsOk())) {
					JSONArray arr = jo.getJSONArray("List");
					List<Order> pOrders = new ArrayList<Order>();
					for (int i = 0; i < arr.length(); i++) {
						JSONObject jChill = (JSONObject) arr.get(i);
						Order order = new Order();
						order.setContent(jChill.getString("Descn"));
						order.setCost(jChill.getString("Cost"));
						order.setOrderNO(jChill.getString("OrderNO"));
						// the flag "1" or "2" is prefixed to the status; "0" keeps it as is
						if (FinishFlag.equals("1")) {
							order.setStatus("1" + jChill.getString("Status"));
						} else if (FinishFlag.equals("2")) {
							order.setStatus("2" + jChill.getString("Status"));
						} else if (FinishFlag.equals("0")) {
							order.setStatus(jChill.getString("Status"));
						}
						order.setTime(jChill.getString("Time"));
						order.setTheme(jChill.getString("Title"));
						order.setType(jChill.getString("Type"));
						order.setEmpNo(jChill.getString("UserNO"));
						order.setStars(jChill.getString("Stars"));
						pOrders.add(order);
					}
					// Orders are attached only after every element parses. One bad element leaves
					// the result with IsOK and Msg but no list set by this method.
					posenalOrderList.setOrders(pOrders);
					return posenalOrderList;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return posenalOrderList;
	}

	/**
	 * 获取订单详情
	 *
	 * @param url
	 */
	public Order getPersonalOrderDetail(String url) {
		String POrderDetailStr = initData(url);
		Order pOrder = null;
		if (POrderDetailStr != null) {
			pOrder = new Order();
			try {
				JSONObject jo = new JSONObject(POrderDetailStr);
				jo = jo.getJSONObject("GetOrderResult");
				pOrder.setIsOk(jo.getString("IsOK"));
				pOrder.setMsg(jo.getString("Msg"));
				pOrder.setContent(jo.getString("Descn"));
				pOrder.setCost(jo.getString("Cost"));
				pOrder.setOrderNO(jo.getString("OrderNO"));
				pOrder.setStatus(jo.getString("Status"));
				pOrder.setTime(jo.getString("Time"));
				pOrder.setTheme(jo.getString("Title"));
				pOrder.setType(jo.getString("Type"));
				pOrder.setAliPayNo(jo.getString("PayNO"));
				pOrder.setPhone(jo.getString("Tel"));
				// List is read whatever IsOK holds. If it is absent, the header fields already set
				// stay and OrderChanges is not set by this method.
				JSONArray arr = jo.getJSONArray("List");
				List<OrderChange> orderChangeDetails = new ArrayList<OrderChange>();
				for (int i = 0; i < arr.length(); i++) {
					JSONObject jChill = (JSONObject) arr.get(i);
					OrderChange orderChange = new OrderChange();
					orderChange.setDescn(jChill.getString("Cont"));
					orderChange.setTime(jChill.getString("Time"));
					orderChangeDetails.add(orderChange);
				}
				pOrder.setOrderChanges(orderChangeDetails);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pOrder;
	}

	/**
	 * 获取保证金
	 *
	 * @param url
	 */
	public DepositResult getDepositResult(String url) {
		String DepositIStr = initData(url);
		DepositResult deposit = null;
		if (DepositIStr != null) {
			deposit = new DepositResult();
			try {
				JSONObject jo = new JSONObject(DepositIStr);
				jo = jo.getJSONObject("GetBondListResult");
				deposit.setIsOk(jo.getString("IsOK"));
				deposit.setMsg(jo.getString("Msg"));
				// The top-level Bond is the remaining balance, while the Bond inside each list
				// entry is that entry's own amount.
				deposit.setResidue(jo.getString("Bond"));

				// List is required even when IsOK is not "1". Without it the residue is kept but
				// Deposits is not set by this method.
				JSONArray arr = jo.getJSONArray("List");
				List<DepositItem> Deposits = new ArrayList<DepositItem>();
				for (int i = 0; i < arr.length(); i++) {
					JSONObject jChill = (JSONObject) arr.get(i);
					DepositItem deposit1 = new DepositItem();
					deposit1.setContent(jChill.getString("Cont"));
					deposit1.setBond(jChill.getString("Bond"));
					deposit1.setTime(jChill.getString("Time"));
					Deposits.add(deposit1);
				}
				deposit.setDeposits(Deposits);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return deposit;
	}

	/**
	 * 我的个性化服务信息
	 *
	 * @param url
	 */
	public PersonalTailorMine getPersonalTailorMineInfo(String url) {
		String POrderDetailStr = initData(url);
		PersonalTailorMine pm = null;
		if (POrderDetailStr != null) {
			pm = new PersonalTailorMine();
			try {
				JSONObject jo = new JSONObject(POrderDetailStr);
				jo = jo.getJSONObject("GetMineResult");
				pm.setIsOk(jo.getString("IsOK"));
				pm.setMsg(jo.getString("Msg"));

				// IsRunner is a required field. If it is missing, neither Publish nor Take is
				// read.
				pm.setRunner(jo.getString("IsRunner"));

				// Publish and Take are both required objects. A failure in Take leaves the
				// initiated item set and the received item unset.
				JSONObject jis = jo.getJSONObject("Publish");
				PersonalTailorMineItem Initialized_item = new PersonalTailorMineItem();

				Initialized_item.setAcceptance(jis.getString("Acceptance"));
				Initialized_item.setEvaluate(jis.getString("Evaluate"));
				Initialized_item.setOngoing(jis.getString("OnGoing"));
				Initialized_item.setWaiting(jis.getString("Waiting"));
				Initialized_item.setTostart(jis.getString("ToStart"));

				pm.setInitiated_item(Initialized_item);

				// Take carries no Waiting value, so received_item's waiting is never set here,
				// unlike the Publish item.
				JSONObject jit = jo.getJSONObject("Take");

				PersonalTailorMineItem received_item = new PersonalTailorMineItem();
				received_item.setTostart(jit.getString("ToStart"));
				received_item.setEvaluate(jit.getString("Evaluate"));
				received_item.setOngoing(jit.getString("OnGoing"));
				received_item.setAcceptance(jit.getString("Acceptance"));

				pm.setReceived_item(received_item);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pm;
	}

	/**
	 * 订单列表
	 *
	 * @param url
	 */
	public CResult getOrderListResult(String url) {
		String pListStr = initData(url);
		CResult pList = null;
		if (pListStr != null) {
			pList = new CResult();
			try {
				JSONObject jo = new JSONObject(pListStr);

				jo = jo.getJSONObject("GetPushListResult");
				pList.setIsOk(jo.getString("IsOK"));
				pList.setMsg(jo.getString("Msg"));

				// OrderList is read whatever IsOK holds. If it is missing, IsOK and Msg stay set
				// and Items is not set by this method.
				JSONArray arr = jo.getJSONArray("OrderList");
				List<InstantMessage> orderPush = new ArrayList<InstantMessage>();
				for (int i = 0; i < arr.length(); i++) {
					JSONObject jChill = (JSONObject) arr.get(i);
					InstantMessage item = new InstantMessage();

					// OrderNO goes into orderNo and Text into text.
					item.setOrderNo(jChill.getString("OrderNO"));
					item.setText(jChill.getString("Text"));

					orderPush.add(item);
				}
				pList.setItems(orderPush);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pList;
	}

	/**
	 * 获取签订时的初次信息
	 *
	 * @param url
	 */
	public GetFiredInfoResult getFiredInfoResult(String url) {
		String initialResultStr = initData(url);
		GetFiredInfoResult getFiredInfoResult = null;
		if (initialResultStr != null) {
			getFiredInfoResult = new GetFiredInfoResult();
			try {
				JSONObject jo = new JSONObject(initialResultStr);
				jo = jo.getJSONObject("GetMainPageInfoResult");
				getFiredInfoResult.setIsOk(jo.getString("IsOK"));
				getFiredInfoResult.setMsg(jo.getString("Msg"));
				getFiredInfoResult.setBtn_text(jo.getString("Button_Text"));
				getFiredInfoResult.setContent_url(jo.getString("Content_URL"));
				getFiredInfoResult.setHasPaScreen(jo.getString("HasPaScreen"));
				getFiredInfoResult.setId(jo.getString("ID"));
				getFiredInfoResult.setIsSigned(jo.getString("IsSign"));
				getFiredInfoResult.setIsSignedClause(jo.getString("IsSignClause"));
				getFiredInfoResult.setIsSignedReward(jo.getString("IsSignReward"));
				getFiredInfoResult.setShowTitle(jo.getString("ShowTitle"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getFiredInfoResult;
	}

	/**
	 * 提交签署的返回结果
	 *
	 * @param url
	 * @return
	 */
	public CommonResult getSubmitFiredResult(String url) {
		String submitFiredResultStr = initData(url);
		CommonResult submitFiredResult = null;
		if (submitFiredResultStr != null) {
			submitFiredResult = new CommonResult();
			try {
				JSONObject jo = new JSONObject(submitFiredResultStr);
				jo = jo.getJSONObject("SignPaScreenResult");
				submitFiredResult.setIsOk(jo.getString("IsOK"));
				submitFiredResult.setMsg(jo.getString("Msg"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return submitFiredResult;
	}

	/**
	 * 获取Runner资料
	 *
	 * @param runnerUrl
	 * @return
	 */
	public CResult getRunnerInfos(String runnerUrl) {
		String runnerListStr = initData(runnerUrl);
		CResult runnerResult = null;
		if (runnerListStr != null) {
			runnerResult = new CResult();
			try {
				JSONObject jo = new JSONObject(runnerListStr);
				jo = jo.getJSONObject("GetRunnerResult");
				runnerResult.setIsOk(jo.getString("IsOK"));
				runnerResult.setMsg(jo.getString("Msg"));

				JSONArray runner_arr = jo.getJSONArray("List");
				List<InstantMessage> runnerList = new ArrayList<InstantMessage>();
				for (int i = 0; i < runner_arr.length(); i++) {
					// This reuses jo per element after IsOK and Msg were read. Key goes into key
					// and value into value.
					jo = runner_arr.getJSONObject(i);
					InstantMessage item = new InstantMessage();
					item.setKey(jo.getString("key"));
					item.setValue(jo.getString("value"));
					runnerList.add(item);
				}
				runnerResult.setItems(runnerList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return runnerResult;
	}

	/**
	 * 取消订单
	 *
	 * @param url
	 * @return
	 */
	public CResult getCancleOrderPre(String url) {
		String cancleOrderStr = initData(url);
		CResult cancleOrders1 = null;
		if (cancleOrderStr != null) {
			cancleOrders1 = new CResult();
			try {
				JSONObject jo = new JSONObject(cancleOrderStr);
				jo = jo.getJSONObject("CancelOrderResult");
				cancleOrders1.setIsOk(jo.getString("IsOK"));
				cancleOrders1.setMsg(jo.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cancleOrders1;
	}

	/**
	 * 接收订单前的查询
	 *
	 * @param url
	 */
	public CResult getReceiveOrderPre(String url) {
		String receiveOrderStr = initData(url);
		CResult receiveOrderPre = null;
		if (receiveOrderStr != null) {
			receiveOrderPre = new CResult();
			try {
				JSONObject jo = new JSONObject(receiveOrderStr);
				jo = jo.getJSONObject("TakeOrderResult");
				receiveOrderPre.setIsOk(jo.getString("IsOK"));
				receiveOrderPre.setMsg(jo.getString("Msg"));
				// Recharge, Bond and PreNO go into Pro1, Pro2 and Pro3 in that order.
				receiveOrderPre.setPro1(jo.getString("Recharge"));
				receiveOrderPre.setPro2(jo.getString("Bond"));
				receiveOrderPre.setPro3(jo.getString("PreNO"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return receiveOrderPre;
	}

	/**
	 * 更改订单状态
	 *
	 * @param url
	 */
	public CommonResult modifyOrderStatus(String url) {
		String modifyStr = initData(url);
		CommonResult modifyResult = null;
		if (modifyStr != null) {
			modifyResult = new CommonResult();
			try {
				JSONObject jo = new JSONObject(modifyStr);
				jo = jo.getJSONObject("SetOrderStatusResult");
				modifyResult.setIsOk(jo.getString("IsOK"));
				modifyResult.setMsg(jo.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return modifyResult;
	}

	/**
	 * 锁定订单的结果
	 *
	 * @param url
	 */

	public CommonResult lockOrder(String url) {
		String lockOrderStr = initData(url);
		CommonResult lockOrder = null;
		if (lockOrderStr != null) {
			lockOrder = new CommonResult();
			try {
				JSONObject jo = new JSONObject(lockOrderStr);
				jo = jo.getJSONObject("PreAddCostResult");
				lockOrder.setIsOk(jo.getString("IsOK"));
				lockOrder.setMsg(jo.getString("Msg"));
				// NextAction is required here too. A reply lacking it still returns IsOK and Msg.
				lockOrder.setNextAction(jo.getString("NextAction"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lockOrder;
	}

	/**
	 * 提交订单的结果
	 *
	 * @param url
	 */

	public CResult getSubmitOrderResult(String url) {
		String SubmitOrderResultStr = initData(url);
		CResult submitOrderResult = null;
		if (SubmitOrderResultStr != null) {
			submitOrderResult = new CResult();
			try {
				JSONObject jo = new JSONObject(SubmitOrderResultStr);
				jo = jo.getJSONObject("SetOrderResult");
				submitOrderResult.setIsOk(jo.getString("IsOK"));
				// OrderNO is read after IsOK and Msg, so a reply without it still reports IsOK and
				// Msg.
				submitOrderResult.setMsg(jo.getString("Msg"));
				submitOrderResult.setPro1(jo.getString("OrderNO"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return submitOrderResult;
	}


	/**
	 * 当前是否可以领取卡片等信息
	 *
	 * @param receiveCardUrl
	 * @return
	 */
	public CommonResult getReceiveCardInfo(String receiveCardUrl) {
		String receiveCardDataStr = initData(receiveCardUrl);
		CommonResult receiveCard = null;
		if (receiveCardDataStr != null) {
			receiveCard = new CommonResult();
			try {
				JSONObject jo = new JSONObject(receiveCardDataStr);
				jo = jo.getJSONObject("IsReceiveCardResult");
				receiveCard.setIsOk(jo.getString("IsOK"));
				receiveCard.setMsg(jo.getString("Msg"));
				receiveCard.setNextAction(jo.getString("NextAction"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return receiveCard;
	}

	/**
	 * 订单评价的返回结果
	 *
	 * @param url
	 */

	public CommonResult getEvaluateOrderResult(String url) {
		String evaluateOrderResultStr = initData(url);

		CommonResult evaluateOrderResult = null;
		if (evaluateOrderResultStr != null) {
			evaluateOrderResult = new CommonResult();
			try {
				JSONObject jo = new JSONObject(evaluateOrderResultStr);
				jo = jo.getJSONObject("SetCommentResult");
				evaluateOrderResult.setIsOk(jo.getString("IsOK"));
				evaluateOrderResult.setMsg(jo.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return evaluateOrderResult;
	}


	/**
	 * 验证码获取
	 *
	 * @param url
	 */

	public CResult getCodeResult(String url) {
		String getCodeResultStr = initData(url);

		CResult getCodeResult = null;
		if (getCodeResultStr != null) {
			getCodeResult = new CResult();
			try {
				JSONObject jo = new JSONObject(getCodeResultStr);
				jo = jo.getJSONObject("GetAuthCodeResult");
				getCodeResult.setIsOk(jo.getString("IsOK"));
				getCodeResult.setMsg(jo.getString("Msg"));
				getCodeResult.setNextAction(jo.getString("NextAction"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getCodeResult;
	}

	/**
	 * 新闻网页地址，每日新闻、周报新闻、周报列表
	 *
	 * @param newsPreUrl
	 * @return
	 */
	public NewsPreUrl getNewsPreUrl(String newsPreUrl) {
		String preUrlStr = initData(newsPreUrl);
		JSONObject object;
		NewsPreUrl preUrl = null;
		if (preUrlStr != null) {
			preUrl = new NewsPreUrl();
			try {
				object = new JSONObject(preUrlStr);
				object = object.getJSONObject("GetNewsResult");
				preUrl.setIsOk(object.getString("IsOK"));
				preUrl.setMsg(object.getString("Msg"));
				preUrl.setDailyNewsUrl(object.getString("DailyNewsURL"));
				preUrl.setWeeklyViewUrl(object.getString("WeeklyViewURL"));
				preUrl.setWeeklyViewDetailUrl(object.getString("WeeklyViewDetailURL"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return preUrl;
	}

	/**
	 * 获取会员中心信息
	 * @param url
	 * @return
	 */
	public MemberCenterInfo getMemberCenterResult(String url){
		String memberCenterInfoStr = initData(url);
		MemberCenterInfo memberCenterInfo = null;
		if(memberCenterInfoStr!=null){
			memberCenterInfo = new MemberCenterInfo();
			try {
				JSONObject mcJson = new JSONObject(memberCenterInfoStr);
				// The wrapper key is spelled GetMenberCenterResult, and the code depends on that
				// exact spelling.
				mcJson = mcJson.getJSONObject("GetMenberCenterResult");
				memberCenterInfo.setIsOk(mcJson.getString("IsOK"));
				memberCenterInfo.setMsg(mcJson.getString("Msg"));
				// CardCNT from the reply goes into setCardCTN under that spelling.
				memberCenterInfo.setCardCTN(mcJson.getString("CardCNT"));
				memberCenterInfo.setCardNo(mcJson.getString("CardNO"));
				memberCenterInfo.setCoin(mcJson.getString("Coin"));
				memberCenterInfo.setLevels(mcJson.getString("Levels"));
				memberCenterInfo.setNextAction(mcJson.getString("NextAction"));
				// Rights is read here as a string and again below as an array of objects with a
				// Content field. The header fields are set first, so they stay set if the array
				// part fails.
				memberCenterInfo.setRights(mcJson.getString("Rights"));
				memberCenterInfo.setServerIp(mcJson.getString("SERVER_IP"));
				memberCenterInfo.setVipImg(mcJson.getString("VipImg"));

				JSONArray equityDetail_arr = mcJson.getJSONArray("Rights");
				List<MemberEquityInfo> listEquityDetails = new ArrayList<MemberEquityInfo>();
				for (int i = 0; i < equityDetail_arr.length(); i++) {
					// This reuses mcJson for each element. Every top-level field is read above, so
					// none may be moved below this point.
					mcJson = equityDetail_arr.getJSONObject(i);
					MemberEquityInfo equity = new MemberEquityInfo();
					equity.setContent(mcJson.getString("Content"));
					listEquityDetails.add(equity);
				}
				memberCenterInfo.setMemberEquityInfos(listEquityDetails);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return memberCenterInfo;
	}

	/**
	 * 提交签署确认的返回结果
	 *
	 * @param url
	 * @return
	 */
	public CommonResult getResult(String url) {
		String result = initData(url);
		CommonResult sign = null;
		if (result != null) {
			sign = new CommonResult();
			try {
				JSONObject object = new JSONObject(result);
				object = object.getJSONObject("SubmitSignConfirmResult");
				sign.setIsOk(object.getString("IsOK"));
				sign.setMsg(object.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return sign;
	}

	/**
	 * 支付保证金
	 *
	 * @param url
	 * @return
	 */
	public CommonResult payBondResult(String url) {
		String result = initData(url);
		CommonResult payBond = null;
		if (result != null) {
			payBond = new CommonResult();
			try {
				JSONObject object = new JSONObject(result);
				object = object.getJSONObject("SetBondResult");
				payBond.setIsOk(object.getString("IsOK"));
				payBond.setMsg(object.getString("Msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return payBond;
	}

	/**
	 * Turns service responses into beans. Each parser takes the request string, passes it to initData,
	 * and reads the reply's single wrapper object, whose key differs per call. Nothing here throws to
	 * the caller: JSON errors are printed and whatever has been filled so far is returned.
	 */
	/* 用户申请跑腿权限 */
	public CommonResult ApplyRunner(String deviceID, String userNO, String idCardN, String place, String phoneNum, String alipayNO, Bitmap img_front, Bitmap img_back, Bitmap img_people)
	{
		// Stays null when userNO is empty, when the reply is empty, or when anything in the try
		// block throws. Callers must check for null before reading IsOK.
		CommonResult cResult = null;
		try{		
			// Only userNO is checked. Empty or null values in the other fields are still sent.
			if (!TextUtils.isEmpty(userNO))
			{
				JSONObject jsonBase = new JSONObject();
				JSONObject rParam = new JSONObject();
				rParam.put("Sys", "2");
				rParam.put("UserID", "CDTFRAME");
				rParam.put("Pwd", "YOUR_SERVICE_PASSWORD");
				rParam.put("AppID", "1");
				rParam.put("DeviceID", deviceID);
				// The user number is sent encrypted twice: here in the "r" header and again as
				// item "00" in the "l" list.
				rParam.put("UserNO", AppUtil.getStrByAES(userNO));
				
				jsonBase.put("r", rParam);
				
				// Each field goes in as a {key, value} pair, and the keys are the only thing that
				// tells the entries apart. Keys ending in "P" carry a Base64 JPEG of a bitmap; the
				// others carry AES-encrypted text.
				JSONArray jsonArray = new JSONArray();
				JSONObject item00 = new JSONObject();
				item00.put("key", "00");
				item00.put("value", AppUtil.getStrByAES(userNO));
				jsonArray.put(item00);
				
				JSONObject item01 = new JSONObject();
				item01.put("key", "01");
				item01.put("value", AppUtil.getStrByAES(idCardN));
				jsonArray.put(item01);
				
				JSONObject item02 = new JSONObject();
				item02.put("key", "02");
				item02.put("value", AppUtil.getStrByAES(place));
				jsonArray.put(item02);
				
				JSONObject item03 = new JSONObject();
				item03.put("key", "03");
				item03.put("value", AppUtil.getStrByAES(phoneNum));
				jsonArray.put(item03);
				
				JSONObject item04 = new JSONObject();
				item04.put("key", "04");
				item04.put("value", AppUtil.getStrByAES(alipayNO));
				jsonArray.put(item04);
				
				JSONObject item05 = new JSONObject();
				item05.put("key", "05P");
				item05.put("value", AppUtil.enCodeBase64BitmapByJPEG(img_front));
				jsonArray.put(item05);
				
				JSONObject item06 = new JSONObject();
				item06.put("key", "06P");
				item06.put("value", AppUtil.enCodeBase64BitmapByJPEG(img_back));
				jsonArray.put(item06);
				
				JSONObject item07 = new JSONObject();
				item07.put("key", "07P");
				item07.put("value", AppUtil.enCodeBase64BitmapByJPEG(img_people));
				jsonArray.put(item07);
				
				jsonBase.put("l", jsonArray);	
				
				// This request has its own post method and URL constant instead of going through
				// initData.
				String json = new HttpClientUtil().applyRunnerPostRequest(new UrlUtil().APPLY_RUNNER, jsonBase.toString());	
				if (!TextUtils.isEmpty(json))
				{
		        	// The result is created before the reply is parsed. If "SetRunnerResult" or
		        	// one of its fields is missing, the catch below still returns this object with
		        	// fields unset.
		        	cResult = new CommonResult();
		        	JSONObject responseObject = new JSONObject(json);
		        	JSONObject jsonObject = responseObject.getJSONObject("SetRunnerResult");
		        	
		        	cResult.setIsOk(jsonObject.getString("IsOK"));
		        	cResult.setMsg(jsonObject.getString("Msg"));
				}
			}
		}
		catch(Exception e)
		{   
			e.printStackTrace();
		}
		return cResult;
	}

	/**
	 * Returns null only when initData gives null. A malformed reply still returns a CommonResult
	 * whose unread fields stay unset.
	 */
	public CommonResult getWebViewUrl(String builder)
	{
		String json = initData(builder);
		CommonResult result = null;
		if (json != null)
		{
			result = new CommonResult();
			try
			{
				JSONObject responseObject = new JSONObject(json);
				JSONObject jsonObject2 = responseObject.getJSONObject("GetWebMenuURLResult");
				result.setIsOk(jsonObject2.getString("IsOK"));
				result.setMsg(jsonObject2.getString("Msg"));
				// The menu URL is carried in nextAction. There is no separate URL field.
				result.setNextAction(jsonObject2.getString("URL"));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
	public FactoryBaseInfo getFactoryInfo(String builder)
	{
		String json = initData(builder);
		FactoryBaseInfo cResult = null;
		if (json != null)
		{
			cResult = new FactoryBaseInfo();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject jObject2 = jsonObject.getJSONObject("GetBaseInfoResult");
				cResult.setIsOk(jObject2.getString("IsOK"));
				cResult.setMsg(jObject2.getString("Msg"));
				cResult.setFactoryID(jObject2.getString("FactoryID"));
				cResult.setPersonalID(jObject2.getString("PersonalID"));
				cResult.setrPRID(jObject2.getString("RPRID"));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		return cResult;
	}

	/**
	 * Like the other list parsers, this sets the list only after the whole array is read. If an
	 * element is bad, the list stays unset while the header fields above are already filled.
	 */
	public RechargeBean getRechargeResult(String builder)
	{
		String json = initData(builder);
		RechargeBean result = null;
		if (json != null)
		{
			result = new RechargeBean();
			try
			{
				JSONObject responseObject = new JSONObject(json);
				JSONObject jsonObject = responseObject.getJSONObject("RechargePhoneBillResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				result.setFirstTitle(jsonObject.getString("FirstTitle"));
				result.setSecondTitle(jsonObject.getString("SecondTitle"));
				result.setRegion(jsonObject.getString("Region"));
				// An empty "Choice" array gives an empty list, not null.
				JSONArray array = jsonObject.getJSONArray("Choice");
				List<RechargeChoiceBean> list = new ArrayList<RechargeChoiceBean>();
				for(int i=0;i<array.length();i++)
				{
					JSONObject jObject = array.getJSONObject(i);
					RechargeChoiceBean bean = new RechargeChoiceBean();
					bean.setCost(jObject.getString("Cost"));
					bean.setPrice(jObject.getString("Price"));
					bean.setFavorable(jObject.getString("Favorable"));
					bean.setId(jObject.getString("ID"));
					list.add(bean);
				}
				result.setChoiceList(list);
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
	public RechargeChangeBean getChangeResult(String builder)
	{
		String json = initData(builder);
		RechargeChangeBean result = null;
		if (json != null)
		{
			result = new RechargeChangeBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetDDMExchangeListResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setLinkTo(object.getString("LinkTo"));
				result.setTitle(object.getString("Title"));
				// A missing "List" key throws here, after the header fields are set, so a result
				// comes back without a list.
				JSONArray array = object.getJSONArray("List");
				List<RechargeChangeListBean> list= new ArrayList<RechargeChangeListBean>();
				for(int i=0;i<array.length();i++)
				{
					JSONObject jObject = array.getJSONObject(i);
					RechargeChangeListBean bean = new RechargeChangeListBean();
					bean.setConnectUrl(jObject.getString("ConnectUrl"));
					bean.setDdm(jObject.getString("DDM"));
					bean.setDdmId(jObject.getString("DDMID"));
					bean.setImg(jObject.getString("Img"));
					bean.setTitle(jObject.getString("Title"));
					list.add(bean);
				}
				result.setList(list);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		return result;
	}
	public RechargeSaleBean getSaleResult(String builder)
	{
		String json = initData(builder);
		RechargeSaleBean result = null;
		if (json != null)
		{
			result = new RechargeSaleBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetFoxSaleListResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setImg(object.getString("Img"));
				result.setUrl(object.getString("Url"));
				JSONArray array = object.getJSONArray("List");
				List<RechargeSaleListBean> list = new ArrayList<RechargeSaleListBean>();
				for(int i=0;i<array.length();i++)
				{
					JSONObject jObject = array.getJSONObject(i);
					RechargeSaleListBean bean = new RechargeSaleListBean();
					bean.setConnectUrl(jObject.getString("ConnectUrl"));
					bean.setSaleId(jObject.getString("SaleID"));
					bean.setLinkUrl(jObject.getString("LinkUrl"));
					bean.setImg(jObject.getString("Img"));
					bean.setTitle(jObject.getString("Title"));
					list.add(bean);
				}
				result.setList(list);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		return result;
	}
	/**
	 * Several reply shapes share RechargeBean. Only the fields for this reply are filled, and the
	 * rest stay at their defaults.
	 */
	public RechargeBean getRechargeFlowResult(String builder)
	{
		String json = initData(builder);
		RechargeBean result = null;
		if (json != null)
		{
			result = new RechargeBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("RechargePhoneDataResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setPhoneDesc(object.getString("PHONE_DESC"));
				JSONArray array = object.getJSONArray("DataItem");
				List<RechargeFlowBean> list = new ArrayList<RechargeFlowBean>();
				for(int i=0;i<array.length();i++)
				{
					JSONObject jObject = array.getJSONObject(i);
					RechargeFlowBean bean = new RechargeFlowBean();
					// "RUNOFF" is stored through setPrice. In the inner loop, "PRICE" goes to cost
					// and "RUNOFF_AREA" goes to region. Code reading these beans has to follow
					// this mapping, not the field names.
					bean.setPrice(jObject.getString("RUNOFF"));
					JSONArray array1 = jObject.getJSONArray("PriceList");
					List<PriceBean> tList = new ArrayList<PriceBean>();
					for(int n=0;n<array1.length();n++)
					{
						JSONObject j = array1.getJSONObject(n);
						PriceBean p = new PriceBean();
						p.setCost(j.getString("PRICE"));
						p.setFavorable(j.getString("Favorable"));
						p.setId(j.getString("ID"));
						p.setRuleDesc(j.getString("RULE_DESC"));
						p.setRegion(j.getString("RUNOFF_AREA"));
						tList.add(p);
					}
					bean.setPriceList(tList);
					list.add(bean);
				}
				result.setFlowList(list);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		return result;
	}
	/**
	 * Replies are grouped by month. Each "DateList" entry holds one month and its own "Histroy"
	 * array of records.
	 */
	public RechargeBean getRechargeRecordResult(String builder)
	{
		String json = initData(builder);
		RechargeBean result = null;
		if (json != null)
		{
			result = new RechargeBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetRechargePhoneListResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				JSONArray array = object.getJSONArray("DateList");
				List<RechargeRecordListBean> list = new ArrayList<RechargeRecordListBean>();
				for(int i=0;i<array.length();i++)
				{
					JSONObject jObject = array.getJSONObject(i);
					RechargeRecordListBean bean = new RechargeRecordListBean();
					// Keys are case-sensitive and must match the reply exactly, including
					// "Addmonth", "Histroy" and "Paycost".
					bean.setAddMonth(jObject.getString("Addmonth"));
					JSONArray array1 = jObject.getJSONArray("Histroy");
					List<RechargeRecordItemBean> tList = new ArrayList<RechargeRecordItemBean>();
					for(int a=0;a<array1.length();a++)
					{
						JSONObject jObject1 = array1.getJSONObject(a);
						RechargeRecordItemBean beana = new RechargeRecordItemBean();
						beana.setAddDay(jObject1.getString("AddDay"));
						beana.setAddWeeks(jObject1.getString("AddWeeks"));
						beana.setDesc(jObject1.getString("Desc"));
						beana.setImgUrl(jObject1.getString("ImgUrl"));
						beana.setPayCost(jObject1.getString("Paycost"));
						beana.setStatus(jObject1.getString("Status"));
						tList.add(beana);
					}
					bean.setRecordList(tList);
					list.add(bean);
				}
				result.setRecordList(list);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		return result;
	}
	
	public RechargeNoteInfoBean getRechargeNoteInfo(String builder)
	{
		String json = initData(builder);
		RechargeNoteInfoBean result = null;
		if (json != null)
		{
			result = new RechargeNoteInfoBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetDDMInfoResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setDdm(object.getString("DDM"));
				result.setDdmLevel( object.getString("DDMLevel"));
				result.setNickName(object.getString("NickName"));
				result.setPhoto(object.getString("Photo"));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return result;
		
	}
	
	/**
	 * Returns a RechargeNoteInfoBean, the same type as getRechargeNoteInfo. Here only isOk, msg
	 * and the month-grouped list are filled.
	 */
	public RechargeNoteInfoBean getRechargeNoteRight(String builder)
	{
		String json = initData(builder);
		RechargeNoteInfoBean result = null;
		if (json != null)
		{
			result = new RechargeNoteInfoBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetDDMExchangeHistoryResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				JSONArray array = object.getJSONArray("List");
				List<RechargeNoteRight> list = new ArrayList<RechargeNoteRight>();
				for(int i=0;i<array.length();i++)
				{
					JSONObject jObject = array.getJSONObject(i);
					RechargeNoteRight bean = new RechargeNoteRight();
					bean.setAddMonth(jObject.getString("Addmonth"));
					JSONArray array1 = jObject.getJSONArray("Histroy");
					List<RechargeNoteRightBean> tList = new ArrayList<RechargeNoteRightBean>();
					for(int a=0;a<array1.length();a++)
					{
						JSONObject jObject1 = array1.getJSONObject(a);
						RechargeNoteRightBean b = new RechargeNoteRightBean();
						b.setCode(jObject1.getString("Code"));
						b.setDdm(jObject1.getString("DDM"));
						b.setState(jObject1.getString("State"));
						b.setTime(jObject1.getString("Time"));
						b.setTitle(jObject1.getString("Title"));
						tList.add(b);
					}
					bean.setListRight(tList);
					list.add(bean);
				}
				result.setList(list);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * This parser and getRechargePhoneOrderResult differ only in the wrapper key they read.
	 */
	public RechargeBean getRechargeFlowOrderResult(String builder)
	{
		String json = initData(builder);
		RechargeBean result = null;
		if (json != null)
		{
			result = new RechargeBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("InsertRechargePhoneDataResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setOrderId(object.getString("OrderID"));
				result.setOrderDesc(object.getString("OrderDesc"));
				result.setOrderPrice(object.getString("Price"));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public RechargeBean getRechargePhoneOrderResult(String builder)
	{
		String json = initData(builder);
		RechargeBean result = null;
		if (json != null)
		{
			result = new RechargeBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("InsertRechargePhoneBillResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
				result.setOrderId(object.getString("OrderID"));
				result.setOrderDesc(object.getString("OrderDesc"));
				result.setOrderPrice(object.getString("Price"));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Only IsOK and Msg are read. Any other fields in the reply are ignored.
	 */
	public RechargeBean getAlipayResult(String builder)
	{
		String json = initData(builder);
		RechargeBean result = null;
		if (json != null)
		{
			result = new RechargeBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("UpdateRechargePhoneOrderResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	public RechargeBean getFlowAlipayResult(String builder)
	{
		String json = initData(builder);
		RechargeBean result = null;
		if (json != null)
		{
			result = new RechargeBean();
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("UpdateRechargeDataOrderResult");
				result.setIsOk(object.getString("IsOK"));
				result.setMsg(object.getString("Msg"));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Unlike the parsers above, the result is created only after the wrapper object is found. A
	 * missing "GetWorkPlan2Result" therefore returns null, but a later error still returns a
	 * partly filled result.
	 */
	public WorkPlanResult getWorkPlanResult(String builder)
	{
		String json = initData(builder);
		WorkPlanResult workPlanResult = null;
		if (json != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetWorkPlan2Result");
				workPlanResult = new WorkPlanResult();
				workPlanResult.setIsOk(object.getString("IsOK"));
				workPlanResult.setMsg(object.getString("Msg"));
				workPlanResult.setCommittee(object.getString("Committee"));
				workPlanResult.setEmpName(object.getString("EmpName"));
				workPlanResult.setPostLevel(object.getString("PostLevel"));
				workPlanResult.setPostRank(object.getString("PostRank"));
				workPlanResult.setRemark(object.getString("Remark"));
				// Reads the summary array "PlanPostLevelSumList". The detail call reads
				// "PlanPostLevelList" instead, and both fill the same setter.
				JSONArray jsonArray = object.getJSONArray("PlanPostLevelSumList");
				List<PlanPostLevelList> planPostLevelLists = new ArrayList<PlanPostLevelList>();
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject object2 = jsonArray.getJSONObject(i);
					PlanPostLevelList planPostLevelList = new PlanPostLevelList();
					planPostLevelList.setActualCourse(object2.getString("ActualCourse"));
					planPostLevelList.setPlanCourse(object2.getString("PlanCourse"));
					planPostLevelList.setPostLevel(object2.getString("PostLevel"));
					planPostLevelList.setCourseRate(object2.getString("CourseRate"));
					planPostLevelLists.add(planPostLevelList);
				}
				workPlanResult.setPlanPostLevelList(planPostLevelLists);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return workPlanResult;

	}

	/**
	 * Three nested levels: post level, then course info, then course detail. One bad entry at any
	 * depth leaves planPostLevelList unset on the result.
	 */
	public WorkPlanResult getWorkPlanDetailResult(String builder)
	{
		String json = initData(builder);
		WorkPlanResult workPlanResult = null;
		if (json != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				JSONObject object = jsonObject.getJSONObject("GetWorkPlanResult");
				workPlanResult = new WorkPlanResult();
				workPlanResult.setIsOk(object.getString("IsOK"));
				workPlanResult.setMsg(object.getString("Msg"));
				JSONArray jsonArray = object.getJSONArray("PlanPostLevelList");
				List<PlanPostLevelList> planPostLevelLists = new ArrayList<PlanPostLevelList>();
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject object2 = jsonArray.getJSONObject(i);
					PlanPostLevelList planPostLevelList = new PlanPostLevelList();
					planPostLevelList.setPostLevel(object2.getString("PostLevel"));
					JSONArray array = object2.getJSONArray("CourseInfoList");
					List<CourseInfoList> courseInfoLists = new ArrayList<CourseInfoList>();
					for (int j = 0; j < array.length(); j++)
					{
						JSONObject object3 = array.getJSONObject(j);
						CourseInfoList courseInfoList = new CourseInfoList();
						courseInfoList.setClassType(object3.getString("ClassType"));
						// "CurCourseRate" is stored through setCurManCourseRate.
						courseInfoList.setCurManCourseRate(object3.getString("CurCourseRate"));
						courseInfoList.setPlanCourseRate(object3.getString("PlanCourseRate"));
						JSONArray array2 = object3.getJSONArray("CourseDetailList");
						List<CourseDetailList> courseDetailLists = new ArrayList<CourseDetailList>();
						for (int k = 0; k < array2.length(); k++)
						{
							JSONObject object4 = array2.getJSONObject(k);
							CourseDetailList courseDetailList = new CourseDetailList();
							courseDetailList.setCourseDate(object4.getString("CourseDate"));
							courseDetailList.setCourseName(object4.getString("CourseName"));
							courseDetailList.setResource(object4.getString("Resource"));
							courseDetailList.setStudyFlag(object4.getString("StudyFlag"));
							courseDetailList.setCourseHours(object4.getString("CourseHours"));
							courseDetailList.setCourseTeacher(object4.getString("CourseTeacher"));
							courseDetailList.setCourseIntro(object4.getString("CourseIntro"));
							courseDetailList.setScore(object4.getString("Score"));
							courseDetailLists.add(courseDetailList);
						}
						courseInfoList.setCourseDetailList(courseDetailLists);
						courseInfoLists.add(courseInfoList);
					}
					planPostLevelList.setCourseInfoList(courseInfoLists);
					planPostLevelLists.add(planPostLevelList);
				}
				workPlanResult.setPlanPostLevelList(planPostLevelLists);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return workPlanResult;
	}

	/**
	 * Turns JSON text from initData into result beans, one method per service reply. Every method
	 * returns null only when initData gives null. If a JSONException is thrown, the bean is still
	 * returned, but it holds only the fields set before the failing key.
	 */
    /**
     * Reads the "GetInfoByUidResult" object and copies its seven string fields. Every key is
     * required, because org.json's getString throws when a key is absent.
     */
    public UserInfoInit getUserInfoInit(String url) {
        String json = initData(url);
        UserInfoInit ui = null;
        JSONObject jb = null;
        // A null reply yields null. Any other reply yields a bean, even if parsing fails.
        if (json != null) {
            ui = new UserInfoInit();
            try {
                jb = new JSONObject(json);
                JSONObject jbb = jb.getJSONObject("GetInfoByUidResult");
                // IsOK is copied first, so a reply missing a later key such as "Telephone" still
                // carries its status and message.
                ui.setIsOk(jbb.getString("IsOK"));
                ui.setMsg(jbb.getString("Msg"));
                ui.setUserName(jbb.getString("UserName"));
                ui.setUserNO(jbb.getString("UserNO"));
                ui.setUid(jbb.getString("Uid"));
                ui.setRoleId(jbb.getString("RoleID"));
                ui.setTel(jbb.getString("Telephone"));
            } catch (JSONException e) {
                // The failure is only printed. The partly filled bean is still returned, so
                // callers cannot tell a parse failure from a null check.
                e.printStackTrace();
            }
        }
        return ui;
    }

    /**
     * Reads "GetSpecSkillListResult". The item list is parsed only when IsOK is exactly the string
     * "1". For any other value the bean keeps only IsOK, Msg and URL.
     */
    public MajorFieldResult getMajorResult(String url) {
        MajorFieldResult mfr = null;
        String json = initData(url);
        List<MajorFieldBean> mfBeans = null;
        JSONObject jb1 = null;
        if (json != null) {
            mfr = new MajorFieldResult();
            try {
                jb1 = new JSONObject(json);
                JSONObject jb = jb1.getJSONObject("GetSpecSkillListResult");
                mfr.setIsOK(jb.getString("IsOK"));
                mfr.setMsg(jb.getString("Msg"));
                mfr.setUrl(jb.getString("URL"));
                // The comparison is exact and case-sensitive, so " 1" or "true" skips the list.
                if (mfr.getIsOK() != null && mfr.getIsOK().equals("1")) {
                    JSONArray objects = jb.getJSONArray("PersonalInformation");
                    // A present but empty "PersonalInformation" array gives an empty list, not
                    // null.
                    mfBeans = new ArrayList<MajorFieldBean>();
                    for (int i = 0; i < objects.length(); i++) {
                        JSONObject obj = objects.getJSONObject(i);
                        MajorFieldBean mf = new MajorFieldBean();
                        mf.setId(obj.getString("ID"));
                        mf.setMajorCateId(obj.getString("InfoID1"));
                        mf.setMajorCategory(obj.getString("InfoDesc1"));
                        mf.setMajorNameId(obj.getString("InfoID2"));
                        mf.setMajorName(obj.getString("InfoDesc2"));
                        mf.setMajorDescId(obj.getString("InfoID3"));
                        mf.setMajorDesc(obj.getString("InfoDesc3"));
                        mfBeans.add(mf);
                    }
                    // The list is attached only after every item has parsed. If the third of five
                    // items lacks "InfoDesc3", no list is attached at all.
                    mfr.setBeans(mfBeans);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mfr;
    }

    /**
     * Reads "GetBaseCodeResult"/"commoncode". Each entry is split in two: "TypeValue" and
     * "ParentValue" go on the DropDataBean, while "Value" and "Text" go on its
     * ActivityEnrollItemDetail.
     */
    public BaseCodeListResult getDropData(String url) {
        BaseCodeListResult blr = null;
        String json = initData(url);
        if (json != null) {
            blr = new BaseCodeListResult();
            JSONObject jsonObject1 = null;
            try {
                jsonObject1 = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject1.getJSONObject("GetBaseCodeResult");
                blr.setIsOk(jsonObject2.getString("IsOK"));
                blr.setMsg(jsonObject2.getString("Msg"));
                // Entries are read only when IsOK equals "1". Otherwise no drop data is set.
                if (blr.getIsOk() != null && blr.getIsOk().equals("1")) {
                    DropDataBean dropBean = null;
                    ActivityEnrollItemDetail detail = null;
                    List<DropDataBean> beans = new ArrayList<DropDataBean>();
                    JSONObject obj = null;
                    JSONArray jsonArray = jsonObject2.getJSONArray("commoncode");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        dropBean = new DropDataBean();
                        // Each entry gets a fresh detail, so no two beans share one.
                        detail = new ActivityEnrollItemDetail();
                        obj = jsonArray.getJSONObject(i);
                        dropBean.setTypeFlag(obj.getString("TypeValue"));
                        dropBean.setParentId(obj.getString("ParentValue"));
                        detail.setId(obj.getString("Value"));
                        detail.setItem_name(obj.getString("Text"));
                        dropBean.setDetail(detail);
                        beans.add(dropBean);
                    }
                    // The list is set once, after the loop. A bad entry anywhere leaves the drop
                    // data unset.
                    blr.setDropDatas(beans);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return blr;
    }

    /**
     * Reads "GetSpecCertListResult". Each item carries four ID/description pairs (InfoID1..4 with
     * InfoDesc1..4), which map to attribute, category, name and state.
     */
    public CertificationInfoResult getCertificationResult(String url) {
        CertificationInfoResult cir = null;
        JSONObject jb1 = null;
        List<CertificationInfoBean> infoBeans = null;
        String json = initData(url);
        if (json != null) {
            cir = new CertificationInfoResult();
            try {
                jb1 = new JSONObject(json);
                JSONObject jb = jb1.getJSONObject("GetSpecCertListResult");
                cir.setIsOk(jb.getString("IsOK"));
                cir.setMsg(jb.getString("Msg"));
                cir.setUrl(jb.getString("URL"));
                // As with the other list readers, "PersonalInformation" is required and read only
                // when IsOK is "1".
                if (cir.getIsOk() != null && cir.getIsOk().equals("1")) {
                    JSONArray objects = jb.getJSONArray("PersonalInformation");
                    infoBeans = new ArrayList<CertificationInfoBean>();
                    for (int i = 0; i < objects.length(); i++) {
                        JSONObject obj = objects.getJSONObject(i);
                        CertificationInfoBean cib = new CertificationInfoBean();
                        cib.setCid(obj.getString("ID"));
                        cib.setAttrId(obj.getString("InfoID1"));
                        cib.setAttribute(obj.getString("InfoDesc1"));
                        cib.setCateId(obj.getString("InfoID2"));
                        cib.setCate(obj.getString("InfoDesc2"));
                        cib.setNameId(obj.getString("InfoID3"));
                        cib.setName(obj.getString("InfoDesc3"));
                        cib.setStateId(obj.getString("InfoID4"));
                        cib.setState(obj.getString("InfoDesc4"));
                        infoBeans.add(cib);
                    }
                    cir.setInfoBeans(infoBeans);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cir;
    }

    /**
     * Reads "GetWorkLiveListResult". Of each item's keys, only ID, InfoDesc1..5, InfoID2, InfoID3
     * and InfoID6 are read. All of them must be present, or the list is not attached.
     */
    public WorkExperienceResult getWorkExperienceList(String url) {
        WorkExperienceResult wr = null;
        JSONObject jsonObj = null;
        JSONObject jsonObj1 = null;
        JSONArray jsonArray;
        List<WorkExperienceBean> list;
        JSONObject obj;
        String json = initData(url);
        if (json != null) {
            wr = new WorkExperienceResult();
            try {
                jsonObj = new JSONObject(json);
                jsonObj1 = jsonObj.getJSONObject("GetWorkLiveListResult");
                String isOk = jsonObj1.getString("IsOK");
                String msg = jsonObj1.getString("Msg");
                wr.setIsOk(isOk);
                wr.setMsg(msg);
                wr.setUrl(jsonObj1.getString("URL"));
                // The local isOk is tested rather than the bean's copy. The two hold the same
                // string.
                if (isOk != null && isOk.equals("1")) {
                    jsonArray = jsonObj1.getJSONArray("PersonalInformation");
                    list = new ArrayList<WorkExperienceBean>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        obj = jsonArray.getJSONObject(i);
                        WorkExperienceBean web = new WorkExperienceBean();
                        web.setwId(obj.getString("ID"));
                        web.setCompanyName(obj.getString("InfoDesc1"));
                        web.setJobId(obj.getString("InfoID2"));
                        web.setJobName(obj.getString("InfoDesc2"));
                        web.setWorkId(obj.getString("InfoID3"));
                        web.setWorkDetail(obj.getString("InfoDesc3"));
                        web.setBeginDate(obj.getString("InfoDesc4"));
                        web.setEndDate(obj.getString("InfoDesc5"));
                        web.setStateId(obj.getString("InfoID6"));
                        web.setState(obj.getString("InfoDesc6"));
                        list.add(web);
                    }
                    wr.setList(list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return wr;
    }

    /**
     * Reads "AbsentFormTrackingResult". Unlike the skill and certificate readers, this never
     * checks IsOK. Both "AbsentHourDetail" and "SignLog" must be present arrays whatever the
     * status.
     */
    public RemoveNameTrack getRemoveNameTrack(String url) {
        String json = initData(url);
        JSONObject jb = null;
        RemoveNameTrack rnt = null;
        if (json != null) {
            try {
                // The bean is created inside the try. Since it is created before any parsing, a
                // malformed reply still returns a non-null bean.
                rnt = new RemoveNameTrack();
                jb = new JSONObject(json);
                JSONObject object = jb.getJSONObject("AbsentFormTrackingResult");
                rnt.setIsOK(object.getString("IsOK"));
                rnt.setMsg(object.getString("Msg"));
                rnt.setNextAction(object.getString("NextAction"));
                rnt.setDimissionDate(object.getString("DimissionDate"));
                rnt.setLeaveType(object.getString("LeaveType"));
                List<RemoveNameTrackItemDetail> Details = new ArrayList<RemoveNameTrackItemDetail>();
                JSONArray jsonArray = object.getJSONArray("AbsentHourDetail");
                for (int i = 0; i < jsonArray.length(); i++) {
                    RemoveNameTrackItemDetail item = new RemoveNameTrackItemDetail();
                    item.setAbsentDate(jsonArray.getJSONObject(i).getString("AbsentDate"));
                    item.setAbsentType(jsonArray.getJSONObject(i).getString("AbsentType"));
                    item.setAbsentHours(jsonArray.getJSONObject(i).getString("AbsentHours"));
                    Details.add(item);
                }
                // Absence details are attached before "SignLog" is read. If "SignLog" is missing,
                // the bean keeps the details but gets no log.
                rnt.setAbsentHourDetail(Details);

                List<RemoveNameTrackItemLog> logs = new ArrayList<RemoveNameTrackItemLog>();
                JSONArray jsonArray2 = object.getJSONArray("SignLog");
                for (int i = 0; i < jsonArray2.length(); i++) {
                    RemoveNameTrackItemLog item2 = new RemoveNameTrackItemLog();
                    item2.setOPT_TIME(jsonArray2.getJSONObject(i).getString("OPT_TIME"));
                    item2.setROUTE_DESC(jsonArray2.getJSONObject(i).getString("ROUTE_DESC"));
                    item2.setROUTE_FLAG(jsonArray2.getJSONObject(i).getString("ROUTE_FLAG"));
                    logs.add(item2);
                }

                // The sign log is attached last, so it is present only when the whole reply
                // parsed.
                rnt.setSignLog(logs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rnt;
    }

    /**
     * Reads "GetDimissionConnectInfoResult". No "Msg" key is read here. "ItemDescList" is required
     * regardless of IsOK.
     */
    public ResignationHandover getResignationHandover(String url) {
        String json = initData(url);
        JSONObject jb = null;
        ResignationHandover rho = null;
        if (json != null) {
            try {
                rho = new ResignationHandover();
                jb = new JSONObject(json);
                JSONObject object = jb.getJSONObject("GetDimissionConnectInfoResult");
                rho.setIsOK(object.getString("IsOK"));
                rho.setNextAction(object.getString("NextAction"));
                rho.setAttendConfirmStatus(object.getString("AttendConfirmStatus"));
                rho.setDimissionDate(object.getString("DimissionDate"));
                rho.setDimissionDescURL(object.getString("DimissionDescURL"));
                rho.setDimissionType(object.getString("DimissionType"));
                JSONArray jsonArray = object.getJSONArray("ItemDescList");
                List<ResignationHandoverItem> items = new ArrayList<ResignationHandoverItem>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    ResignationHandoverItem item = new ResignationHandoverItem();
                    item.setItemName(jsonArray.getJSONObject(i).getString("ItemName"));
                    item.setItemURL(jsonArray.getJSONObject(i).getString("ItemURL"));
                    items.add(item);
                }
                // The handover items are set only if every item has both "ItemName" and "ItemURL".
                rho.setItemDescList(items);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rho;
    }

    /**
     * Reads "GetDimiAttendDataResult". The attendance rows are kept as key/value string pairs in
     * reply order, and no status check comes first.
     */
    public ResignationAttendance getResignationAttendance(String url) {
        String json = initData(url);
        JSONObject jb = null;
        ResignationAttendance ra = null;
        if (json != null) {
            try {
                ra = new ResignationAttendance();
                jb = new JSONObject(json);
                JSONObject object = jb.getJSONObject("GetDimiAttendDataResult");
                ra.setIsOK(object.getString("IsOK"));
                ra.setMsg(object.getString("Msg"));
                ra.setNextAction(object.getString("NextAction"));
                ra.setConfirmDate(object.getString("ConfirmDate"));
                ra.setConfirmStatus(object.getString("ConfirmStatus"));
                ra.setEMPNAME(object.getString("EMPNAME"));
                ra.setEMPNO(object.getString("EMPNO"));
                JSONArray jsonArray = object.getJSONArray("AttendanceData");
                List<ResignationAttendanceItem> items = new ArrayList<ResignationAttendanceItem>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    ResignationAttendanceItem item = new ResignationAttendanceItem();
                    item.setItemKey(jsonArray.getJSONObject(i).getString("ItemKey"));
                    item.setItemValue(jsonArray.getJSONObject(i).getString("ItemValue"));
                    items.add(item);
                }
                ra.setAttendanceData(items);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ra;
    }

    /**
     * Reads "GetSurveyListResult". The result object is built up front and replaced by null only
     * when initData gives null.
     */
    public QuestionnaireSurveyResult getQuestionnaireSurveyTitleList(
            String url) {
        QuestionnaireSurveyResult questionnaireSurveyResult = new QuestionnaireSurveyResult();
        QuestionnaireSurveyInfo questionnaireSurveyInfo = null;
        List<QuestionnaireSurveyInfo> questionnaireSurveyInfo_list = new ArrayList<QuestionnaireSurveyInfo>();
        String json = initData(url);

        if (json != null) {
            try {
                JSONObject jsonObject1 = new JSONObject(json);
                JSONObject jsonObject2 = jsonObject1
                        .getJSONObject("GetSurveyListResult");
                questionnaireSurveyResult.setIsOk(jsonObject2
                        .getString("IsOK"));
                questionnaireSurveyResult
                        .setMsg(jsonObject2.getString("Msg"));

                // "SurveyList" is read without checking IsOK, so a failure reply must still carry
                // the array, or the list stays unset.
                JSONArray jsonArray = jsonObject2
                        .getJSONArray("SurveyList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    questionnaireSurveyInfo = new QuestionnaireSurveyInfo();

                    JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                    questionnaireSurveyInfo
                            .setEmpNumber(jsonObject3.getString("EmpNum"));
                    questionnaireSurveyInfo.setLinkTo(jsonObject3
                            .getString("LinkTo"));
                    questionnaireSurveyInfo.setSurveyID(jsonObject3
                            .getString("SurveyID"));
                    questionnaireSurveyInfo.setSurveyName(jsonObject3
                            .getString("SurveyName"));

                    questionnaireSurveyInfo_list
                            .add(questionnaireSurveyInfo);
                }

                // This is attached after the loop. With two surveys where the second lacks
                // "SurveyName", no list is attached, even though the first survey parsed.
                questionnaireSurveyResult
                        .setQuestionnaireSurveyInfo_list(questionnaireSurveyInfo_list);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            questionnaireSurveyResult = null;
        }

        return questionnaireSurveyResult;
    }

    /**
     * Reads "GetMenuListResult" into a two-level menu. Each parent entry must carry both a
     * "childMenu" array and a "childList" array, even if they are empty.
     */
    public SafeBean getSafeMenu(String url) {
        String json = initData(url);
        JSONObject jb = null;
        SafeBean sb = null;
        if (json != null) {
            try {
                sb = new SafeBean();
                jb = new JSONObject(json);
                JSONObject object = jb.getJSONObject("GetMenuListResult");
                sb.setIsOk(object.getString("IsOK"));
                sb.setMsg(object.getString("Msg"));
                JSONArray array = object.getJSONArray("parentMenu");
                List<ParentMenuBean> parentList = new ArrayList<ParentMenuBean>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jObject = array.getJSONObject(i);
                    ParentMenuBean m = new ParentMenuBean();
                    // The "ANDROID_CLASS" string goes through AppUtil.classNameToClass before it
                    // is stored. The bean holds that call's result, not the raw name.
                    m.setAndroidClass(AppUtil.classNameToClass(jObject.getString("ANDROID_CLASS")));
                    m.setChildType(jObject.getString("Child_TYPE"));
                    m.setMenuIcon(jObject.getString("MenuIcon"));
                    m.setMenuName(jObject.getString("MenuName"));
                    m.setMenuType(jObject.getString("MenuType"));
                    m.setMenuUrl(jObject.getString("MenuURL"));
                    // Sub-menus and article entries are two separate arrays on the same parent,
                    // and each is stored in its own field.
                    JSONArray array1 = jObject.getJSONArray("childMenu");
                    List<ChildMenuBean> childList = new ArrayList<ChildMenuBean>();
                    for (int a = 0; a < array1.length(); a++) {
                        JSONObject jObject1 = array1.getJSONObject(a);
                        ChildMenuBean n = new ChildMenuBean();
                        n.setAndroidClass(AppUtil.classNameToClass(jObject1.getString("ANDROID_CLASS")));
                        n.setMenuIcon(jObject1.getString("MenuIcon"));
                        n.setMenuName(jObject1.getString("MenuName"));
                        n.setMenuType(jObject1.getString("MenuType"));
                        n.setMenuUrl(jObject1.getString("MenuURL"));
                        childList.add(n);
                    }
                    m.setChildList(childList);
                    JSONArray array2 = jObject.getJSONArray("childList");
                    List<ChildListBean> list = new ArrayList<ChildListBean>();
                    for (int a = 0; a < array2.length(); a++) {
                        JSONObject jObject1 = array2.getJSONObject(a);
                        ChildListBean n = new ChildListBean();
                        n.setDesc(jObject1.getString("DESC"));
                        n.setDetailUrl(jObject1.getString("DETAIL_URL"));
                        // Counts and dates are kept as the strings the reply sends. Nothing is
                        // converted to numbers here.
                        n.setPraiseCount(jObject1.getString("PRAISE_COUNT"));
                        n.setPublishDate(jObject1.getString("PUBLISH_DATE"));
                        n.setReadCount(jObject1.getString("READ_COUNT"));
                        n.setType(jObject1.getString("TYPE"));
                        n.setId(jObject1.getString("ID"));
                        n.setIsPraise(jObject1.getString("IS_PRAISE"));
                        list.add(n);
                    }
                    m.setList(list);
                    parentList.add(m);
                }
                // If any parent or child entry fails, the parent list is never set, although IsOK
                // and Msg are.
                sb.setParentList(parentList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sb;
    }

    /**
     * Reads "GetCommonSenseResult"/"SenseList" into a flat list. No status check comes first, and
     * every item key is required.
     */
    public PoliceNousBean getSafePoliceNous(String url) {
        String json = initData(url);
        JSONObject jb = null;
        PoliceNousBean pb = null;
        if (json != null) {
            try {
                pb = new PoliceNousBean();
                jb = new JSONObject(json);
                JSONObject object = jb.getJSONObject("GetCommonSenseResult");
                pb.setIsOk(object.getString("IsOK"));
                pb.setMsg(object.getString("Msg"));
                JSONArray array = object.getJSONArray("SenseList");
                List<PoliceNousItemBean> list = new ArrayList<PoliceNousItemBean>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jObject = array.getJSONObject(i);
                    PoliceNousItemBean m = new PoliceNousItemBean();
                    m.setAbs(jObject.getString("ABSTRACT"));
                    m.setDetailUrl(jObject.getString("DETAIL_URL"));
                    m.setPraiseCount(jObject.getString("PRAISE_COUNT"));
                    m.setPublishDate(jObject.getString("PUBLISH_DATE"));
                    m.setReadCount(jObject.getString("READ_COUNT"));
                    m.setSenesType(jObject.getString("SENSE_TYPE"));
                    m.setId(jObject.getString("ID"));
                    m.setIsPraise(jObject.getString("IS_PRAISE"));
                    list.add(m);
                }
                // The list is set only after all items parse. An empty "SenseList" gives an empty
                // list.
                pb.setList(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pb;
    }

    /**
     * Reads "GetSafetyExitsResult" as three nested levels: "Area", then "bulid", then "floor".
     * Keys must match the reply's spelling exactly, including "bulid" and "BulidName".
     */
    public FireExitsBean getSafeFireExits(String url) {
        String json = initData(url);
        JSONObject jb = null;
        FireExitsBean fb = null;
        if (json != null) {
            try {
                fb = new FireExitsBean();
                jb = new JSONObject(json);
                JSONObject object = jb.getJSONObject("GetSafetyExitsResult");
                fb.setIsOk(object.getString("IsOK"));
                fb.setMsg(object.getString("Msg"));
                JSONArray array = object.getJSONArray("Area");
                List<FireExitsAreaBean> areaList = new ArrayList<FireExitsAreaBean>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jObject = array.getJSONObject(i);
                    FireExitsAreaBean m = new FireExitsAreaBean();
                    m.setAreaName(jObject.getString("AreaName"));
                    // Each area must contain a "bulid" array, and each building must contain a
                    // "floor" array. A missing array at any depth aborts the whole tree.
                    JSONArray array1 = jObject.getJSONArray("bulid");
                    List<FireExitsbulidBean> bulidList = new ArrayList<FireExitsbulidBean>();
                    for (int a = 0; a < array1.length(); a++) {
                        JSONObject jObject1 = array1.getJSONObject(a);
                        FireExitsbulidBean n = new FireExitsbulidBean();
                        n.setBulidName(jObject1.getString("BulidName"));
                        JSONArray array2 = jObject1.getJSONArray("floor");
                        List<FireExitsFloorBean> floorList = new ArrayList<FireExitsFloorBean>();
                        for (int b = 0; b < array2.length(); b++) {
                            JSONObject jObject2 = array2.getJSONObject(b);
                            FireExitsFloorBean c = new FireExitsFloorBean();
                            c.setFloorName(jObject2.getString("FloorName"));
                            c.setSafetyMapUrl(jObject2
                                    .getString("SAFETY_MAP_URL"));
                            floorList.add(c);
                        }
                        // Inner lists are attached before their parent is added. A finished area
                        // therefore always carries complete building and floor lists.
                        n.setFloorList(floorList);
                        bulidList.add(n);
                    }
                    m.setBuildList(bulidList);
                    areaList.add(m);
                }
                // The area list is set only when every level has parsed. Otherwise the bean
                // carries only IsOK and Msg.
                fb.setAreaList(areaList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fb;
    }

	/**
	 * Turns server JSON replies into bean objects. Each method returns null when there is no reply
	 * text, and errors are printed rather than thrown. A bean can come back only partly filled if
	 * parsing stops midway. Values are read with getString, which turns numeric JSON values into text,
	 * so counts and flags are held as strings.
	 */
	/**
	 * Reads the list from the GetSafetyPromotionResult wrapper. An empty reply string still
	 * reaches the parser, which throws, and that is caught.
	 */
	public FirePromotionBean getSafeFirePromotion(String url){
		String result = initData(url);
		FirePromotionBean p = null;
		if(result != null){
			// The bean is made before parsing, so on a JSON error the caller gets a non-null bean
			// whose list may be unset.
			p = new FirePromotionBean();
			try{
				JSONObject jsonObj1 = new JSONObject(result);
				JSONObject jobj = jsonObj1.getJSONObject("GetSafetyPromotionResult");
				p.setIsOk( jobj.getString("IsOK") );
				p.setMsg( jobj.getString("Msg") );
				
				// A missing PromotionList throws here, so IsOk and Msg stay set but setList is
				// never reached.
				JSONArray ja = jobj.getJSONArray("PromotionList");
				List<FirePromotionItemBean> pib = new ArrayList<FirePromotionItemBean>();
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jobj2 = ja.getJSONObject(i);
					FirePromotionItemBean pi = new FirePromotionItemBean();
					pi.setDetailUrl( jobj2.getString("DETAIL_URL") );
					pi.setIconUrl( jobj2.getString("ICON_URL") );
					pi.setPraiseCount( jobj2.getString("PRAISE_COUNT") );
					pi.setPromotionType( jobj2.getString("PROMOTION_TYPE") );
					pi.setPublishDate( jobj2.getString("PUBLISH_DATE") );
					pi.setReadCount( jobj2.getString("READ_COUNT") );
					pi.setTitle( jobj2.getString("TITLE") );
					pi.setId( jobj2.getString("ID") );
					pib.add( pi );
				}
				p.setList( pib );
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return p;
	}
	
	/**
	 * 获取导航引导页图片资源
	 */
	public GetGuidePicResult getGuidePic( String url ) {
		GetGuidePicResult r = null;
		String result = initData(url);
		if( result != null ) {
			try {
				JSONObject jsonObj = new JSONObject( result );
				JSONObject jsonObj1 = jsonObj.getJSONObject("GetGuidePicResult");
				// The bean is made only after the wrapper object is found, so a reply without
				// GetGuidePicResult gives null, not an empty result.
				r = new GetGuidePicResult();
				r.setIsOk( jsonObj1.getString("IsOK") );
				r.setMsg( jsonObj1.getString("Msg") );
				r.setUrl( jsonObj1.getString("Url") );
			} catch( JSONException e) {
				e.printStackTrace();
			}
		}
		return r;
	}
	
	/**
	 * 问卷调查
	 */
	public QuestionnaireList getInduction(String parm){
		// Exception is caught, not just JSONException, so decoding failures also end in a printed
		// trace and the value built so far.
		QuestionnaireList mCommonResult = null;
		try{
			UrlUtil mUrlUtil = new UrlUtil();
			HttpClientUtil mHttpClientUtil = new HttpClientUtil();
		   	
			String result = mHttpClientUtil.postRequest2( mUrlUtil.url_post, parm );
			// isEmpty turns away both a null and an empty reply before any parsing.
			if( !TextUtils.isEmpty(result) ) {
				// Made before parsing, so a malformed reply still gives a non-null bean with unset
				// fields.
				mCommonResult = new QuestionnaireList();
				JSONObject mJsonObject1 = new JSONObject(result);
				// The real payload is the text in "r". It is decoded and then parsed as a second
				// JSON document.
				String s_result = mJsonObject1.getString("r");
				String s_result_Decode = AppUtil.getDecodeStrForiRecruit( s_result );
				JSONObject mJsonObject = new JSONObject(s_result_Decode);
				mCommonResult.setIsOk( mJsonObject.getString("IsOK") );
				mCommonResult.setMsg( mJsonObject.getString("Msg") );
				
				JSONArray sJsonArray = mJsonObject.getJSONArray("List");
				List<Questionnaire> mlist = new ArrayList<Questionnaire>();
				for( int i=0; i<sJsonArray.length(); i++ ) {
					JSONObject jsonObj = sJsonArray.getJSONObject(i);
					Questionnaire s = new Questionnaire();
					s.setId( jsonObj.getString("Id") );
					s.setSchId( jsonObj.getString("SchId") );
					s.setIsShowTitle( jsonObj.getString("IsShowTitle") );
					s.setLimitTimes( jsonObj.getString("LimitTimes") );
					s.setQuestionNum( jsonObj.getString("QuestionNum") );
					s.setShowName( jsonObj.getString("ShowName") );
					mlist.add( s );
				}
				mCommonResult.setList(mlist);
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return mCommonResult;
	}
	
	/**
	 * Fills four lists from List, List2, List3 and List4 of the decoded payload. A failure in any
	 * of them stops the rest.
	 */
	public AtyResearch getInductionInfo(String parm){
		AtyResearch atyResearch = null;
		try {  
			UrlUtil mUrlUtil = new UrlUtil();
			HttpClientUtil mHttpClientUtil = new HttpClientUtil();
		   	
			String result = mHttpClientUtil.postRequest2( mUrlUtil.url_post, parm );
			if( !TextUtils.isEmpty(result) ) {
				atyResearch = new AtyResearch();
				JSONObject mJsonObject1 = new JSONObject(result);
				String s_result = mJsonObject1.getString("r");
				String s_result_Decode = AppUtil.getDecodeStrForiRecruit( s_result );
				JSONObject mJsonObject = new JSONObject(s_result_Decode);
				atyResearch.setIsOk( mJsonObject.getString("IsOK") );
				atyResearch.setMsg( mJsonObject.getString("Msg") );
				
				List<AtyResearchClass> listClass = new ArrayList<AtyResearchClass>();
				JSONArray pJsonArray = mJsonObject.getJSONArray("List");
				for (int i = 0; i < pJsonArray.length(); i++) {
					JSONObject jObj = pJsonArray.getJSONObject(i);
					AtyResearchClass mClass = new AtyResearchClass();
					// The "区" suffix is added here and again for List2 entries, so the ClassId
					// values in the two lists stay comparable.
					mClass.setClassId(jObj.getString("ClassId") + "区");
					
					List<AtyResearchClassName> listClassName = new ArrayList<AtyResearchClassName>();
					JSONArray nJsonArray = jObj.getJSONArray("List");
					for (int j = 0; j < nJsonArray.length(); j++) {
						JSONObject jObj1 = nJsonArray.getJSONObject(j);
						AtyResearchClassName mClassName = new AtyResearchClassName();
						// The "教室" suffix matches the one added to ClassName for List2 entries.
						mClassName.setClassName(jObj1.getString("ClassName") + "教室");
						listClassName.add(mClassName);
					}
					mClass.setListClassName(listClassName);
					listClass.add(mClass);
				}
				atyResearch.setListClass(listClass);
				
				List<AtyResearchInfo> listInfo = new ArrayList<AtyResearchInfo>();
				JSONArray qJsonArray = mJsonObject.getJSONArray("List2");
				for (int i = 0; i < qJsonArray.length(); i++) {
					JSONObject jObj = qJsonArray.getJSONObject(i);
					AtyResearchInfo info = new AtyResearchInfo();
					info.setSurveyId(jObj.getString("SurveyId"));
					info.setEmpNo(jObj.getString("EmpNo"));
					info.setEmpName(jObj.getString("EmpName"));
					info.setEmpSex(jObj.getString("EmpSex"));
					info.setEmpSexDesc(jObj.getString("EmpSexDesc"));
					info.setAge(jObj.getString("Age"));
					info.setEmpCardId(jObj.getString("EmpCardId"));
					info.setDomicile(jObj.getString("Domicile"));
					info.setTelephone(jObj.getString("Telephone"));
					info.setClassNo(jObj.getString("ClassNo"));
					info.setMarryState(jObj.getString("MarryState"));
					info.setMarryStateDesc(jObj.getString("MarryStateDesc"));
					info.setEduLevel(jObj.getString("EduLevel"));
					info.setEduLevelDesc(jObj.getString("EduLevelDesc"));
					info.setSpecialSkills(jObj.getString("SpecialSkills"));
					info.setLimitTimes(jObj.getString("LimitTimes"));
					// The same suffixes as the class list are used, so an info's ClassId and
					// ClassName match the entries built above.
					info.setClassId(jObj.getString("ClassId") + "区");
					info.setClassName(jObj.getString("ClassName") + "教室");
					listInfo.add(info);
				}
				atyResearch.setListInfo(listInfo);
				
				// List3 fills listMarry and List4 fills listLevel. Both take their text from
				// CodeDesc1.
				List<AtyResearchCodeDesc> listMarry = new ArrayList<AtyResearchCodeDesc>();
				JSONArray wJsonArray = mJsonObject.getJSONArray("List3");
				for (int i = 0; i < wJsonArray.length(); i++) {
					JSONObject jObj = wJsonArray.getJSONObject(i);
					AtyResearchCodeDesc info = new AtyResearchCodeDesc();
					info.setSurveyId(jObj.getString("SurveyId"));
					info.setId(jObj.getString("Id"));
					info.setCodeDesc(jObj.getString("CodeDesc1"));
					listMarry.add(info);
				}
				atyResearch.setListMarry(listMarry);
				
				List<AtyResearchCodeDesc> listLevel = new ArrayList<AtyResearchCodeDesc>();
				JSONArray eJsonArray = mJsonObject.getJSONArray("List4");
				for (int i = 0; i < eJsonArray.length(); i++) {
					JSONObject jObj = eJsonArray.getJSONObject(i);
					AtyResearchCodeDesc info = new AtyResearchCodeDesc();
					info.setSurveyId(jObj.getString("SurveyId"));
					info.setId(jObj.getString("Id"));
					info.setCodeDesc(jObj.getString("CodeDesc1"));
					listLevel.add(info);
				}
				atyResearch.setListLevel(listLevel);
			   	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return atyResearch;
	}
	
	/**
	 * Reads only IsOK and Msg from the decoded "r" payload.
	 */
	public CommonResult getInfoResult(String parm){
		CommonResult mCommonResult = null;
		try{
			UrlUtil mUrlUtil = new UrlUtil();
			HttpClientUtil mHttpClientUtil = new HttpClientUtil();
		   	
			String result = mHttpClientUtil.postRequest2( mUrlUtil.url_post, parm );
			if( !TextUtils.isEmpty(result) ) {
				mCommonResult = new CommonResult();
				
				JSONObject mJsonObject1 = new JSONObject(result);
				String s_result = mJsonObject1.getString("r");
				String s_result_Decode = AppUtil.getDecodeStrForiRecruit(s_result);
				JSONObject mJsonObject = new JSONObject(s_result_Decode);
				mCommonResult.setIsOk( mJsonObject.getString("IsOK") );
				mCommonResult.setMsg( mJsonObject.getString("Msg") );
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return mCommonResult;
	}
	
	/**
	 * Each question carries its own nested List of options.
	 */
	public AtyResearch getAnswerList(String parm){
		AtyResearch atyResearch = null;
		try { 
			UrlUtil mUrlUtil = new UrlUtil();
			HttpClientUtil mHttpClientUtil = new HttpClientUtil();
		   	
			String result = mHttpClientUtil.postRequest2( mUrlUtil.url_post, parm );
			if( !TextUtils.isEmpty(result) ) {
				atyResearch = new AtyResearch();
				JSONObject mJsonObject1 = new JSONObject(result);
				String s_result = mJsonObject1.getString("r");
				String s_result_Decode = AppUtil.getDecodeStrForiRecruit( s_result );
				JSONObject mJsonObject = new JSONObject(s_result_Decode);
				atyResearch.setIsOk( mJsonObject.getString("IsOK") );
				atyResearch.setMsg( mJsonObject.getString("Msg") );
				
				List<AtyResearchAnswer> listAnswer = new ArrayList<AtyResearchAnswer>();
				JSONArray pJsonArray = mJsonObject.getJSONArray("List");
				for (int i = 0; i < pJsonArray.length(); i++) {
					JSONObject jObj = pJsonArray.getJSONObject(i);
					AtyResearchAnswer answer = new AtyResearchAnswer();
					answer.setTypeId(jObj.getString("TypeId"));
					answer.setQuestionId(jObj.getString("QuestionId"));
					answer.setQuestion(jObj.getString("Question"));
					answer.setFactor(jObj.getString("Factor"));
					answer.setIsImportant(jObj.getString("IsImportant"));
					answer.setOptionNum(jObj.getString("OptionNum"));
					answer.setCheckType(jObj.getString("CheckType"));
					
					List<AtyResearchAnswerList> list = new ArrayList<AtyResearchAnswerList>();
					JSONArray nJsonArray = jObj.getJSONArray("List");
					for (int j = 0; j < nJsonArray.length(); j++) {
						JSONObject jObj1 = nJsonArray.getJSONObject(j);
						AtyResearchAnswerList answerList = new AtyResearchAnswerList();
						answerList.setOptionId(jObj1.getString("OptionId"));
						answerList.setOptionName(jObj1.getString("OptionName"));
						answerList.setOptionOrder(jObj1.getString("OptionOrder"));
						// The value comes from the OptionScore key and is stored through
						// setOptionScope.
						answerList.setOptionScope(jObj1.getString("OptionScore"));
						answerList.setIsDefault(jObj1.getString("IsDefault"));
						// Every option starts with a flag of "0", whatever IsDefault says. The
						// server default stays separate in IsDefault.
						answerList.setFlagClick("0");
						list.add(answerList);
					}
					answer.setList(list);
					listAnswer.add(answer);
				}
				atyResearch.setListAnswer(listAnswer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return atyResearch;
	}
	/**
	 * 点赞
	 */
	public CommonResult getPraiseResult( String url ) {
		CommonResult r = null;
		String result = initData(url);
		if( result != null ) {
			r = new CommonResult();
			try {
				JSONObject jsonObj1 = new JSONObject(result);
				JSONObject jsonObj2 = jsonObj1.getJSONObject("PraiseCommonSenseResult");
				r.setIsOk( jsonObj2.getString("IsOK") );
				r.setMsg( jsonObj2.getString("Msg") );
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return r;
	}
	/**
	 * 阅读+1
	 */
	public CommonResult getReadResult( String url ) {
		CommonResult r = null;
		String result = initData(url);
		if( result != null ) {
			r = new CommonResult();
			try {
				JSONObject jsonObj1 = new JSONObject(result);
				JSONObject jsonObj2 = jsonObj1.getJSONObject("NewReadCountResult");
					r.setIsOk( jsonObj2.getString("IsOK") );
					r.setMsg( jsonObj2.getString("Msg") );
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return r;
	}
	/**
	 * 获取工厂列表和有奖励推荐方式列表
	 */
	public FactoriesAndAwardWays getRecInit(String parm) {
		// Posts parm to url_post. The reply is read at the top level, with no wrapper object and
		// no "r" decoding.
		String result = initData(new UrlUtil().url_post,parm);
		FactoriesAndAwardWays facAndAwards = null;
		if (result != null) {
			try {
				JSONObject jObject = new JSONObject(result);
				facAndAwards = new FactoriesAndAwardWays();
				List<IWantRecommandRewardsFactory> factories = new ArrayList<IWantRecommandRewardsFactory>();
				List<IWantRecommandRewardsType> awardWays = new ArrayList<IWantRecommandRewardsType>();
				List<TRelationToMe> relations = new ArrayList<TRelationToMe>();
				
				facAndAwards.setIsOk(jObject.getString("IsOK"));
				facAndAwards.setMsg(jObject.getString("Msg"));
				facAndAwards.setUserPhone(jObject.getString("UserPhone"));
				facAndAwards.setUserCardId(jObject.getString("UserCardId"));
				
				JSONArray jsonArray1=jObject.getJSONArray("List");
				// This guard changes nothing, because an empty array already gives an empty list
				// through the loop.
				if(jsonArray1.length()>0){
					for(int i=0;i<jsonArray1.length();i++){
						JSONObject jsonObj=jsonArray1.getJSONObject(i);
						IWantRecommandRewardsFactory bean=new IWantRecommandRewardsFactory();
						bean.setID(jsonObj.getString("Id"));
						bean.setName(jsonObj.getString("Txt"));
						factories.add(bean);
					}
				}
				JSONArray jsonArray2=jObject.getJSONArray("List2");
				if(jsonArray2.length()>0){
					for(int i=0;i<jsonArray2.length();i++){
						IWantRecommandRewardsType bean=new IWantRecommandRewardsType();
						JSONObject jsonObj=jsonArray2.getJSONObject(i);
						bean.setID(jsonObj.getString("Id"));
						bean.setName(jsonObj.getString("Txt"));
						awardWays.add(bean);
					}
				}
				JSONArray jsonArray3=jObject.getJSONArray("List3");
				if(jsonArray3.length()>0){
					for(int i=0;i<jsonArray3.length();i++){
						TRelationToMe bean=new TRelationToMe();
						JSONObject jsonObj=jsonArray3.getJSONObject(i);
						bean.setTRTMID(jsonObj.getString("Id"));
						bean.setTRTMNAME(jsonObj.getString("Txt"));
						relations.add(bean);
					}
				}
				// The lists are attached only after all three arrays parse. A failure in any array
				// leaves IsOK, Msg and the user fields set but all lists unset.
				facAndAwards.setFactories(factories);
				facAndAwards.setAwardWays(awardWays);
				facAndAwards.setRelations(relations);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return facAndAwards;
	}
	
	/**
	 * 选择工厂获取到的推荐方式列表
	 */
	public DataByFactory getDataByFactory(String parm) {
		// Same top-level reply shape as getRecInit. ExpectDate is read between IsOK and Msg, so if
		// ExpectDate is missing, Msg stays unset.
		String result = initData(new UrlUtil().url_post, parm);
		DataByFactory mDataByFactory = null;
		if (result != null) {
			try {
				mDataByFactory = new DataByFactory();
				JSONObject jObject = new JSONObject(result);
				mDataByFactory.setIsOK(jObject.getString("IsOK"));
				mDataByFactory.setExpectDate(jObject.getString("ExpectDate"));
				mDataByFactory.setMsg(jObject.getString("Msg"));
				List<IWantRecommandRewardsType> mList=new ArrayList<IWantRecommandRewardsType>();
				JSONArray jsonArray3=jObject.getJSONArray("List");
				// Empty List gives an empty mList, not null.
				if(jsonArray3.length()>0){
					for(int i=0;i<jsonArray3.length();i++){
						IWantRecommandRewardsType bean=new IWantRecommandRewardsType();
						JSONObject jsonObj=jsonArray3.getJSONObject(i);
						bean.setID(jsonObj.getString("Id"));
						bean.setName(jsonObj.getString("Txt"));
						mList.add(bean);
					}
				}
				mDataByFactory.setmList(mList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mDataByFactory;
	}

	/**
	 * 人资微服务
	 */
	public CustomServiceResult getCustomServiceResult( String url ) {
		CustomServiceResult mCustomServiceResult = null;
		String result = this.initData(url);
		if( result != null ) {
		// Unlike the other parsers, a JSON error here returns null, not a partly filled bean.
		try {
			mCustomServiceResult = new CustomServiceResult();
			JSONObject jsonObj = new JSONObject(result);
			JSONObject jobj = jsonObj.getJSONObject("result");
			String isOk = jobj.getString("IsOK");
			mCustomServiceResult.setIsOK(isOk);
			// Only "1" and "0" are handled. Any other IsOK value leaves both the service fields
			// and err_msg unset.
			if( isOk.equals("1") ) {
				mCustomServiceResult.setGet_service_success( jobj.getString("get_serivce_success") );
				// getString either returns text or throws, so this equals call cannot hit null.
				// designate_service is read only when the success flag is "1".
				if( mCustomServiceResult.getGet_service_success().equals("1") )
					mCustomServiceResult.setDesignate_service( jobj.getString("designate_service") );
			} else if( isOk.equals("0") ) {
				mCustomServiceResult.setErr_msg( jobj.getString("err_msg") );
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		}
		return mCustomServiceResult;
	}
	
	/**
	 * 校验访客手机号是否已录入
	 */
	public CommonResult checkVisitorPhone( String url ) {
		// Reads CheckTelephoneExistsResult. Any exception, not only JSON ones, leaves cr made but
		// possibly without IsOk and Msg.
		CommonResult cr = null;
		String result = this.initData(url);
		if( result != null ) {
			try {
				cr = new CommonResult();
				JSONObject json = new JSONObject(result);
				JSONObject json1= json.getJSONObject("CheckTelephoneExistsResult");
				String isOk = json1.getString("IsOK");
				String msg = json1.getString("Msg");
				cr.setIsOk(isOk);
				cr.setMsg(msg);
			} catch( Exception e ) {
				e.printStackTrace();
			}
		}
		return cr;
	}
	/**
	 * E钱包首页
	 */
	public EWalletMenuResult getEWalletMenu(String url) {
		EWalletMenuResult r = null;
		String result = this.initData(url);
		// Unlike most callers of initData here, an empty string is also turned away before
		// parsing.
		if( !TextUtils.isEmpty( result ) ) {
			try {
				JSONObject json = new JSONObject(result);
				JSONObject jobj1 = json.getJSONObject("GetHomeTypeResult");
				String isOk =jobj1.getString("IsOK");
				r = new EWalletMenuResult();
				r.setIsOk(isOk);
				// Only IsOK "1" reads HomeType. Every other value reads Msg instead.
				if( "1".equals( isOk ) ) {
					JSONArray ja = jobj1.getJSONArray("HomeType");
					// Only the first HomeType entry is used. An empty array throws, and that is
					// caught, leaving r with just IsOk set.
					JSONObject jobj2 = ja.getJSONObject(0);
					String status = jobj2.getString("Status");
					r.setStatus( status );
					r.setLinkUrl( jobj2.getString("LinkUrl") );
					r.setProAccount( jobj2.getString("ProAccount") );
					r.setPageClass( jobj2.getString("PageClass") );
					r.setChannelJnNo( jobj2.getString("ChannelJnNo") );
				} else {
					r.setMsg( jobj1.getString("Msg") );
				}
			} catch( Exception e ) {
				e.printStackTrace();
			}
		}
		return r;
	}

	/**
	 * 获取心灵政策列表
	 */
	public HeartBean getDecreeResult( String url ) {
		// HeartBean also serves as the praise result below, and only there is the list left unset.
		HeartBean atom = null;
		String result = initData(url);
		if( result != null ) {
			atom = new HeartBean();
			try {
				JSONObject json = new JSONObject(result);
				JSONObject jobj1 = json.getJSONObject("GetHTHListResult");
				atom.setIsOk( jobj1.getString("IsOK") );
				atom.setMsg( jobj1.getString("Msg") );
				// A missing PolicyList leaves IsOk and Msg set but the list unset.
				JSONArray ja = jobj1.getJSONArray("PolicyList");
				List<HeartPolicyItem> list = new ArrayList<HeartPolicyItem>();
				for( int i=0; i<ja.length(); i++ ) {
					JSONObject jobj2 = ja.getJSONObject(i);
					HeartPolicyItem d = new HeartPolicyItem();
					d.setDeptName( jobj2.getString("DeptName") );
					d.setId( jobj2.getString("ID") );
					d.setLinkTo( jobj2.getString("LinkTo") );
					d.setIsPraise( jobj2.getString("IsPraise") );
					d.setPolicyTitle( jobj2.getString("PolicyTitle") );
					d.setPraiseTimes( jobj2.getString("PraiseTimes") );
					d.setTipPicUrl( jobj2.getString("TipPicUrl") );
					d.setViewTimes( jobj2.getString("ViewTimes") );
					list.add(d);
				}
				atom.setList(list);
			}catch( JSONException e) {
				e.printStackTrace();
			}
		}
		return atom;
	}

	/**
	 * 心灵政策点赞
	 */
	public HeartBean getDecreePraiseResult(String url) {
		// Reads only IsOK and Msg from SetPolcyPraiseResult. The key is read as spelled.
		HeartBean r = null;
		String result = this.initData(url);
		if( result != null ) {
			r = new HeartBean();
			try {
				JSONObject json = new JSONObject(result);
				JSONObject json1 = json.getJSONObject("SetPolcyPraiseResult");
				r.setIsOk( json1.getString("IsOK") );
				r.setMsg( json1.getString("Msg") );
			} catch( JSONException e) {
				e.printStackTrace();
			}
		}
		return r;
	}

	/**
	 * Parses the JSON envelopes returned for a url. Each getter reads one named top-level object and
	 * copies its fields into a bean with getString, which throws on any missing key. Fields are read
	 * in order, so a missing key stops the filling there. The bean is still returned, with the fields
	 * read so far set and the rest left unset. Only getNdaDialogData turns a parse failure into null.
	 */
	/**
	 * Returns null only when initData gives null. Otherwise it returns a HeartBean, which may be
	 * partly filled if the response lacks a key.
	 */
	public HeartBean getHelpResult(String url) {
		String initData = initData(url);
		HeartBean helpResult = null;
		if (initData != null) {
			helpResult = new HeartBean();
			try {
				JSONObject obj = new JSONObject(initData);
				// IsOK, Msg and userType are read before the list, so they survive a bad list.
				// With no "HelpList" key, those three are set and the help list stays unset.
				JSONObject jsonObject = obj.getJSONObject("GetHelpListResult");
				helpResult.setIsOk(jsonObject.getString("IsOK"));
				helpResult.setMsg(jsonObject.getString("Msg"));
				helpResult.setUserType(jsonObject.getString("userType"));

				JSONArray array = jsonObject.getJSONArray("HelpList");
				// An empty HelpList array yields an empty list, not null.
				List<HeartHelpBean> helpList = new ArrayList<HeartHelpBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					HeartHelpBean hBean = new HeartHelpBean();
					hBean.setCommentDesc(jObject.getString("CommentDesc"));
					hBean.setDeptName(jObject.getString("DeptName"));
					hBean.setId(jObject.getString("ID"));
					hBean.setMatchStatus(jObject.getString("MatchStatus"));
					hBean.setUserName(jObject.getString("UserName"));
					hBean.setUserNative(jObject.getString("UserNative"));
					hBean.setUserNo(jObject.getString("UserNO"));
					hBean.setUserSex(jObject.getString("UserSex"));
					hBean.setUserTel(jObject.getString("UserTel"));
					helpList.add(hBean);
				}
				helpResult.setHelpList(helpList);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return helpResult;
	}

	/**
	 * Same contract as getHelpResult, reading GetAttendanceListResult and its EmpAttendanceList
	 * array.
	 */
	public HeartBean getNewAttendance(String url) {
		String initData = initData(url);
		HeartBean result = null;
		if (initData != null) {
			result = new HeartBean();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jsonObject = obj
						.getJSONObject("GetAttendanceListResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));

				JSONArray array = jsonObject.getJSONArray("EmpAttendanceList");
				List<AttendanceBean> attendanceList = new ArrayList<AttendanceBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					AttendanceBean eaBean = new AttendanceBean();
					eaBean.setAbnormalDate(jObject.getString("AbnormalDate"));
					eaBean.setAbNormalInfo(jObject.getString("AbNormalInfo"));
					eaBean.setAttendanceId(jObject.getString("AttendanceID"));
					eaBean.setEmpName(jObject.getString("EmpName"));
					eaBean.setEmpNo(jObject.getString("EmpNo"));
					eaBean.setIsMatch(jObject.getString("IsMatch"));
					eaBean.setRemark(jObject.getString("Remark"));
					attendanceList.add(eaBean);
				}
				result.setAttendanceList(attendanceList);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Reads the same GetAbnormalListResult envelope as getHelperNormalList but skips AbnormalId,
	 * so it also accepts responses that lack that key.
	 */
	public HeartBean getNormalList(String url) {
		String initData = initData(url);
		HeartBean result = null;
		if (initData != null) {
			result = new HeartBean();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jsonObject = obj
						.getJSONObject("GetAbnormalListResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				JSONArray array = jsonObject.getJSONArray("AbnormalList");
				List<HeartNormalBean> list = new ArrayList<HeartNormalBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					HeartNormalBean nBean = new HeartNormalBean();
					nBean.setAimCodeID(jObject.getString("AimCodeID"));
					nBean.setAimCodeName(jObject.getString("AimCodeName"));
					nBean.setSourceCodeID(jObject.getString("SourceCodeID"));
					nBean.setSourceCodeName(jObject.getString("SourceCodeName"));
					list.add(nBean);
				}
				result.setAbnormalList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public HeartBean getHelperNormalList(String url) {
		String initData = initData(url);
		HeartBean result = null;
		if (initData != null) {
			result = new HeartBean();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jsonObject = obj.getJSONObject("GetAbnormalListResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				// AbnormalId is read before AbnormalList. A response without it throws here and
				// leaves the normal list unset, even when AbnormalList is present.
				result.setAbnormalId(jsonObject.getString("AbnormalId"));
				JSONArray array = jsonObject.getJSONArray("AbnormalList");
				List<HeartNormalBean> list = new ArrayList<HeartNormalBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					HeartNormalBean nBean = new HeartNormalBean();
					nBean.setAimCodeID(jObject.getString("AimCodeID"));
					nBean.setAimCodeName(jObject.getString("AimCodeName"));
					nBean.setSourceCodeID(jObject.getString("SourceCodeID"));
					nBean.setSourceCodeName(jObject.getString("SourceCodeName"));
					list.add(nBean);
				}
				result.setAbnormalList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Reads scalars only; no list. getString returns numeric JSON values in their text form, so
	 * TotalMoney and TotalPoint arrive as strings, e.g. 12.5 becomes "12.5".
	 */
	public HeartMarkBean getMarkResult(String url) {
		String initData = initData(url);
		HeartMarkBean result = null;
		if (initData != null) {
			result = new HeartMarkBean();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jsonObject = obj
						.getJSONObject("GetInteralInfoResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				result.setEndDate(jsonObject.getString("EndDate"));
				result.setStartDate(jsonObject.getString("StartDate"));
				result.setTotalMoney(jsonObject.getString("TotalMoney"));
				result.setTotalPoint(jsonObject.getString("TotalPoint"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Same contract as the other getters. Flag and MonthTip are read after IsOK and Msg, so a
	 * response missing Flag leaves MonthTip unset as well.
	 */
	public HeartMonthSurvey getMonthSurvey(String url) {
		String initData = initData(url);
		HeartMonthSurvey result = null;
		if (initData != null) {
			result = new HeartMonthSurvey();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jsonObject = obj
						.getJSONObject("GetMonthSurveyInfoResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));
				result.setFlag(jsonObject.getString("Flag"));
				result.setMonthTip(jsonObject.getString("MonthTip"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public HeartBean getHeartMenuResult(String url) {
		String initData = initData(url);
		HeartBean heartMenu = null;
		if (initData != null) {
			heartMenu = new HeartBean();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jsonObject = obj.getJSONObject("GetMenuListResult");
				heartMenu.setIsOk(jsonObject.getString("IsOK"));
				heartMenu.setMsg(jsonObject.getString("Msg"));
				JSONArray array = jsonObject.getJSONArray("MenuList");
				List<HeartMenuBean> menuList = new ArrayList<HeartMenuBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					HeartMenuBean mBean = new HeartMenuBean();
					mBean.setIcon(jObject.getString("Icon"));
					mBean.setLinkTo(jObject.getString("LinkTo"));
					mBean.setLinkType(jObject.getString("LinkType"));
					mBean.setMenuName(jObject.getString("MenuName"));
					// The name is passed through AppUtil.classNameToClass for each entry as it is
					// read. The bean stores what that call returns, not the name.
					String androidClass = jObject.getString("AndroidClass");
					mBean.setAndroidClass(AppUtil.classNameToClass(androidClass));
					menuList.add(mBean);
				}
				heartMenu.setMenuList(menuList);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return heartMenu;
	}

	/**
	 * 获取用户类型
	 * 
	 * @param url
	 * @return
	 */
	public PerfectBean getPerfectUserType(String url) {
		// Returns null only when initData gives null; otherwise a PerfectBean whose list is set
		// only if every entry parsed.
		String initData = initData(url);
		PerfectBean pBean = null;
		if (initData != null) {
			pBean = new PerfectBean();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jObject = obj
						.getJSONObject("GetUserTypeListResult");
				pBean.setIsOk(jObject.getString("IsOK"));
				pBean.setMsg(jObject.getString("Msg"));
				// The array key is "userTypeList" with a lowercase first letter, unlike the
				// capitalized keys elsewhere.
				JSONArray array = jObject.getJSONArray("userTypeList");
				List<PerfectUserTypeBean> userTypeList = new ArrayList<PerfectUserTypeBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					PerfectUserTypeBean utBean = new PerfectUserTypeBean();
					utBean.setIsSelect(jsonObject.getString("IsSelect"));
					utBean.setNeedCardNO(jsonObject.getString("NeedCardNO"));
					utBean.setNeedCompany(jsonObject.getString("NeedCompany"));
					utBean.setTypeID(jsonObject.getString("TypeID"));
					utBean.setTypeName(jsonObject.getString("TypeName"));
					userTypeList.add(utBean);
				}
				pBean.setUserTypeList(userTypeList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pBean;
	}

	/**
	 * 提交完善个人信息--01
	 * 
	 * @param url
	 * @return
	 */
	public PerfectAccountInfo getSubmitPerfectInfo(String url) {
		// Telephone is read last, so a response missing any earlier key leaves it unset too.
		String initData = initData(url);
		PerfectAccountInfo pInfo = null;
		if (initData != null) {
			pInfo = new PerfectAccountInfo();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jObject = obj
						.getJSONObject("SubmitAccountInfoV211Result");
				pInfo.setIsOk(jObject.getString("IsOK"));
				pInfo.setMsg(jObject.getString("Msg"));
				pInfo.setRoleID(jObject.getString("RoleID"));
				pInfo.setUid(jObject.getString("Uid"));
				pInfo.setUserName(jObject.getString("UserName"));
				pInfo.setUserNO(jObject.getString("UserNO"));
				pInfo.setTelephone(jObject.getString("Telephone"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pInfo;
	}

	public PerfectAccountInfo checkCardNo(String url) {
		String initData = initData(url);
		PerfectAccountInfo pInfo = null;
		if (initData != null) {
			pInfo = new PerfectAccountInfo();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jObject = obj
						.getJSONObject("CheckCardNoExitsResult");
				pInfo.setIsOk(jObject.getString("IsOK"));
				pInfo.setMsg(jObject.getString("Msg"));
				pInfo.setRoleID(jObject.getString("RoleID"));
				// This response names its fields differently from SubmitAccountInfoV211Result:
				// AccountID, AccountName and EmpNO fill Uid, UserName and UserNO. Telephone is not
				// read, so it stays unset.
				pInfo.setUid(jObject.getString("AccountID"));
				pInfo.setUserName(jObject.getString("AccountName"));
				pInfo.setUserNO(jObject.getString("EmpNO"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pInfo;
	}

	/**
	 * 完善个人信息--02 //公司列表
	 * 
	 * @param url
	 * @return
	 */
	public PerfectBean getPerfectCompany(String url) {
		String initData = initData(url);
		PerfectBean pBean = null;
		if (initData != null) {
			pBean = new PerfectBean();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jObject = obj.getJSONObject("GetCompanyListResult");
				pBean.setIsOk(jObject.getString("IsOK"));
				pBean.setMsg(jObject.getString("Msg"));
				// "companylist" is all lowercase; getJSONArray would throw on "CompanyList".
				JSONArray array = jObject.getJSONArray("companylist");
				List<PerfectCompanyBean> companyList = new ArrayList<PerfectCompanyBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					PerfectCompanyBean utBean = new PerfectCompanyBean();
					utBean.setIsSelect(jsonObject.getString("IsSelect"));
					utBean.setCompanyName(jsonObject.getString("CompanyName"));
					utBean.setCompanyID(jsonObject.getString("CompanyID"));
					companyList.add(utBean);
				}
				pBean.setCompanyList(companyList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pBean;
	}

	/**
	 * 完善个人信息--03 //证件类型
	 * 
	 * @param url
	 * @return
	 */
	public PerfectBean getPerfectCredentials(String url) {
		String initData = initData(url);
		PerfectBean pBean = null;
		if (initData != null) {
			pBean = new PerfectBean();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jObject = obj.getJSONObject("GetCardTypeListResult");
				pBean.setIsOk(jObject.getString("IsOK"));
				pBean.setMsg(jObject.getString("Msg"));
				JSONArray array = jObject.getJSONArray("TypeList");
				List<PerfectCredentialsBean> credentialList = new ArrayList<PerfectCredentialsBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					PerfectCredentialsBean utBean = new PerfectCredentialsBean();
					utBean.setIsSelect(jsonObject.getString("IsSelect"));
					utBean.setTypeID(jsonObject.getString("TypeID"));
					utBean.setTypeName(jsonObject.getString("TypeName"));
					credentialList.add(utBean);
				}
				pBean.setCredentialsList(credentialList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pBean;
	}

	/**
	 * 上传头像
	 * 
	 * @param accountId
	 * @param headImg
	 * @return
	 */
	public CommonResult uploadPerfectHeadImg(String accountId, Bitmap headImg) {
		// Returns null when accountId is null or empty (no request is sent) or when the response
		// is null or empty. It also returns null when encoding, posting or parsing throws, since
		// the catch covers every Exception.
		CommonResult cResult = null;
		try {
			if (!TextUtils.isEmpty(accountId)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("AccountID", AppUtil.getStrByAES(accountId));
				params.put("Photo",
						AppUtil.enCodeBase64BitmapByJPEG(headImg));
				String url = new UrlUtil().PERFECT_HEADIMG;
				String postRequest = new HttpClientUtil().postRequest(url,
						params);
				if (!TextUtils.isEmpty(postRequest)) {
					// The result exists before parsing starts. A non-empty response that is not
					// the expected JSON returns a CommonResult with IsOk and Msg unset rather than
					// null.
					cResult = new CommonResult();
					JSONObject jObject = new JSONObject(postRequest);
					jObject = jObject.getJSONObject("UpdUserPhotoResult");
					cResult.setIsOk(jObject.getString("IsOK"));
					cResult.setMsg(jObject.getString("Msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cResult;
	}

	/**
	 * 扫一扫--用户信息
	 * 
	 * @param url
	 * @return
	 */
	public PerfectBean getPerfectUserInfo(String url) {
		String initData = initData(url);
		PerfectBean pBean = null;
		if (initData != null) {
			pBean = new PerfectBean();
			try {
				JSONObject obj = new JSONObject(initData);
				// Every key listed below must be present. A response without, say, UserQQ leaves
				// UserQQ and every field after it unset, while the earlier fields keep their
				// values.
				JSONObject jObject = obj.getJSONObject("GetAccountInfoResult");
				pBean.setIsOk(jObject.getString("IsOK"));
				pBean.setMsg(jObject.getString("Msg"));
				pBean.setCompanyID(jObject.getString("CompanyID"));
				pBean.setCompanyName(jObject.getString("CompanyName"));
				pBean.setHeadPhoto(jObject.getString("HeadPhoto"));
				pBean.setTelNO(jObject.getString("TelNO"));
				pBean.setTypeID(jObject.getString("TypeID"));
				pBean.setTypeModifyFlag(jObject.getString("TypeModifyFlag"));
				pBean.setTypeName(jObject.getString("TypeName"));
				pBean.setUserBirth(jObject.getString("UserBirth"));
				pBean.setUserBlog(jObject.getString("UserBlog"));
				pBean.setUserCardNO(jObject.getString("UserCardNO"));
				pBean.setUserMail(jObject.getString("UserMail"));
				pBean.setUserName(jObject.getString("UserName"));
				pBean.setUserQQ(jObject.getString("UserQQ"));
				pBean.setUserSex(jObject.getString("UserSex"));
				pBean.setUserWechat(jObject.getString("UserWechat"));
				pBean.setNeedCardNO(jObject.getString("NeedCardNO"));
				pBean.setNeedCompany(jObject.getString("NeedCompany"));
				pBean.setCardTypeID(jObject.getString("CardTypeID"));
				pBean.setCardTypeName(jObject.getString("CardTypeName"));
				pBean.setScanTime(jObject.getString("ScanTime"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return pBean;
	}

	/**
	 * 扫一扫--根据链接获取用户信息
	 * 
	 * @param url
	 * @return
	 */
	public AccountBaseInfo getOriginAccountInfoResult(String url) {
		String initData = initData(url);
		AccountBaseInfo pBean = null;
		if (initData != null) {
			pBean = new AccountBaseInfo();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jObject = obj
						.getJSONObject("GetOriginAccountInfoResult");
				pBean.setIsOk(jObject.getString("IsOK"));
				pBean.setMsg(jObject.getString("Msg"));
				pBean.setAccountID(jObject.getString("AccountID"));
				pBean.setAccountName(jObject.getString("AccountName"));
				pBean.setEmpNo(jObject.getString("EmpNO"));
				pBean.setRoleID(jObject.getString("RoleID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pBean;
	}

	/**
	 * 生活--员工旅宿 返回 封装 LifeTravelDormitoryQueryDetail 对象
	 * 
	 * @param url
	 * 
	 * @return
	 */
	public LifeTravelDormitoryQueryDetail getTravelDormitoryResult(String url) {
		String initData = initData(url);
		LifeTravelDormitoryQueryDetail lfeTravelDormitoryQueryDetail = null;
		if (initData != null) {
			try {
				// The bean is created inside the try but before anything can throw. A parse
				// failure therefore still returns a non-null, partly filled object, as in the
				// other getters.
				lfeTravelDormitoryQueryDetail = new LifeTravelDormitoryQueryDetail();
				JSONObject obj = new JSONObject(initData);
				JSONObject jsonObject = obj.getJSONObject("GetTravelInfoByEmpNOResult");
				lfeTravelDormitoryQueryDetail.setIsOk(jsonObject.getString("IsOK"));
				lfeTravelDormitoryQueryDetail.setMsg(jsonObject.getString("Msg"));
				// The keys below are snake_case, unlike IsOK and Msg and the keys used elsewhere;
				// getString matches them case-sensitively.
				lfeTravelDormitoryQueryDetail.setBedClothes(jsonObject.getString("bed_clothes"));
				lfeTravelDormitoryQueryDetail.setCheckinInfo(jsonObject.getString("checkin_info"));
				lfeTravelDormitoryQueryDetail.setContactEmpName(jsonObject.getString("contact_emp_name"));
				lfeTravelDormitoryQueryDetail.setContacthelp(jsonObject.getString("contact_help"));
				lfeTravelDormitoryQueryDetail.setContactTel(jsonObject.getString("contact_tel"));
				lfeTravelDormitoryQueryDetail.setDutyTel(jsonObject.getString("duty_tel"));
				lfeTravelDormitoryQueryDetail.setEmpName(jsonObject.getString("emp_name"));
				lfeTravelDormitoryQueryDetail.setEmpNo(jsonObject.getString("emp_no"));
				lfeTravelDormitoryQueryDetail.setLiveInfo(jsonObject.getString("live_info"));
				lfeTravelDormitoryQueryDetail.setTravelFactory(jsonObject.getString("travel_factory"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lfeTravelDormitoryQueryDetail;
	}

	public NdaDialogResult getNdaDialogData(String url) {
		String initData = initData(url);
		NdaDialogResult result = null;
		if (initData != null) {
			result = new NdaDialogResult();
			try {
				JSONObject obj = new JSONObject(initData);
				JSONObject jsonObject = obj.getJSONObject("GetControlAndProjectResult");
				result.setIsOk(jsonObject.getString("IsOK"));
				result.setMsg(jsonObject.getString("Msg"));

				List<SimpleKeyValue> controlList = new ArrayList<SimpleKeyValue>();
				JSONArray jsonArray = jsonObject.getJSONArray("ControlList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					SimpleKeyValue bean = new SimpleKeyValue();
					// Control and project entries both map to SimpleKeyValue, with the ID as key
					// and the name as value.
					bean.setKey(object.getString("ControlID"));
					bean.setValue(object.getString("ControlName"));
					controlList.add(bean);
				}
				result.setControlTypes(controlList);

				List<SimpleKeyValue> projectList = new ArrayList<SimpleKeyValue>();
				JSONArray array = jsonObject.getJSONArray("ProjectList");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					SimpleKeyValue bean = new SimpleKeyValue();
					bean.setKey(object.getString("ProjectID"));
					bean.setValue(object.getString("ProjectName"));
					projectList.add(bean);
				}
				result.setProjectNames(projectList);
			} catch (JSONException e) {
				e.printStackTrace();
				// Unlike the other getters, any parse failure discards the whole result. A
				// response without ProjectList yields null even though the control list was
				// already read.
				result = null;
			}
		}
		return result;
	}

	/**
	 * Maps the JSON responses of the shoe-box services onto result beans. Every method follows the
	 * same contract. It returns null when initData gives null or when any expected key is absent. An
	 * empty JSON array gives an empty list, never null.
	 */
	/**
	 * Fills the gate, work area, the user's shoe boxes and the selectable repair types. Each type
	 * becomes a key/value pair of RepairsTypeID to RepairsTypeName.
	 */
	public RepairShoeCaseTypeResult getRepairTypes(String url) {
		RepairShoeCaseTypeResult repairTypes = null;
		String content = initData(url);
		try {
			if (content != null) {
				repairTypes = new RepairShoeCaseTypeResult();
				// The payload sits under a single wrapper object named after the service call. If
				// that wrapper or any field read below is missing, a JSONException is thrown and
				// the method returns null, dropping everything already filled in.
				JSONObject json = new JSONObject(content).getJSONObject("GetShoeBoxRepairsInfoResult");
				repairTypes.setIsOk(json.getString("IsOK"));
				repairTypes.setMsg(json.getString("Msg"));
				repairTypes.setGate_site(json.getString("strInOutGate"));
				repairTypes.setWork_area(json.getString("strWorkArea"));
				
				List<SimpleKeyValue> types = new ArrayList<SimpleKeyValue>();
				// Both arrays are looked up before either loop runs, so a response missing either
				// one yields null rather than a half-filled result.
				JSONArray types_list = json.getJSONArray("RepairsTypeList");
				List<ShoeCaseInfo> shoeCases = new ArrayList<ShoeCaseInfo>();
				JSONArray shoeboxList = json.getJSONArray("ShoeBoxIDList");
				for (int j=0; j<shoeboxList.length(); j++) {
					JSONObject box = shoeboxList.getJSONObject(j);
					ShoeCaseInfo caseInfo = new ShoeCaseInfo();
					caseInfo.setShoeCaseNo(box.getString("strShoeBoxID"));
					caseInfo.setShoeCaseArea(box.getString("strShoeBox_Area"));
					shoeCases.add(caseInfo);
				}
				repairTypes.setShoeCases(shoeCases);
				for (int i=0; i<types_list.length(); i++) {
					SimpleKeyValue tp = new SimpleKeyValue();
					JSONObject _json = types_list.getJSONObject(i);
					tp.setKey(_json.getString("RepairsTypeID"));
					tp.setValue(_json.getString("RepairsTypeName"));
					types.add(tp);
				}
				repairTypes.setTypes(types);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			repairTypes = null;
		}
		return repairTypes;
	}
	
	/**
	 * Builds the exchange form data. The old boxes the employee can give up are listed first, then
	 * the new boxes offered with area, position and floor.
	 */
	public ShoeCaseExchangeResult getExchangeBoxInfos(String url) {
		ShoeCaseExchangeResult exchangeResult = null;
		String content = initData(url);
		try {
			if (content != null) {
				exchangeResult = new ShoeCaseExchangeResult();
				JSONObject json = new JSONObject(content).getJSONObject("QueryChangeShoeBoxInfoResult");
				exchangeResult.setIsOk(json.getString("IsOK"));
				exchangeResult.setMsg(json.getString("Msg"));
				exchangeResult.setEmp_no(json.getString("strEmpNo"));
				exchangeResult.setGate_site(json.getString("strInOutGate"));
				exchangeResult.setWork_area(json.getString("strWorkArea"));
				exchangeResult.setWarming_tips(json.getString("strWarmPrompt"));
			
				List<SimpleKeyValue> originalCases = new ArrayList<SimpleKeyValue>();
				JSONArray shoeCases = json.getJSONArray("OldShoeBoxList");
				for (int i=0; i<shoeCases.length(); i++) {
					SimpleKeyValue box = new SimpleKeyValue();
					JSONObject obj = shoeCases.getJSONObject(i);
					// Old boxes carry only an ID, so the same strShoeBoxID is used as both key and
					// value.
					box.setKey(obj.getString("strShoeBoxID"));
					box.setValue(obj.getString("strShoeBoxID"));
					originalCases.add(box);
				}
				exchangeResult.setOriginalBoxes(originalCases);
				List<ShoeCaseInfo> exchangeBoxes = new ArrayList<ShoeCaseInfo>();
				JSONArray shoeBoxes = json.getJSONArray("NewShoeBoxList");
				for (int i=0; i<shoeBoxes.length(); i++){
					ShoeCaseInfo exchangeBox = new ShoeCaseInfo();
					JSONObject obj = shoeBoxes.getJSONObject(i);
					exchangeBox.setShoeCaseNo(obj.getString("box_code"));
					exchangeBox.setShoeCaseArea(obj.getString("box_area"));
					exchangeBox.setShoeCaseLoc(obj.getString("box_position"));
					exchangeBox.setShoeCaseLayer(obj.getString("box_floor"));
					
					exchangeBoxes.add(exchangeBox);
				}
				exchangeResult.setExchangeBoxes(exchangeBoxes);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			exchangeResult = null;
		}
		return exchangeResult;
	}
	
	/**
	 * Returns the boxes that can be returned, plus the return reasons as ID/VAL pairs.
	 */
	public ReturnBoxInfoResult getReturnBoxInfos(String url) {
		ReturnBoxInfoResult resultInfos = null;
		String content = initData(url);
		try {
			if (content != null) {
				resultInfos = new ReturnBoxInfoResult();
				JSONObject json = new JSONObject(content).getJSONObject("GetShoeBoxReturntInfoResult");
				resultInfos.setIsOk(json.getString("IsOK"));
				resultInfos.setMsg(json.getString("Msg"));
				// The key here is "strEmpNO", while the exchange response uses "strEmpNo". JSON
				// keys are case-sensitive, so each spelling must match its own service.
				resultInfos.setEmp_no(json.getString("strEmpNO"));
				resultInfos.setGate_site(json.getString("strInOutGate"));
				resultInfos.setWork_area(json.getString("strWorkArea"));
				
				JSONArray shoeBoxes = json.getJSONArray("ShoeBoxCodeList");
				List<ShoeCaseInfo> boxInfos = new ArrayList<ShoeCaseInfo>();
				for (int i=0; i<shoeBoxes.length(); i++) {
					JSONObject obj = shoeBoxes.getJSONObject(i);
					ShoeCaseInfo box = new ShoeCaseInfo();
					box.setShoeCaseNo(obj.getString("strShoeBoxID"));
					box.setShoeCaseArea(obj.getString("strShoeBox_Area"));
					boxInfos.add(box);
				}
				resultInfos.setShoeBoxList(boxInfos);
				JSONArray returnTypes = json.getJSONArray("ShoeBoxReturntType");
				List<SimpleKeyValue> returnTypeList = new ArrayList<SimpleKeyValue>();
				for (int i=0; i<returnTypes.length(); i++) {
					JSONObject obj = returnTypes.getJSONObject(i);
					SimpleKeyValue type = new SimpleKeyValue();
					type.setKey(obj.getString("ID"));
					type.setValue(obj.getString("VAL"));
					returnTypeList.add(type);
				}
				resultInfos.setReturnTypeList(returnTypeList);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			resultInfos = null;
		}
		return resultInfos;
	}
	
	/**
	 * Every menu entry must provide all five fields, including ANDROID_CLASS and BLOCK_URL.
	 * Lacking any one of them, the whole menu comes back as null.
	 */
	public ShoeBoxMenuResult getShoeBoxServiceMenu(String url) {
		ShoeBoxMenuResult menuResult = null;
		String content = initData(url);
		try {
			if (content != null) {
				menuResult = new ShoeBoxMenuResult();
				JSONObject json = new JSONObject(content).getJSONObject("GetDormMenuListResult");
				menuResult.setIsOk(json.getString("IsOK"));
				menuResult.setMsg(json.getString("Msg"));
				List<ShoeBoxMenu> menus = new ArrayList<ShoeBoxMenu>();
				JSONArray _json = json.getJSONArray("DormMenuListDetail");
				for (int i=0; i<_json.length(); i++) {
					ShoeBoxMenu menu = new ShoeBoxMenu();
					JSONObject jsonMenu = _json.getJSONObject(i);
					menu.setMenu_icon(jsonMenu.getString("MENU_ICON"));
					menu.setMenu_name(jsonMenu.getString("MENU_NAME"));
					menu.setMenu_type(jsonMenu.getString("MENU_TYPE"));
					menu.setAndroid_class(jsonMenu.getString("ANDROID_CLASS"));
					menu.setWeb_url(jsonMenu.getString("BLOCK_URL"));
					menus.add(menu);
				}
				menuResult.setBoxMenuList(menus);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			menuResult = null;
		}
		return menuResult;
	}

	public ShoeCaseMapResult getShoeBoxFloorMap(String url) {
		ShoeCaseMapResult floorMap = null;
		String content = initData(url);
		try {
			if (content != null) {
				floorMap = new ShoeCaseMapResult();
				JSONObject json = new JSONObject(content).getJSONObject("GetShoeMapListResult");
				floorMap.setIsOk(json.getString("IsOK"));
				floorMap.setMsg(json.getString("Msg"));
				List<Area> areaList = new ArrayList<Area>();
				// The area list is read and set only when IsOK is exactly the string "1". On any
				// other status the "Area" array is not required and setAreaList is never called,
				// so callers must check IsOK before using the area list.
				if("1".equals(floorMap.getIsOk())){
					JSONArray areaJsonArr = json.getJSONArray("Area");
					for(int i=0;i<areaJsonArr.length();i++){
						Area area = new Area();
						JSONObject areaJson = areaJsonArr.getJSONObject(i);
						area.setArea_name(areaJson.getString("AreaName"));
						// Every area must carry its own "floor" array. A single area without one
						// makes the whole floor map null.
						JSONArray floorJsonArr = areaJson.getJSONArray("floor");
						List<Floor> floors = new ArrayList<Floor>();
						for(int j=0;j<floorJsonArr.length();j++){
							Floor floor = new Floor();
							JSONObject floorJson = floorJsonArr.getJSONObject(j);
							floor.setFloor_name(floorJson.getString("FloorName"));
							floor.setMap_url(floorJson.getString("SAFETY_MAP_URL"));
							floors.add(floor);
						}
						area.setFloors(floors);
						areaList.add(area);
					}
					floorMap.setAreaList(areaList);
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			floorMap = null;
		}
		return floorMap;
	}
	
	/**
	 * Loads the three option lists for the manager query screen: factories, repair states and
	 * repair types. All three arrays are required.
	 */
	public ShoeCaseManagerQuery getShoeCaseManageQueryInit(String url) {
		ShoeCaseManagerQuery query = null;
		String content = initData(url);
		try {
			if (content != null) {
				query = new ShoeCaseManagerQuery();
				JSONObject json = new JSONObject(content).getJSONObject("QueryAdminShoeBoxInfoResult");
				query.setIsOk(json.getString("IsOK"));
				query.setMsg(json.getString("Msg"));
				
				JSONArray factoryArray = json.getJSONArray("FactoryList");
				List<SimpleKeyValue> factoryList = new ArrayList<SimpleKeyValue>();
				for (int i=0; i<factoryArray.length(); i++) {
					JSONObject factory = factoryArray.getJSONObject(i);
					SimpleKeyValue keyValue = new SimpleKeyValue();
					keyValue.setKey(factory.getString("FactoryID"));
					keyValue.setValue(factory.getString("FactoryName"));
					factoryList.add(keyValue);
				}
				query.setFactoryList(factoryList);
				
				JSONArray repairStateArray = json.getJSONArray("RepairsStateList");
				List<SimpleKeyValue> stateList = new ArrayList<SimpleKeyValue>();
				for (int i=0; i<repairStateArray.length(); i++) {
					JSONObject state = repairStateArray.getJSONObject(i);
					SimpleKeyValue keyValue = new SimpleKeyValue();
					keyValue.setKey(state.getString("REPAIR_STATUS"));
					keyValue.setValue(state.getString("REPAIR_STATUS_DESC"));
					stateList.add(keyValue);
				}
				query.setRepairStateList(stateList);
				
				JSONArray repairTypeArray = json.getJSONArray("RepairsTypeList");
				List<SimpleKeyValue> typeList = new ArrayList<SimpleKeyValue>();
				for (int i=0; i<repairTypeArray.length(); i++) {
					JSONObject type = repairTypeArray.getJSONObject(i);
					SimpleKeyValue typeValue = new SimpleKeyValue();
					typeValue.setKey(type.getString("RepairsTypeID"));
					typeValue.setValue(type.getString("RepairsTypeName"));
					typeList.add(typeValue);
				}
				query.setRepairTypeList(typeList);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			query = null;
		}
		return query;
	}

	/**
	 * Each row in ShoeBoxList becomes one repair record. All nine string fields must be present in
	 * every row.
	 */
	public ShoeCaseRepairQueryResult getShoeCaseQueryResult(String url) {
		ShoeCaseRepairQueryResult queryResult = null;
		String content = initData(url);
		try {
			if (content != null) {
				queryResult = new ShoeCaseRepairQueryResult();
				JSONObject json = new JSONObject(content).getJSONObject("GetShoeBoxInfoResult");
				queryResult.setIsOk(json.getString("IsOK"));
				queryResult.setMsg(json.getString("Msg"));
				
				JSONArray boxArray = json.getJSONArray("ShoeBoxList");
				List<ShoeCaseRepairQueryInfo> formList = new ArrayList<ShoeCaseRepairQueryInfo>();
				for (int i=0; i<boxArray.length(); i++) {
					JSONObject obj = boxArray.getJSONObject(i);
					ShoeCaseRepairQueryInfo queryInfo = new ShoeCaseRepairQueryInfo();
					queryInfo.setEmp_no(obj.getString("strEmp_No"));
					queryInfo.setEmp_name(obj.getString("strEmp_Name"));
					queryInfo.setShoecase_no(obj.getString("strOld_ShoeBox"));
					queryInfo.setRepair_type(obj.getString("strRepairsType"));
					queryInfo.setRepair_date(obj.getString("strRepairsDate"));
					queryInfo.setRepair_ways(obj.getString("strRepairsWay"));
					queryInfo.setRepair_result(obj.getString("strRepairsResult"));
					queryInfo.setConfirm_result(obj.getString("strConfirmResult"));
					queryInfo.setRemark(obj.getString("strRemark"));
					formList.add(queryInfo);
				}
				queryResult.setQueryList(formList);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			queryResult = null;
		}
		return queryResult;
	}
	
	/**
	 * Each trace row holds both sides of a relocation. The *_OLD keys fill the original case and
	 * the *_NEW keys fill the new one. Layer is not set on either case.
	 */
	public ShoeCaseExchangeTrackResult trackExchangeForms(String url) {
		ShoeCaseExchangeTrackResult trackResult = null;
		String content = initData(url);
		try {
			if (content != null) {
				trackResult = new ShoeCaseExchangeTrackResult();
				JSONObject json = new JSONObject(content).getJSONObject("GetRelocationFormTraceByIDResult");
				trackResult.setIsOk(json.getString("IsOK"));
				trackResult.setMsg(json.getString("Msg"));
				
				JSONArray traceArray = json.getJSONArray("RelocationFormTraceDetail");
				List<ShoeCaseExchangeTrack> infoList = new ArrayList<ShoeCaseExchangeTrack>();
				for (int i=0; i<traceArray.length(); i++) {
					JSONObject obj = traceArray.getJSONObject(i);
					ShoeCaseExchangeTrack trackInfo = new ShoeCaseExchangeTrack();
					trackInfo.setFormNo(obj.getString("APPLY_NO"));
					trackInfo.setStateCode(obj.getString("APPLY_STATUS"));
					trackInfo.setHandleState(obj.getString("APPLY_STATUS_DESC"));
					trackInfo.setHandleAdvice(obj.getString("RESULT_DESC"));
					
					ShoeCaseInfo original = new ShoeCaseInfo();
					ShoeCaseInfo newShoeCase = new ShoeCaseInfo();
					original.setShoeCaseNo(obj.getString("BOX_CODE_OLD"));
					original.setShoeCaseArea(obj.getString("BOX_AREA_OLD"));
					original.setShoeCaseLoc(obj.getString("SHOEBOX_POSTION_OLD"));
					trackInfo.setOriginalCase(original);
					
					newShoeCase.setShoeCaseNo(obj.getString("BOX_CODE_NEW"));
					newShoeCase.setShoeCaseArea(obj.getString("BOX_AREA_NEW"));
					newShoeCase.setShoeCaseLoc(obj.getString("SHOEBOX_POSTION_NEW"));
					trackInfo.setNewCase(newShoeCase);
					
					infoList.add(trackInfo);
				}
				trackResult.setTrackList(infoList);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			trackResult = null;
		}
		return trackResult;
	}

	/**
	 * Reuses ShoeCaseRepairQueryResult for repair traces. Here the form number, area and state are
	 * filled, while employee and date fields stay unset.
	 */
	public ShoeCaseRepairQueryResult trackRepairList(String url) {
		ShoeCaseRepairQueryResult queryResult = null;
		String content = initData(url);
		try {
			if (content != null) {
				queryResult = new ShoeCaseRepairQueryResult();
				JSONObject json = new JSONObject(content).getJSONObject("GetShoeBoxRepairsFormTraceByIDResult");
				queryResult.setIsOk(json.getString("IsOK"));
				queryResult.setMsg(json.getString("Msg"));
				
				JSONArray traceArray = json.getJSONArray("shoeBoxRepairsFormTraceDetail");
				List<ShoeCaseRepairQueryInfo> repairList = new ArrayList<ShoeCaseRepairQueryInfo>();
				for (int i=0; i<traceArray.length(); i++) {
					JSONObject obj = traceArray.getJSONObject(i);
					ShoeCaseRepairQueryInfo repairInfo = new ShoeCaseRepairQueryInfo();
					repairInfo.setForm_no(obj.getString("strApplyNo"));
					repairInfo.setShoecase_no(obj.getString("strShoeBoxCode"));
					repairInfo.setRepair_result(obj.getString("strResultDesc"));
					repairInfo.setRepair_state(obj.getString("strRepairStatus"));
					repairInfo.setShoecase_area(obj.getString("strShoeBoxArea"));
					// strShoeBoxType is stored as the repair type.
					repairInfo.setRepair_type(obj.getString("strShoeBoxType"));
					// The remark field carries strStatus for trace rows.
					repairInfo.setRemark(obj.getString("strStatus"));
					repairList.add(repairInfo);
				}
				queryResult.setQueryList(repairList);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			queryResult = null;
		}
		return queryResult;
	}

	/**
	 * Turns JSON replies into beans. Each method fetches text with initData, reads one fixed root
	 * object and copies fields by exact key. org.json keys are case-sensitive, so spellings such as
	 * "SuBTitleColor" and "Dormbulid" must match the reply as written.
	 */
    /**
     * Returns null when initData yields null or when any key is missing. Otherwise one
     * ShoeCaseReturnInfo is returned per element of ShoeBoxReturnFormTraceDetail, in reply order.
     */
    public ShoeCaseReturnTrackResult trackShoeCaseReturnList(String url) {
        ShoeCaseReturnTrackResult result = null;
        String str = initData(url);

        if (null != str) {

            result = new ShoeCaseReturnTrackResult();

            try {

                JSONObject jobj = new JSONObject(str);
                JSONObject resultObj = jobj
                        .getJSONObject("GetShoeBoxReturnFormTraceByIDResult");

                // getString throws on a missing key. One absent field in any row aborts the whole
                // parse, and the catch below then discards the partly filled result.
                result.setIsOk(resultObj.getString("IsOK"));
                result.setMsg(resultObj.getString("Msg"));

                List<ShoeCaseReturnInfo> returnList = new ArrayList<ShoeCaseReturnInfo>();

                JSONArray array = resultObj
                        .getJSONArray("ShoeBoxReturnFormTraceDetail");
                for (int i = 0; i < array.length(); i++) {

                    JSONObject obj = array.getJSONObject(i);

                    ShoeCaseReturnInfo info = new ShoeCaseReturnInfo();
                    info.setFormNo(obj.getString("strRETURN_BATCH"));
                    info.setHandleAdvice(obj.getString("strRETURN_DESC"));
                    info.setStateId(obj.getString("strRETURN_STATUS"));
                    info.setHandleState(obj.getString("strSTATUS_DESC"));
                    info.setReturnType(obj.getString("strRETURN_TYPE_DESC"));
                    // A new ShoeCaseInfo per row keeps rows from sharing box details. The box code
                    // and area come from the same flat row as the return fields.
                    ShoeCaseInfo caseInfo = new ShoeCaseInfo();
                    caseInfo.setShoeCaseNo(obj.getString("strRETURN_BOX_CODE"));
                    caseInfo.setShoeCaseArea(obj.getString("strBOX_CODE_AREA"));
                    info.setShoeCaseInfo(caseInfo);
                    returnList.add(info);
                }
                result.setReturnList(returnList);

            } catch (JSONException e) {
                e.printStackTrace();
                // On failure, callers get null rather than a half-filled result, so a non-null
                // result always has its list set.
                result = null;
            }
        }

        return result;
    }
 
    /**
     * Builds a four-level tree: area, then building, then floor, then type, each with its own
     * list. Every level must carry its child array key, even when the array is empty, or parsing
     * stops.
     */
    public LifeDormitoryPlanBean getLifeDormMap(String url) {
        LifeDormitoryPlanBean ldp = null;
        String str = initData(url);
        if (null != str) {
            ldp = new LifeDormitoryPlanBean();

            try {
                JSONObject jobj = new JSONObject(str);
                JSONObject jobj2 = jobj.getJSONObject("GetDormMapListResult");
                ldp.setIsOk(jobj2.getString("IsOK"));
                ldp.setMsg(jobj2.getString("Msg"));

                JSONArray jarray = jobj2.getJSONArray("Dormarea");

                List<DormAreaBean> dab_list = new ArrayList<DormAreaBean>();

                // Any JSONException in this nest leaves ldp returned with IsOK and Msg possibly
                // set. The area list is then never assigned, because the catch below does not
                // reset ldp.
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject jobj3 = jarray.getJSONObject(i);

                    DormAreaBean dab = new DormAreaBean();

                    dab.setDormAreaName(jobj3.getString("DormAreaName"));

                    JSONArray jarray2 = jobj3.getJSONArray("Dormbulid");

                    List<DormBulidBean> dbb_list = new ArrayList<DormBulidBean>();

                    for (int j = 0; j < jarray2.length(); j++) {

                        JSONObject jobj4 = jarray2.getJSONObject(j);

                        DormBulidBean dbb = new DormBulidBean();
                        dbb.setDormBulidName(jobj4.getString("DormBulidName"));

                        JSONArray jarray3 = jobj4.getJSONArray("Dormfloor");
                        List<DormFloorBean> dfb_list = new ArrayList<DormFloorBean>();

                        for (int k = 0; k < jarray3.length(); k++) {

                            JSONObject jobj5 = jarray3.getJSONObject(k);

                            DormFloorBean dfb = new DormFloorBean();
                            dfb.setDormFloorName(jobj5
                                    .getString("DormFloorName"));

                            JSONArray jarray4 = jobj5.getJSONArray("Dormtype");

                            List<DormTypeBean> dtb_list = new ArrayList<DormTypeBean>();

                            for (int l = 0; l < jarray4.length(); l++) {
                                JSONObject jobj6 = jarray4.getJSONObject(l);

                                DormTypeBean dtb = new DormTypeBean();
                                dtb.setDormType(jobj6.getString("TypeName"));
                                dtb.setSafetyMapUrl(jobj6
                                        .getString("DORM_MAP_URL"));
                                dtb_list.add(dtb);
                            }
                            // Attached only after the inner loop finishes, so each floor gets the
                            // complete list of its types.
                            dfb.setDromType_list(dtb_list);

                            dfb_list.add(dfb);
                        }
                        dbb.setDormFloor_list(dfb_list);

                        dbb_list.add(dbb);
                    }
                    dab.setDormBulid_list(dbb_list);

                    dab_list.add(dab);
                }

                ldp.setDormAreaBean_list(dab_list);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ldp;
    }

    /**
     * Unlike the shoe-case and tips parsers, a JSONException here is only printed. The returned
     * result may hold the header fields without setHomeFirstItems ever having been called.
     */
    public HomePageResult getHomePageResult(String url) {
        HomePageResult result = null;
        String str = initData(url);
        if (null != str) {
            result = new HomePageResult();

            try {
                JSONObject jobj = new JSONObject(str);
                JSONObject resultObj = jobj
                        .getJSONObject("GetAKDHomepage2Result");
                result.setIsOk(resultObj.getString("IsOK"));
                result.setMsg(resultObj.getString("Msg"));
                result.setIsShow(resultObj.getString("IsShow"));
                result.setLinkUrl(resultObj.getString("LinkUrl"));

                List<HomeFirstItem> homeFirstItems = new ArrayList<HomeFirstItem>();
                JSONArray jArray = resultObj.getJSONArray("List");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    HomeFirstItem homeFirstItem = new HomeFirstItem();
                    homeFirstItem.setAndroidClass(jObject
                            .getString("AndroidClass"));
                    homeFirstItem.setAndroidFontSize(jObject
                            .getString("AndroidFontSize"));
                    homeFirstItem.setBgColor(jObject.getString("BgColor"));
                    homeFirstItem.setBgColor2(jObject.getString("BgColor2"));
                    homeFirstItem.setLinkType(jObject.getString("LinkType"));
                    homeFirstItem.setLinkUrl(jObject.getString("LinkUrl"));
                    homeFirstItem.setPicUrl(jObject.getString("PicUrl"));
                    homeFirstItem.setSectionId(jObject.getString("SectionId"));
                    homeFirstItem.setSectionType(jObject
                            .getString("SectionType"));
                    homeFirstItem.setSubTitle(jObject.getString("SubTitle"));
                    homeFirstItem.setTitle(jObject.getString("Title"));
                    homeFirstItem.setTitleAlign(jObject.getString("TitleAlign"));
                    homeFirstItem.setTitleColor(jObject.getString("TitleColor"));
                    homeFirstItem.setTitleIcon(jObject.getString("TitleIcon"));
                    homeFirstItem.setBulletin(jObject.getString("Bulletin"));
                    homeFirstItem.setS9ID(jObject.getString("S9ID"));

                    // The nested array reuses the key "List", like the outer one, but holds
                    // second-level items with a different field set.
                    JSONArray ja = jObject.getJSONArray("List");
                    List<HomeSecondItem> items = new ArrayList<HomeSecondItem>();

                    // Two lists built in step with items. For every second-level item, index i of
                    // tItems1 carries its Title and TitleColor, and index i of tItems2 its
                    // SubTitle and SuBTitleColor. All three lists always have the same length.
                    List<TextSwitcherItem> tItems1 = new ArrayList<TextSwitcherItem>();
                    List<TextSwitcherItem> tItems2 = new ArrayList<TextSwitcherItem>();

                    for (int j = 0; j < ja.length(); j++) {
                        JSONObject j2 = ja.getJSONObject(j);

                        HomeSecondItem homeSecondItem = new HomeSecondItem();
                        homeSecondItem
                                .setAndroidClass(j2.getString("AndroidClass"));
                        homeSecondItem.setAndroidSubTitleFontSize(j2
                                .getString("AndroidSubTitleFontSize"));
                        homeSecondItem.setAndroidTitleFontSize(j2
                                .getString("AndroidTitleFontSize"));
                        homeSecondItem.setBgColor(j2.getString("BgColor"));
                        homeSecondItem.setBgColor2(j2.getString("BgColor2"));
                        homeSecondItem.setCompanyId(j2.getString("CompanyId"));
                        homeSecondItem.setCurrentIndex(j2
                                .getString("CurrentIndex"));
                        homeSecondItem.setiD(j2.getString("ID"));
                        homeSecondItem.setImgScale(j2.getString("ImgScale"));
                        homeSecondItem.setLinkType(j2.getString("LinkType"));
                        homeSecondItem.setLinkUrl(j2.getString("LinkUrl"));
                        homeSecondItem.setPicUrl(j2.getString("PicUrl"));
                        homeSecondItem.setPlaceType(j2.getString("PlaceType"));
                        homeSecondItem.setRowNum(j2.getString("RowNum"));
                        homeSecondItem.setSectionId(j2.getString("SectionId"));
                        homeSecondItem.setSectionType(j2
                                .getString("SectionType"));
                        homeSecondItem.setSubTitle(j2.getString("SubTitle"));
                        homeSecondItem.setSuBTitleColor(j2
                                .getString("SuBTitleColor"));
                        homeSecondItem.setTitle(j2.getString("Title"));
                        homeSecondItem.setTitleColor(j2.getString("TitleColor"));
                        homeSecondItem.setWidthScale(j2.getString("WidthScale"));
                        homeSecondItem.setNextAndroidClass(j2
                                .getString("NextAndroidClass"));
                        homeSecondItem.setNextLinkType(j2
                                .getString("NextLinkType"));

                        items.add(homeSecondItem);

                        // Link, id and section fields are copied into both switcher items. A tap
                        // on either line then resolves to the same target as the matching
                        // HomeSecondItem.
                        TextSwitcherItem tItem1 = new TextSwitcherItem();
                        TextSwitcherItem tItem2 = new TextSwitcherItem();

                        tItem1.setAndroidClass(j2.getString("AndroidClass"));
                        tItem1.setLinkType(j2.getString("LinkType"));
                        tItem1.setLinkUrl(j2.getString("LinkUrl"));
                        tItem1.setTitle(j2.getString("Title"));
                        tItem1.setColor(j2.getString("TitleColor"));
                        tItem1.setId(j2.getString("ID"));
                        tItem1.setSectionId(j2.getString("SectionId"));
                        tItem1.setSectionType(j2.getString("SectionType"));

                        tItem2.setAndroidClass(j2.getString("AndroidClass"));
                        tItem2.setLinkType(j2.getString("LinkType"));
                        tItem2.setLinkUrl(j2.getString("LinkUrl"));
                        tItem2.setTitle(j2.getString("SubTitle"));
                        tItem2.setColor(j2.getString("SuBTitleColor"));
                        tItem2.setId(j2.getString("ID"));
                        tItem2.setSectionId(j2.getString("SectionId"));
                        tItem2.setSectionType(j2.getString("SectionType"));

                        tItems1.add(tItem1);
                        tItems2.add(tItem2);
                    }
                    homeFirstItem.setHomeSecondItems(items);
                    homeFirstItem.settItems1(tItems1);
                    homeFirstItem.settItems2(tItems2);
                    homeFirstItems.add(homeFirstItem);
                }
                result.setHomeFirstItems(homeFirstItems);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * A flat reply with no arrays. Any missing key gives null, not a partial result.
     */
    public MyInfoTipsResult getMyInfoTips(String url) {
        MyInfoTipsResult result = null;
        String str = initData(url);
        if (null != str) {
            result = new MyInfoTipsResult();

            try {
                JSONObject jobj = new JSONObject(str);
                JSONObject resultObj = jobj.getJSONObject("GetMineAlertResult");
                result.setIsOk(resultObj.getString("IsOK"));
                result.setMsg(resultObj.getString("Msg"));

                result.setDesc(resultObj.getString("Desc"));
                result.setIsShow(resultObj.getString("IsShow"));
                result.setIcon(resultObj.getString("Icon"));
            } catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    /**
     * MaxNum is kept as the raw string, with no numeric check here.
     */
    public FrgStrategyBean getFrgStrategy(String url) {
        FrgStrategyBean result = null;
        String str = initData(url);
        if (null != str) {
            result = new FrgStrategyBean();

            try {
                JSONObject jobj = new JSONObject(str);
                JSONObject resultObj = jobj.getJSONObject("GetGongLueResult");

                result.setIsOk(resultObj.getString("IsOK"));
                result.setMsg(resultObj.getString("Msg"));
                result.setMaxNum(resultObj.getString("MaxNum"));

                List<FrgStrategyItemBean> returnList = new ArrayList<FrgStrategyItemBean>();

                JSONArray array = resultObj.getJSONArray("List");
                for (int i = 0; i < array.length(); i++) {

                    JSONObject obj = array.getJSONObject(i);

                    FrgStrategyItemBean info = new FrgStrategyItemBean();
                    info.setBigPicUrl(obj.getString("BigPicUrl"));
                    // The bean setter is named setNenu, but the JSON key read is "Menu".
                    info.setNenu(obj.getString("Menu"));
                    info.setTitle(obj.getString("Title"));
                    info.setTitleIcon(obj.getString("TitleIcon"));

                    returnList.add(info);
                }
                result.setList(returnList);

            } catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    /**
     * Reads three independent arrays from one reply. A missing key in a later array still leaves
     * the earlier lists set on the returned bean, because the catch does not reset result.
     */
    public LeaveBean getLeaveResult(String url) {
        LeaveBean result = null;
        String str = initData(url);
        if (null != str) {
            result = new LeaveBean();

            try {
                JSONObject jobj = new JSONObject(str);
                JSONObject resultObj = jobj
                        .getJSONObject("GetDimissionInitResult");

                result.setIsOk(resultObj.getString("IsOK"));
                result.setMsg(resultObj.getString("Msg"));

                JSONArray DimissionType = resultObj
                        .getJSONArray("DimissionType");
                List<LeaveItemBean> DimissionType_list = new ArrayList<LeaveItemBean>();

                for (int i = 0; i < DimissionType.length(); i++) {
                    JSONObject temp = DimissionType.getJSONObject(i);

                    LeaveItemBean itemBean = new LeaveItemBean();
                    // Both fields must be read before the inner loop. That loop reassigns temp to
                    // each sub-entry, so reading them afterwards would take the last sub-entry's
                    // values.
                    itemBean.setCodeDesc(temp.getString("CODE_DESC"));
                    itemBean.setId(temp.getString("ID"));

                    JSONArray subDataList = temp.getJSONArray("subDataList");
                    List<LeaveItemListBean> item_sublist = new ArrayList<LeaveItemListBean>();

                    for (int j = 0; j < subDataList.length(); j++) {
                        // Reuses temp for the sub-entry. From here on, temp no longer refers to
                        // the outer DimissionType element.
                        temp = subDataList.getJSONObject(j);

                        LeaveItemListBean itemListBean = new LeaveItemListBean();
                        itemListBean.setCodeDesc(temp.getString("CODE_DESC"));
                        itemListBean.setId(temp.getString("ID"));

                        item_sublist.add(itemListBean);
                    }
                    itemBean.setSubDataList(item_sublist);

                    DimissionType_list.add(itemBean);

                }
                result.setDimissionType(DimissionType_list);

                // GJJDataList and SBDataList use the same CODE_DESC/ID shape as the sub-entries,
                // so they share LeaveItemListBean.
                JSONArray GJJDataList = resultObj.getJSONArray("GJJDataList");
                List<LeaveItemListBean> GJJDataList_list = new ArrayList<LeaveItemListBean>();

                for (int i = 0; i < GJJDataList.length(); i++) {
                    JSONObject temp = GJJDataList.getJSONObject(i);

                    LeaveItemListBean itemListBean = new LeaveItemListBean();
                    itemListBean.setCodeDesc(temp.getString("CODE_DESC"));
                    itemListBean.setId(temp.getString("ID"));

                    GJJDataList_list.add(itemListBean);
                }
                result.setgJJDataList(GJJDataList_list);

                JSONArray SBDataList = resultObj.getJSONArray("SBDataList");
                List<LeaveItemListBean> SBDataList_list = new ArrayList<LeaveItemListBean>();

                for (int i = 0; i < SBDataList.length(); i++) {
                    JSONObject temp = SBDataList.getJSONObject(i);

                    LeaveItemListBean itemListBean = new LeaveItemListBean();
                    itemListBean.setCodeDesc(temp.getString("CODE_DESC"));
                    itemListBean.setId(temp.getString("ID"));

                    SBDataList_list.add(itemListBean);
                }
                result.setsBDataList(SBDataList_list);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reads root GetMoreListResult. getSuspendList_S parses the same Menu entries under
     * GetMoreList2Result, plus Icon, IsShow and Name.
     */
    public SuspendBean getSuspendList(String url) {
        SuspendBean result = null;
        String str = initData(url);
        if (null != str) {
            result = new SuspendBean();

            try {
                JSONObject jobj = new JSONObject(str);
                JSONObject resultObj = jobj.getJSONObject("GetMoreListResult");

                result.setIsOk(resultObj.getString("IsOK"));
                result.setMsg(resultObj.getString("Msg"));

                JSONArray array = resultObj.getJSONArray("Menu");
                List<SuspendMenuBean> list = new ArrayList<SuspendMenuBean>();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject j = array.getJSONObject(i);

                    SuspendMenuBean b = new SuspendMenuBean();

                    b.setIconName(j.getString("IconName"));
                    b.setMenuName(j.getString("MenuName"));
                    b.setMenuType(j.getString("MenuType"));
                    // The JSON key is "LinkUrl", stored through setWebURL.
                    b.setWebURL(j.getString("LinkUrl"));
                    // The class name string goes through AppUtil.classNameToClass before being
                    // stored. Any JSONException thrown here ends the loop, and the menu list is
                    // never set.
                    b.setAndroidClassName(AppUtil.classNameToClass(j
                            .getString("AndroidClassName")));

                    list.add(b);
                }
                result.setList(list);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The menu-row mapping is identical to getSuspendList, so changes to one usually belong in
     * both. The root key differs, and three header fields are read first; a missing one of these
     * skips the menu entirely.
     */
    public SuspendBean getSuspendList_S(String url) {
        SuspendBean result = null;
        String str = initData(url);
        if (null != str) {
            result = new SuspendBean();

            try {
                JSONObject jobj = new JSONObject(str);
                JSONObject resultObj = jobj.getJSONObject("GetMoreList2Result");

                result.setIsOk(resultObj.getString("IsOK"));
                result.setMsg(resultObj.getString("Msg"));
                result.setIcon(resultObj.getString("Icon"));
                result.setIsShow(resultObj.getString("IsShow"));
                result.setName(resultObj.getString("Name"));

                JSONArray array = resultObj.getJSONArray("Menu");
                List<SuspendMenuBean> list = new ArrayList<SuspendMenuBean>();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject j = array.getJSONObject(i);

                    SuspendMenuBean b = new SuspendMenuBean();

                    b.setIconName(j.getString("IconName"));
                    b.setMenuName(j.getString("MenuName"));
                    b.setMenuType(j.getString("MenuType"));
                    b.setWebURL(j.getString("LinkUrl"));
                    b.setAndroidClassName(AppUtil.classNameToClass(j
                            .getString("AndroidClassName")));

                    list.add(b);
                }
                result.setList(list);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
