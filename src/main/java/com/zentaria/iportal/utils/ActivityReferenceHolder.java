/*
 * Constructs instances of classes imported from the app's aty, frg, food, heart, life, microclass,
 * pz, salary and other packages, all inside one package-private method with no fields and no
 * return value. Each line stores its new object in a local that is never read, so the only
 * outcomes are class initialization on the first construction of each type and whatever each
 * constructor does on its own. Statements run in source order, and an exception from any
 * constructor ends the method early. Many types are built two or three times, and every type named
 * here must exist at compile time for this file to build.
 */
package com.zentaria.iportal.utils;

import com.zentaria.iportal.aty.AddPicActivity;
import com.zentaria.iportal.aty.AtyAbnormalReplyForm;
import com.zentaria.iportal.aty.AtyAbout;
import com.zentaria.iportal.aty.AtyAffirmAgree;
import com.zentaria.iportal.aty.AtyAffirmAgreeBook;
import com.zentaria.iportal.aty.AtyApplyOvertimeWorkingForm;
import com.zentaria.iportal.aty.AtyAttendance;
import com.zentaria.iportal.aty.AtyAuthorizeLogin;
import com.zentaria.iportal.aty.AtyBestone;
import com.zentaria.iportal.aty.AtyCertificateChange;
import com.zentaria.iportal.aty.AtyCertificateQuery;
import com.zentaria.iportal.aty.AtyCheckMountGuard;
import com.zentaria.iportal.aty.AtyConsumer;
import com.zentaria.iportal.aty.AtyContractQuery;
import com.zentaria.iportal.aty.AtyCreditQuery;
import com.zentaria.iportal.aty.AtyCustomServiceHome;
import com.zentaria.iportal.aty.AtyCustomServiceOnline;
import com.zentaria.iportal.aty.AtyCustomerServiceAutoAnswer;
import com.zentaria.iportal.aty.AtyDistribute;
import com.zentaria.iportal.aty.AtyDistributeLogin;
import com.zentaria.iportal.aty.AtyEWallet;
import com.zentaria.iportal.aty.AtyEWalletCardPic;
import com.zentaria.iportal.aty.AtyEWalletResult;
import com.zentaria.iportal.aty.AtyEntranceException;
import com.zentaria.iportal.aty.AtyEntranceGuard;
import com.zentaria.iportal.aty.AtyFactorySupportApplyList;
import com.zentaria.iportal.aty.AtyFactorySupportRollCallManager;
import com.zentaria.iportal.aty.AtyForgetPwd;
import com.zentaria.iportal.aty.AtyForgetPwdByIdcard;
import com.zentaria.iportal.aty.AtyForgetPwdPre;
import com.zentaria.iportal.aty.AtyGoZentariaAgain;
import com.zentaria.iportal.aty.AtyGreetingCardRecords;
import com.zentaria.iportal.aty.AtyHappyTimeIQTest;
import com.zentaria.iportal.aty.AtyHappyTimeIQTestResult;
import com.zentaria.iportal.aty.AtyHappyTimeMain;
import com.zentaria.iportal.aty.AtyHappyTimePrize;
import com.zentaria.iportal.aty.AtyHappyTimeRule;
import com.zentaria.iportal.aty.AtyHappyTimeTitleList;
import com.zentaria.iportal.aty.AtyHappyTimeWisdomPkFalse;
import com.zentaria.iportal.aty.AtyHappyTimeWisdomPkTrue;
import com.zentaria.iportal.aty.AtyHappyTimeWisdomStageHome;
import com.zentaria.iportal.aty.AtyHappyTimeWisdomStagePK;
import com.zentaria.iportal.aty.AtyHappyTimeWisdomStageVS;
import com.zentaria.iportal.aty.AtyHitGoldenEgg;
import com.zentaria.iportal.aty.AtyIWantTORecommend;
import com.zentaria.iportal.aty.AtyIWantTORecommendMyself;
import com.zentaria.iportal.aty.AtyInductionIn;
import com.zentaria.iportal.aty.AtyInsureQuery;
import com.zentaria.iportal.aty.AtyIntegralSign;
import com.zentaria.iportal.aty.AtyIntegralSignIcons;
import com.zentaria.iportal.aty.AtyIntenalRecommend;
import com.zentaria.iportal.aty.AtyIntenalRecommendRecurit;
import com.zentaria.iportal.aty.AtyInviteFriend;
import com.zentaria.iportal.aty.AtyKeyPostAllowanceComfirm;
import com.zentaria.iportal.aty.AtyKeyPostAllowanceConfirmBook;
import com.zentaria.iportal.aty.AtyLeaveApplication;
import com.zentaria.iportal.aty.AtyLeaveApplicationTrace;
import com.zentaria.iportal.aty.AtyLeaveApplicationTraceDetail;
import com.zentaria.iportal.aty.AtyLeaveRecords;
import com.zentaria.iportal.aty.AtyLeaveWithPayAttachment;
import com.zentaria.iportal.aty.AtyLeaveYear;
import com.zentaria.iportal.aty.AtyLimitedSpike;
import com.zentaria.iportal.aty.AtyLockDeviceSetting;
import com.zentaria.iportal.aty.AtyLuckyTurntable;
import com.zentaria.iportal.aty.AtyMODaysOff;
import com.zentaria.iportal.aty.AtyMODaysOffTrack;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.aty.AtyManageApply;
import com.zentaria.iportal.aty.AtyManagementZone;
import com.zentaria.iportal.aty.AtyMemberCenter;
import com.zentaria.iportal.aty.AtyMemorandumList;
import com.zentaria.iportal.aty.AtyMobileOfficing;
import com.zentaria.iportal.aty.AtyModifyPassword;
import com.zentaria.iportal.aty.AtyMyBooKDetails;
import com.zentaria.iportal.aty.AtyMyBookCity;
import com.zentaria.iportal.aty.AtyMyBookShelf;
import com.zentaria.iportal.aty.AtyMyCalendarNew;
import com.zentaria.iportal.aty.AtyMyCalender;
import com.zentaria.iportal.aty.AtyMyEquities;
import com.zentaria.iportal.aty.AtyMyOrders;
import com.zentaria.iportal.aty.AtyNewMemorandum;
import com.zentaria.iportal.aty.AtyNewsAttention;
import com.zentaria.iportal.aty.AtyNewsFocus;
import com.zentaria.iportal.aty.AtyNewsSearch;
import com.zentaria.iportal.aty.AtyNotWork;
import com.zentaria.iportal.aty.AtyNoticeDeliver;
import com.zentaria.iportal.aty.AtyOnlineShopping;
import com.zentaria.iportal.aty.AtyOuterRegister;
import com.zentaria.iportal.aty.AtyOverTimeAgree;
import com.zentaria.iportal.aty.AtyOverTimeAgreebook;
import com.zentaria.iportal.aty.AtyOvertimeWorkingRecords;
import com.zentaria.iportal.aty.AtyPerformanceQuery;
import com.zentaria.iportal.aty.AtyPersonnelChanges;
import com.zentaria.iportal.aty.AtyPocketTreasure;
import com.zentaria.iportal.aty.AtyPrizeRecords;
import com.zentaria.iportal.aty.AtyPublicWebview;
import com.zentaria.iportal.aty.AtyQuestionnaireSurvey;
import com.zentaria.iportal.aty.AtyReadPDFOnline;
import com.zentaria.iportal.aty.AtyRechargeConvert;
import com.zentaria.iportal.aty.AtyRechargeFlow;
import com.zentaria.iportal.aty.AtyRechargeNew;
import com.zentaria.iportal.aty.AtyRechargeNote;
import com.zentaria.iportal.aty.AtyRechargePhone;
import com.zentaria.iportal.aty.AtyRechargeRecord;
import com.zentaria.iportal.aty.AtyRecordsList;
import com.zentaria.iportal.aty.AtyRemoveNameTrack;
import com.zentaria.iportal.aty.AtyReportOnline;
import com.zentaria.iportal.aty.AtyReservedFundsQuery;
import com.zentaria.iportal.aty.AtyResignationAttendanceInfo;
import com.zentaria.iportal.aty.AtyResignationHandover;
import com.zentaria.iportal.aty.AtyRewardInfo;
import com.zentaria.iportal.aty.AtySearchContact;
import com.zentaria.iportal.aty.AtySeckillRecord;
import com.zentaria.iportal.aty.AtySeniorityQuery;
import com.zentaria.iportal.aty.AtySetting;
import com.zentaria.iportal.aty.AtyShoeQuery;
import com.zentaria.iportal.aty.AtyShowActivity;
import com.zentaria.iportal.aty.AtySpiritFoodService;
import com.zentaria.iportal.aty.AtyTalentPraise;
import com.zentaria.iportal.aty.AtyTempBrandEntry;
import com.zentaria.iportal.aty.AtyTempBrandIDCard;
import com.zentaria.iportal.aty.AtyTempBrandPerfect;
import com.zentaria.iportal.aty.AtyTempBrandResult;
import com.zentaria.iportal.aty.AtyToDay;
import com.zentaria.iportal.aty.AtyToDayEveryDay;
import com.zentaria.iportal.aty.AtyToDayList;
import com.zentaria.iportal.aty.AtyToDayQuery;
import com.zentaria.iportal.aty.AtyUserAdvice;
import com.zentaria.iportal.aty.AtyUserInfo;
import com.zentaria.iportal.aty.AtyUserInfoDynamic;
import com.zentaria.iportal.aty.AtyVacateSubmit;
import com.zentaria.iportal.aty.AtyVacateTrack;
import com.zentaria.iportal.aty.AtyVacateType;
import com.zentaria.iportal.aty.AtyViolateRecord;
import com.zentaria.iportal.aty.AtyWantEnrollActivity;
import com.zentaria.iportal.aty.AtyWeather;
import com.zentaria.iportal.aty.AtyWeatherChooseCity;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.aty.AtyWeekNewsDetail;
import com.zentaria.iportal.aty.AtyWorkPlan;
import com.zentaria.iportal.aty.AtyYfs;
import com.zentaria.iportal.aty.BaobeiSelectTipsActivity;
import com.zentaria.iportal.aty.BaoxiaoDataWeihuActivity;
import com.zentaria.iportal.aty.BaoxiaoHospitalPicUpActivity;
import com.zentaria.iportal.aty.BaoxiaoListActivity;
import com.zentaria.iportal.aty.BaoxiaohospitalActivity;
import com.zentaria.iportal.aty.BigPicViewPagerActivity;
import com.zentaria.iportal.aty.CheckResultActivity;
import com.zentaria.iportal.aty.LocalImgGroupActivity;
import com.zentaria.iportal.aty.LocalImgSelectActivity;
import com.zentaria.iportal.aty.YearHealthExaminationActivity;
import com.zentaria.iportal.food.aty.AtyAllInitiatedOrders;
import com.zentaria.iportal.food.aty.AtyAllReceivedOrders;
import com.zentaria.iportal.food.aty.AtyAllWaitOrders;
import com.zentaria.iportal.food.aty.AtyApplyRunningMan;
import com.zentaria.iportal.food.aty.AtyFood;
import com.zentaria.iportal.food.aty.AtyFoodGroupBuying;
import com.zentaria.iportal.food.aty.AtyHelpMeDoThings;
import com.zentaria.iportal.food.aty.AtyInitiatedOrders;
import com.zentaria.iportal.food.aty.AtyMyDeposit;
import com.zentaria.iportal.food.aty.AtyPersonalTailor;
import com.zentaria.iportal.food.aty.AtyReceivedOrders;
import com.zentaria.iportal.food.aty.AtyRunnerInfo;
import com.zentaria.iportal.frg.FrgAllFunctions;
import com.zentaria.iportal.frg.FrgGLFactoryNumber;
import com.zentaria.iportal.frg.FrgHome;
import com.zentaria.iportal.frg.FrgMyBookCategory;
import com.zentaria.iportal.frg.FrgMyBookRanking;
import com.zentaria.iportal.frg.FrgMyBookRecommend;
import com.zentaria.iportal.frg.FrgNewsDaily;
import com.zentaria.iportal.frg.FrgNewsWeekly;
import com.zentaria.iportal.frg.FrgReceiveGreetingCards;
import com.zentaria.iportal.frg.FrgRechargeNoteLeft;
import com.zentaria.iportal.frg.FrgRechargeNoteRight;
import com.zentaria.iportal.frg.FrgSendGreetingCards;
import com.zentaria.iportal.frg.FrgStrategy;
import com.zentaria.iportal.frg.FrgTYFactoryNumber;
import com.zentaria.iportal.frg.FrgZZFactoryNumber;
import com.zentaria.iportal.heart.aty.AtyHeart;
import com.zentaria.iportal.heart.aty.AtyHeartMark;
import com.zentaria.iportal.heart.aty.AtyHeartMenuList;
import com.zentaria.iportal.heart.aty.AtyHeartMonthSurvey;
import com.zentaria.iportal.heart.aty.AtyHeartWorkDynamicsNew;
import com.zentaria.iportal.heart.aty.AtyHeartWorkDynamicsOld;
import com.zentaria.iportal.heart.aty.AtyHeartWorkDynamicsOldMsg;
import com.zentaria.iportal.heart.aty.FrgHeartDecree;
import com.zentaria.iportal.heart.aty.FrgHeartHelp;
import com.zentaria.iportal.heart.aty.HeartPopupWindow;
import com.zentaria.iportal.hospital.aty.AtyHospital;
import com.zentaria.iportal.life.aty.AtyAreaIdeaResult;
import com.zentaria.iportal.life.aty.AtyAreaLife;
import com.zentaria.iportal.life.aty.AtyAreaLifeCarRecord;
import com.zentaria.iportal.life.aty.AtyAreaLifeClothesChange;
import com.zentaria.iportal.life.aty.AtyAreaLifeClothesChangeMsg;
import com.zentaria.iportal.life.aty.AtyAreaLifeClothesTake;
import com.zentaria.iportal.life.aty.AtyAreaLifeClothesTakeMsg;
import com.zentaria.iportal.life.aty.AtyAreaLifeDormitoryPlan;
import com.zentaria.iportal.life.aty.AtyAreaLifeHomeNewBig;
import com.zentaria.iportal.life.aty.AtyAreaLifeHomeNewSmoll;
import com.zentaria.iportal.life.aty.AtyAreaLifeMy;
import com.zentaria.iportal.life.aty.AtyAreaLifeResideOut;
import com.zentaria.iportal.life.aty.AtyAreaLifeResideRepair;
import com.zentaria.iportal.life.aty.AtyAreaLifeResideRepairDetail;
import com.zentaria.iportal.life.aty.AtyAreaLifeSubmitIdea;
import com.zentaria.iportal.life.aty.AtyAreaLifeWalkDetail;
import com.zentaria.iportal.life.aty.AtyAreaLifeWalkSearch;
import com.zentaria.iportal.life.aty.AtyAreaResideDetail;
import com.zentaria.iportal.life.aty.AtyShoeCaseExchangeTrack;
import com.zentaria.iportal.life.aty.AtyShoeCaseQueryShow;
import com.zentaria.iportal.life.aty.AtyShoeCaseRepairTrack;
import com.zentaria.iportal.life.aty.AtyShoeCaseReturnTrack;
import com.zentaria.iportal.life.aty.AtyShoesBoxExchangeApply;
import com.zentaria.iportal.life.aty.AtyShoesBoxRepairApply;
import com.zentaria.iportal.life.aty.AtyShoesBoxRepairQuery;
import com.zentaria.iportal.life.aty.AtyShoesBoxReturnApply;
import com.zentaria.iportal.life.aty.AtyTravelDormitoryQuery;
import com.zentaria.iportal.life.aty.FrgAreaLifeClothes;
import com.zentaria.iportal.life.aty.FrgAreaLifeFood;
import com.zentaria.iportal.life.aty.FrgAreaLifeHome;
import com.zentaria.iportal.life.aty.FrgAreaLifeHomeNew;
import com.zentaria.iportal.life.aty.FrgAreaLifeReside;
import com.zentaria.iportal.life.aty.FrgAreaLifeWalk;
import com.zentaria.iportal.lovereading.aty.AtyILoveReadingHome;
import com.zentaria.iportal.lovereading.aty.FrgLoveReadBookShelf;
import com.zentaria.iportal.lovereading.aty.FrgLoveReadChildrenBook;
import com.zentaria.iportal.lovereading.aty.FrgLoveReadHome;
import com.zentaria.iportal.lovereading.aty.FrgLoveReadParticipationActivities;
import com.zentaria.iportal.lovereading.aty.FrgLoveReadingReadInPerson;
import com.zentaria.iportal.lovereading.aty.FrgLoveReadingReadInPersonToAndroid;
import com.zentaria.iportal.microclass.aty.AtyMicroClass;
import com.zentaria.iportal.microclass.aty.AtyMicroClassAbsentee;
import com.zentaria.iportal.microclass.aty.AtyMicroClassAttendanceStatistic;
import com.zentaria.iportal.microclass.aty.AtyMicroClassCourseComment;
import com.zentaria.iportal.microclass.aty.AtyMicroClassCourseDetail;
import com.zentaria.iportal.microclass.aty.AtyMicroClassCourseSection;
import com.zentaria.iportal.microclass.aty.AtyMicroClassCourseStore;
import com.zentaria.iportal.microclass.aty.AtyMicroClassDetail;
import com.zentaria.iportal.microclass.aty.AtyMicroClassList;
import com.zentaria.iportal.microclass.aty.AtyMicroClassReadPDFOnline;
import com.zentaria.iportal.microclass.aty.AtyMicroClassSearch;
import com.zentaria.iportal.microclass.aty.AtyMicroClassSign;
import com.zentaria.iportal.microclass.aty.AtyMicroMyAttendance;
import com.zentaria.iportal.microclass.aty.AtyMicroMyChallenge;
import com.zentaria.iportal.microclass.aty.AtyMicroMyCourse;
import com.zentaria.iportal.microclass.aty.AtyMicroMyVacate;
import com.zentaria.iportal.microclass.aty.AtyMyChallengeIndex;
import com.zentaria.iportal.microclass.aty.AtyTestForOnlineCourse;
import com.zentaria.iportal.microclass.aty.AtyTestOnLineForTraining;
import com.zentaria.iportal.microclass.aty.AtyTestOnLineStartIndex;
import com.zentaria.iportal.microclass.aty.AtyTestResult;
import com.zentaria.iportal.microclass.aty.FrgMicroClassExam;
import com.zentaria.iportal.microclass.aty.FrgMicroClassHome;
import com.zentaria.iportal.microclass.aty.FrgMicroClassManager;
import com.zentaria.iportal.microclass.aty.FrgMicroClassMy;
import com.zentaria.iportal.microclass.aty.FrgMyCourseCompletion;
import com.zentaria.iportal.microclass.aty.FrgMyCoursePendingExamination;
import com.zentaria.iportal.microclass.aty.FrgMyCourseToEvaluate;
import com.zentaria.iportal.microclass.aty.FrgMyCourseToStart;
import com.zentaria.iportal.pz.aty.AtyAllFormTrack;
import com.zentaria.iportal.pz.aty.AtyMOFormSign;
import com.zentaria.iportal.pz.aty.AtyPZAttendance;
import com.zentaria.iportal.pz.aty.AtyPZEntranceException;
import com.zentaria.iportal.pz.aty.AtyPZEntranceGuard;
import com.zentaria.iportal.pz.aty.AtyPZLeaveRecords;
import com.zentaria.iportal.pz.aty.AtyPZOvertimeWorkingRecords;
import com.zentaria.iportal.pz.aty.AtyPZService;
import com.zentaria.iportal.pz.aty.AtyPZViolateRecord;
import com.zentaria.iportal.pz.aty.CheckPwdLoginActivity;
import com.zentaria.iportal.safe.aty.AtyNDASign;
import com.zentaria.iportal.safe.aty.AtySafe;
import com.zentaria.iportal.salary.SalaryConfirmAty;
import com.zentaria.iportal.salary.SalaryDailyAty;
import com.zentaria.iportal.salary.SalaryDailyDetail;
import com.zentaria.iportal.salary.SalaryDetails;
import com.zentaria.iportal.salary.SalaryDetailsIPEG;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.send.blessings.aty.AtyHotSongs;
import com.zentaria.iportal.send.blessings.aty.AtySearchSongs;
import com.zentaria.iportal.welcomepager.AtyWelcomePager;
import com.zentaria.iportal.welcomepager.WelcomeFirstPager;
import com.zentaria.iportal.workinfo.aty.AtyCertificationInfos;
import com.zentaria.iportal.workinfo.aty.AtyMajorField;
import com.zentaria.iportal.workinfo.aty.AtyWorkExperience;
import com.zentaria.iportal.workinfo.aty.AtyWorkExperienceDetail;
import com.zentaria.iportal.zxing.aty.AtyMyQRCode;
import com.zentaria.iportal.zxing.aty.CaptureActivity;

/**
 * Instantiates the app's activity, fragment and popup classes once each.
 */

public class ActivityReferenceHolder {
    
    /**
     * Runs 356 constructions in source order on the calling thread, one per statement, and returns
     * nothing. No statement reads a local after assigning it, so once the method returns it holds
     * no reference to any of these objects; they survive only if their own constructors stored
     * `this` somewhere else. The class has no fields, so calls share no state: a second call
     * repeats every construction from scratch. Being package-private, the method can be called
     * only from code in com.zentaria.iportal.utils.
     */
    void createAllActivities(){
        // The first `new` of a class here is also the point where the JVM initializes that class
        // and runs its static initializers, once per class loader. A failure there surfaces on
        // this line as an ExceptionInInitializerError, and later attempts to use the same class
        // get NoClassDefFoundError.
        WelcomeFirstPager welcomeFirstPager=new WelcomeFirstPager();
        // An exception from this or any later constructor propagates out of the method unhandled,
        // so none of the statements below the failing one run. Reordering lines therefore changes
        // which objects have already been built when a constructor fails.
        AtyWelcomePager atyWelcomePager=new AtyWelcomePager();
        AtyMain atyMain=new AtyMain();
        AtyOuterRegister atyOuterRegister=new AtyOuterRegister();
        AtyMobileOfficing atyMobileOfficing=new AtyMobileOfficing();
        // AtyVacateType, AtyMODaysOff, AtyLeaveApplication, SalaryConfirmAty, AtyOverTimeAgree and
        // AtyAffirmAgree in this run are all constructed a second time near the end of the method,
        // in the same relative order.
        AtyVacateType atyVacateType=new AtyVacateType();
        AtyVacateTrack atyVacateTrack=new AtyVacateTrack();
        AtyVacateSubmit atyVacateSubmit=new AtyVacateSubmit();
        AtyMODaysOff atyMODaysOff=new AtyMODaysOff();
        AtyLeaveApplication atyLeaveApplication=new AtyLeaveApplication();
        // SalaryConfirmAty comes from the salary package rather than aty; the order of statements
        // follows no package grouping, so the imports give no hint of where a type is built.
        SalaryConfirmAty salaryConfirmAty=new SalaryConfirmAty();
        AtyOverTimeAgree atyOverTimeAgree=new AtyOverTimeAgree();
        AtyOverTimeAgreebook atyOverTimeAgreebook=new AtyOverTimeAgreebook();
        AtyAffirmAgree atyAffirmAgree=new AtyAffirmAgree();
        AtyAffirmAgreeBook atyAffirmAgreeBook=new AtyAffirmAgreeBook();
        // Second AtyVacateTrack in this method; a third comes later. The class is already
        // initialized by this point, so only its constructor and instance initializers run again,
        // producing an object separate from the first. Each repeat needs its own local name,
        // because Java forbids declaring the same local twice in one scope.
        AtyVacateTrack atyVacateTrack1=new AtyVacateTrack();
        AtyMODaysOffTrack atyMODaysOffTrack=new AtyMODaysOffTrack();
        AtyLeaveApplicationTrace atyLeaveApplicationTrace=new AtyLeaveApplicationTrace();
        AtyLeaveApplicationTraceDetail atyLeaveApplicationTraceDetail=new AtyLeaveApplicationTraceDetail();
        AtyKeyPostAllowanceComfirm atyKeyPostAllowanceComfirm=new AtyKeyPostAllowanceComfirm();
        AtyKeyPostAllowanceConfirmBook atyKeyPostAllowanceConfirmBook=new AtyKeyPostAllowanceConfirmBook();
        AtyViolateRecord atyViolateRecord=new AtyViolateRecord();
        // AtyToDay is constructed again near the end of the method; the other three ToDay types
        // that follow it are built only here.
        AtyToDay atyToDay=new AtyToDay();
        AtyToDayList atyToDayList=new AtyToDayList();
        AtyToDayQuery atyToDayQuery =new AtyToDayQuery();
        AtyToDayEveryDay atyToDayEveryDay=new AtyToDayEveryDay();
        // AtyApplyOvertimeWorkingForm and AtyAbnormalReplyForm are built again later as a
        // consecutive pair, in the same order as here.
        AtyApplyOvertimeWorkingForm atyApplyOvertimeWorkingForm=new AtyApplyOvertimeWorkingForm();
        AtyAbnormalReplyForm atyAbnormalReplyForm=new AtyAbnormalReplyForm();
        AtySpiritFoodService atySpiritFoodService=new AtySpiritFoodService();
        AtyMyBookShelf atyMyBookShelf=new AtyMyBookShelf();
        AtyMyBooKDetails atyMyBooKDetails=new AtyMyBooKDetails();
        AtyReadPDFOnline atyReadPDFOnline=new AtyReadPDFOnline();
        AtyMyBookCity atyMyBookCity=new AtyMyBookCity();
        // These three Frg types are built straight after AtyMyBookCity, but this method connects
        // none of them: each is a standalone object held only by its local.
        FrgMyBookRecommend frgMyBookRecommend=new FrgMyBookRecommend();
        FrgMyBookRanking frgMyBookRanking=new FrgMyBookRanking();
        FrgMyBookCategory frgMyBookCategory=new FrgMyBookCategory();
        // The microclass types are spread across the method rather than kept together; more of
        // them are built after AtyTestForOnlineCourse and again after AtyMemberCenter.
        AtyMicroClass atyMicroClass=new AtyMicroClass();
        FrgMicroClassHome frgMicroClassHome=new FrgMicroClassHome();
        FrgMicroClassMy frgMicroClassMy=new FrgMicroClassMy();
        FrgMicroClassExam frgMicroClassExam=new FrgMicroClassExam();
        FrgMicroClassManager frgMicroClassManager=new FrgMicroClassManager();
        AtyMicroClassDetail atyMicroClassDetail=new AtyMicroClassDetail();
        AtyMicroClassList atyMicroClassList=new AtyMicroClassList();
        AtyMicroClassSign atyMicroClassSign=new AtyMicroClassSign();
        // Back-to-back second AtyMicroClassSign; each `new` allocates its own instance, so
        // atyMicroClassSign and atyMicroClassSign2 refer to two distinct objects.
        AtyMicroClassSign atyMicroClassSign2=new AtyMicroClassSign();
        AtyMicroMyAttendance atyMicroMyAttendance=new AtyMicroMyAttendance();
        AtyPocketTreasure atyPocketTreasure=new AtyPocketTreasure();
        // SalaryPwdLoginActivity is built again among the repeated query types near the end, as
        // salaryPwdLoginActivity2.
        SalaryPwdLoginActivity salaryPwdLoginActivity=new SalaryPwdLoginActivity();
        SalaryDetails salaryDetails=new SalaryDetails();
        SalaryDailyAty salaryDailyAty=new SalaryDailyAty();
        SalaryDailyDetail salaryDailyDetail=new SalaryDailyDetail();
        SalaryDetailsIPEG salaryDetailsIPEG=new SalaryDetailsIPEG();
        AtyManagementZone atyManagementZone=new AtyManagementZone();
        CheckPwdLoginActivity checkPwdLoginActivity=new CheckPwdLoginActivity();
        AtyMOFormSign atyMOFormSign=new AtyMOFormSign();
        // FrgAllFunctions and FrgHome are each constructed only once in this method.
        FrgAllFunctions frgAllFunctions=new FrgAllFunctions();
        FrgHome frgHome=new FrgHome();
        AtyOnlineShopping atyOnlineShopping=new AtyOnlineShopping();
        AtyYfs atyYfs=new AtyYfs();
        AtyTalentPraise atyTalentPraise=new AtyTalentPraise();
        AtyIntegralSign atyIntegralSign=new AtyIntegralSign();
        AtyIntegralSignIcons atyIntegralSignIcons=new AtyIntegralSignIcons();
        // Second AtyIntegralSignIcons, immediately after the first; AtyIntegralSign is also built
        // again later, as atyIntegralSign2.
        AtyIntegralSignIcons atyIntegralSignIcons1=new AtyIntegralSignIcons();
        AtyShowActivity atyShowActivity=new AtyShowActivity();
        AtyWebView atyWebView=new AtyWebView();
        AtyWantEnrollActivity atyWantEnrollActivity=new AtyWantEnrollActivity();
        AtyRecordsList atyRecordsList=new AtyRecordsList();
        // AtyLimitedSpike, AtyLuckyTurntable, AtyHitGoldenEgg and AtyPrizeRecords are each built
        // again later, though in a different order there: spike, turntable, records, then egg.
        AtyLimitedSpike atyLimitedSpike=new AtyLimitedSpike();
        AtySeckillRecord atySeckillRecord=new AtySeckillRecord();
        AtyLuckyTurntable atyLuckyTurntable=new AtyLuckyTurntable();
        AtyHitGoldenEgg atyHitGoldenEgg=new AtyHitGoldenEgg();
        AtyPrizeRecords atyPrizeRecords=new AtyPrizeRecords();
        // Opens the HappyTime run; AtyHappyTimeMain gets a second instance near the end.
        AtyHappyTimeMain atyHappyTimeMain=new AtyHappyTimeMain();
        AtyHappyTimeTitleList atyHappyTimeTitleList=new AtyHappyTimeTitleList();
        AtyHappyTimeWisdomStageHome atyHappyTimeWisdomStageHome=new AtyHappyTimeWisdomStageHome();
        AtyHappyTimeWisdomStageVS atyHappyTimeWisdomStageVS=new AtyHappyTimeWisdomStageVS();
        AtyHappyTimeWisdomStagePK atyHappyTimeWisdomStagePK=new AtyHappyTimeWisdomStagePK();
        // Second AtyHappyTimeTitleList; a third is built near the end of the method, so its
        // constructor runs three times per call.
        AtyHappyTimeTitleList atyHappyTimeTitleList1=new AtyHappyTimeTitleList();
        AtyHappyTimeIQTest atyHappyTimeIQTest=new AtyHappyTimeIQTest();
        AtyHappyTimePrize atyHappyTimePrize=new AtyHappyTimePrize();
        AtyHappyTimeRule atyHappyTimeRule=new AtyHappyTimeRule();
        AtyHappyTimeIQTestResult atyHappyTimeIQTestResult=new AtyHappyTimeIQTestResult();
        AtyHappyTimeWisdomPkFalse atyHappyTimeWisdomPkFalse=new AtyHappyTimeWisdomPkFalse();
        AtyHappyTimeWisdomPkTrue atyHappyTimeWisdomPkTrue=new AtyHappyTimeWisdomPkTrue();
        // AtyNoticeDeliver is constructed again later, as atyNoticeDeliver2.
        AtyNoticeDeliver atyNoticeDeliver=new AtyNoticeDeliver();
        // Every type from AtyAttendance through AtyBestone in this block is constructed a second
        // time in the repeated section near the end, except AtyDistribute, AtyPerformanceQuery and
        // AtySearchContact.
        AtyAttendance atyAttendance=new AtyAttendance();
        AtyOvertimeWorkingRecords atyOvertimeWorkingRecords=new AtyOvertimeWorkingRecords();
        AtyLeaveRecords atyLeaveRecords=new AtyLeaveRecords();
        AtyConsumer atyConsumer=new AtyConsumer();
        AtyLeaveYear atyLeaveYear=new AtyLeaveYear();
        AtyPersonnelChanges atyPersonnelChanges=new AtyPersonnelChanges();
        AtyRewardInfo atyRewardInfo=new AtyRewardInfo();
        AtyContractQuery atyContractQuery=new AtyContractQuery();
        AtySearchContact atySearchContact=new AtySearchContact();
        AtyShoeQuery atyShoeQuery=new AtyShoeQuery();
       // The indentation differs from the neighbouring lines, but the statement is an ordinary
       // construction like the rest.
       AtyCheckMountGuard atyCheckMountGuard=new AtyCheckMountGuard();
        AtyCertificateQuery atyCertificateQuery=new AtyCertificateQuery();
        AtyCreditQuery atyCreditQuery=new AtyCreditQuery();
        AtyNotWork atyNotWork=new AtyNotWork();
        AtyPerformanceQuery atyPerformanceQuery=new AtyPerformanceQuery();
        AtyEntranceGuard atyEntranceGuard=new AtyEntranceGuard();
        AtyEntranceException atyEntranceException=new AtyEntranceException();
        AtyDistribute atyDistribute=new AtyDistribute();
        AtySeniorityQuery atySeniorityQuery=new AtySeniorityQuery();
        AtyBestone atyBestone=new AtyBestone();
        // The three factory-number Frg types are each built only here.
        FrgZZFactoryNumber frgZZFactoryNumber=new FrgZZFactoryNumber();
        FrgGLFactoryNumber frgGLFactoryNumber=new FrgGLFactoryNumber();
        FrgTYFactoryNumber frgTYFactoryNumber=new FrgTYFactoryNumber();
        // First of two AtyPZService instances in this block, with AtyPZAttendance constructed in
        // between them.
        AtyPZService atyPZService=new AtyPZService();
        AtyPZAttendance atyPZAttendance=new AtyPZAttendance();
        // Second AtyPZService; only the first construction triggers class initialization, so this
        // one runs just the constructor.
        AtyPZService atyPZService2=new AtyPZService();
        AtyPZOvertimeWorkingRecords atyPZOvertimeWorkingRecords=new AtyPZOvertimeWorkingRecords();
        AtyPZLeaveRecords atyPZLeaveRecords=new AtyPZLeaveRecords();
        // AtyPZEntranceGuard is built twice here, with AtyPZEntranceException constructed between
        // the two.
        AtyPZEntranceGuard atyPZEntranceGuard=new AtyPZEntranceGuard();
        AtyPZEntranceException atyPZEntranceException=new AtyPZEntranceException();
        AtyPZEntranceGuard atyPZEntranceGuard2=new AtyPZEntranceGuard();
        AtyPZViolateRecord atyPZViolateRecord=new AtyPZViolateRecord();
        // AtyAllFormTrack is constructed again later, as atyAllFormTrack2, between the food order
        // types and AtyNewsFocus.
        AtyAllFormTrack atyAllFormTrack=new AtyAllFormTrack();
        // First CaptureActivity; a second one is built a little further down, between
        // AtyGoZentariaAgain and AtyFood.
        CaptureActivity captureActivity=new CaptureActivity();
        AtyMyQRCode atyMyQRCode=new AtyMyQRCode();
        AtyMyEquities atyMyEquities=new AtyMyEquities();
        AtyReportOnline atyReportOnline=new AtyReportOnline();
        // First of three AtyDistributeLogin constructions; the later locals are named
        // atyDistributeLogin2 and atyDistributeLogin4.
        AtyDistributeLogin atyDistributeLogin=new AtyDistributeLogin();
        AtyPublicWebview atyPublicWebview=new AtyPublicWebview();
        AtyIntenalRecommend atyIntenalRecommend=new AtyIntenalRecommend();
        AtyIWantTORecommend atyIWantTORecommend=new AtyIWantTORecommend();
        AtyIWantTORecommendMyself atyIWantTORecommendMyself=new AtyIWantTORecommendMyself();
        AtyInviteFriend atyInviteFriend=new AtyInviteFriend();
        // The settings and password types in this run are constructed only once each.
        AtySetting atySetting=new AtySetting();
        AtyModifyPassword atyModifyPassword=new AtyModifyPassword();
        AtyForgetPwdPre atyForgetPwdPre=new AtyForgetPwdPre();
        AtyForgetPwd atyForgetPwd=new AtyForgetPwd();
        AtyForgetPwdByIdcard atyForgetPwdByIdcard=new AtyForgetPwdByIdcard();
        AtyLockDeviceSetting atyLockDeviceSetting=new AtyLockDeviceSetting();
        AtyAbout atyAbout=new AtyAbout();
        AtyGoZentariaAgain atyGoZentariaAgain=new AtyGoZentariaAgain();
        // Second CaptureActivity; it is a separate object from captureActivity, and neither local
        // is read afterward.
        CaptureActivity captureActivity2=new CaptureActivity();
        // AtyFood and AtyFoodGroupBuying, from the food package, sit among the microclass types;
        // the food order and runner types appear later in several separate spots.
        AtyFood atyFood=new AtyFood();
        AtyFoodGroupBuying atyFoodGroupBuying=new AtyFoodGroupBuying();
        AtyTestForOnlineCourse atyTestForOnlineCourse=new AtyTestForOnlineCourse();
        AtyMicroClassCourseStore atyMicroClassCourseStore=new AtyMicroClassCourseStore();
        AtyMicroClassCourseSection atyMicroClassCourseSection=new AtyMicroClassCourseSection();
        AtyMicroClassCourseDetail atyMicroClassCourseDetail=new AtyMicroClassCourseDetail();
        AtyMicroClassReadPDFOnline atyMicroClassReadPDFOnline=new AtyMicroClassReadPDFOnline();
        AtyMicroClassCourseComment atyMicroClassCourseComment=new AtyMicroClassCourseComment();
        AtyMyChallengeIndex atyMyChallengeIndex=new AtyMyChallengeIndex();
        AtyMicroMyCourse atyMicroMyCourse=new AtyMicroMyCourse();
        FrgMyCourseToStart frgMyCourseToStart=new FrgMyCourseToStart();
        FrgMyCoursePendingExamination frgMyCoursePendingExamination=new FrgMyCoursePendingExamination();
        FrgMyCourseCompletion frgMyCourseCompletion=new FrgMyCourseCompletion();
        AtyMicroMyVacate atyMicroMyVacate=new AtyMicroMyVacate();
        AtyMicroMyChallenge atyMicroMyChallenge=new AtyMicroMyChallenge();
        // Second AtyApplyOvertimeWorkingForm and AtyAbnormalReplyForm pair, repeating the earlier
        // pair in the same order.
        AtyApplyOvertimeWorkingForm atyApplyOvertimeWorkingForm2=new AtyApplyOvertimeWorkingForm();
        AtyAbnormalReplyForm atyAbnormalReplyForm2=new AtyAbnormalReplyForm();
        AtyManageApply atyManageApply=new AtyManageApply();
        AtyMicroClassAbsentee atyMicroClassAbsentee=new AtyMicroClassAbsentee();
        AtyPersonalTailor atyPersonalTailor=new AtyPersonalTailor();
        AtyHelpMeDoThings atyHelpMeDoThings=new AtyHelpMeDoThings();
        AtyInitiatedOrders atyInitiatedOrders=new AtyInitiatedOrders();
        AtyReceivedOrders atyReceivedOrders=new AtyReceivedOrders();
        AtyTestResult atyTestResult=new AtyTestResult();
        // Area-life types begin here. AtyAreaLifeCarRecord is the only one of them constructed
        // twice; its second instance is built in the repeated section near the end.
        AtyAreaLife atyAreaLife=new AtyAreaLife();
        FrgAreaLifeHome frgAreaLifeHome=new FrgAreaLifeHome();
        FrgAreaLifeClothes frgAreaLifeClothes=new FrgAreaLifeClothes();
        FrgAreaLifeFood frgAreaLifeFood=new FrgAreaLifeFood();
        FrgAreaLifeReside frgAreaLifeReside=new FrgAreaLifeReside();
        FrgAreaLifeWalk frgAreaLifeWalk=new FrgAreaLifeWalk();
        AtyAreaLifeMy atyAreaLifeMy=new AtyAreaLifeMy();
        AtyAreaLifeSubmitIdea atyAreaLifeSubmitIdea=new AtyAreaLifeSubmitIdea();
        AtyAreaIdeaResult atyAreaIdeaResult=new AtyAreaIdeaResult();
        AtyAreaLifeCarRecord atyAreaLifeCarRecord=new AtyAreaLifeCarRecord();
        AtyAreaResideDetail atyAreaResideDetail=new AtyAreaResideDetail();
        AtyAreaLifeWalkDetail atyAreaLifeWalkDetail=new AtyAreaLifeWalkDetail();
        AtyAreaLifeWalkSearch atyAreaLifeWalkSearch=new AtyAreaLifeWalkSearch();
        AtyAreaLifeClothesTake atyAreaLifeClothesTake=new AtyAreaLifeClothesTake();
        AtyAreaLifeClothesTakeMsg atyAreaLifeClothesTakeMsg=new AtyAreaLifeClothesTakeMsg();
        AtyAreaLifeClothesChange atyAreaLifeClothesChange=new AtyAreaLifeClothesChange();
        AtyAreaLifeClothesChangeMsg atyAreaLifeClothesChangeMsg=new AtyAreaLifeClothesChangeMsg();
        AtyAreaLifeResideOut atyAreaLifeResideOut=new AtyAreaLifeResideOut();
        AtyAreaLifeResideRepair atyAreaLifeResideRepair=new AtyAreaLifeResideRepair();
        AtyAreaLifeResideRepairDetail atyAreaLifeResideRepairDetail=new AtyAreaLifeResideRepairDetail();
        // The new home Frg and its two Aty types are built after all other area-life types rather
        // than next to FrgAreaLifeHome.
        FrgAreaLifeHomeNew frgAreaLifeHomeNew=new FrgAreaLifeHomeNew();
        AtyAreaLifeHomeNewBig atyAreaLifeHomeNewBig=new AtyAreaLifeHomeNewBig();
        AtyAreaLifeHomeNewSmoll atyAreaLifeHomeNewSmoll=new AtyAreaLifeHomeNewSmoll();
        // AtyILoveReadingHome is built again later, as atyILoveReadingHome2; the six lovereading
        // Frg types after it are built only here.
        AtyILoveReadingHome atyILoveReadingHome=new AtyILoveReadingHome();
        FrgLoveReadHome frgLoveReadHome=new FrgLoveReadHome();
        FrgLoveReadBookShelf frgLoveReadBookShelf=new FrgLoveReadBookShelf();
        FrgLoveReadingReadInPersonToAndroid frgLoveReadingReadInPersonToAndroid=new FrgLoveReadingReadInPersonToAndroid();
        FrgLoveReadingReadInPerson frgLoveReadingReadInPerson=new FrgLoveReadingReadInPerson();
        FrgLoveReadChildrenBook frgLoveReadChildrenBook=new FrgLoveReadChildrenBook();
        FrgLoveReadParticipationActivities frgLoveReadParticipationActivities=new FrgLoveReadParticipationActivities();
        AtyApplyRunningMan atyApplyRunningMan=new AtyApplyRunningMan();
        AtyMyDeposit atyMyDeposit=new AtyMyDeposit();
        AtyAllWaitOrders atyAllWaitOrders=new AtyAllWaitOrders();
        AtyRunnerInfo atyRunnerInfo=new AtyRunnerInfo();
        // Second AtyAllFormTrack, separated from the first by the whole microclass and area-life
        // run.
        AtyAllFormTrack atyAllFormTrack2=new AtyAllFormTrack();
        // AtyNewsFocus is built again later, as atyNewsFocus2; the other news types are built only
        // here.
        AtyNewsFocus atyNewsFocus=new AtyNewsFocus();
        AtyNewsAttention atyNewsAttention=new AtyNewsAttention();
        AtyNewsSearch atyNewsSearch=new AtyNewsSearch();
        FrgNewsDaily frgNewsDaily=new FrgNewsDaily();
        FrgNewsWeekly frgNewsWeekly=new FrgNewsWeekly();
        AtyWeekNewsDetail atyWeekNewsDetail=new AtyWeekNewsDetail();
        AtyAllInitiatedOrders atyAllInitiatedOrders=new AtyAllInitiatedOrders();
        AtyAllReceivedOrders atyAllReceivedOrders=new AtyAllReceivedOrders();
        AtyMemberCenter atyMemberCenter=new AtyMemberCenter();
        AtyMicroClassAttendanceStatistic atyMicroClassAttendanceStatistic=new AtyMicroClassAttendanceStatistic();
        AtyMicroClassSearch atyMicroClassSearch=new AtyMicroClassSearch();
        AtyTestOnLineForTraining atyTestOnLineForTraining=new AtyTestOnLineForTraining();
        AtyTestOnLineStartIndex atyTestOnLineStartIndex=new AtyTestOnLineStartIndex();
        FrgMyCourseToEvaluate frgMyCourseToEvaluate=new FrgMyCourseToEvaluate();
        // AtyMyCalender gets a second instance near the end; AtyMyCalendarNew is a different type
        // and is constructed only once.
        AtyMyCalender atyMyCalender=new AtyMyCalender();
        AtyUserInfo atyUserInfo=new AtyUserInfo();
        AtyUserInfoDynamic atyUserInfoDynamic=new AtyUserInfoDynamic();
        // AtyWorkPlan and the three workinfo types AtyCertificationInfos, AtyMajorField and
        // AtyWorkExperience are all constructed again near the end; AtyWorkExperienceDetail is
        // not.
        AtyWorkPlan atyWorkPlan=new AtyWorkPlan();
        AtyUserAdvice atyUserAdvice=new AtyUserAdvice();
        AtyCertificationInfos atyCertificationInfos=new AtyCertificationInfos();
        AtyMajorField atyMajorField=new AtyMajorField();
        AtyWorkExperience atyWorkExperience=new AtyWorkExperience();
        AtyWorkExperienceDetail atyWorkExperienceDetail=new AtyWorkExperienceDetail();
        // AtyRemoveNameTrack and AtyResignationHandover are repeated later in swapped order,
        // handover first; AtyResignationAttendanceInfo is built only here.
        AtyRemoveNameTrack atyRemoveNameTrack=new AtyRemoveNameTrack();
        AtyResignationHandover atyResignationHandover=new AtyResignationHandover();
        AtyResignationAttendanceInfo atyResignationAttendanceInfo=new AtyResignationAttendanceInfo();
        AtyAuthorizeLogin atyAuthorizeLogin=new AtyAuthorizeLogin();
        AtyQuestionnaireSurvey atyQuestionnaireSurvey=new AtyQuestionnaireSurvey();
        // The recharge run is five Aty types, two Frg types, then AtyRechargeConvert, each
        // constructed only once in this method.
        AtyRechargePhone atyRechargePhone=new AtyRechargePhone();
        AtyRechargeFlow atyRechargeFlow=new AtyRechargeFlow();
        AtyRechargeRecord atyRechargeRecord=new AtyRechargeRecord();
        AtyRechargeNew atyRechargeNew=new AtyRechargeNew();
        AtyRechargeNote atyRechargeNote=new AtyRechargeNote();
        FrgRechargeNoteLeft frgRechargeNoteLeft=new FrgRechargeNoteLeft();
        FrgRechargeNoteRight frgRechargeNoteRight=new FrgRechargeNoteRight();
        AtyRechargeConvert atyRechargeConvert=new AtyRechargeConvert();
        // AtyHeart is built again later, as atyHeart2; the rest of the heart package types in this
        // run are built only here.
        AtyHeart atyHeart=new AtyHeart();
        FrgHeartDecree frgHeartDecree=new FrgHeartDecree();
        FrgHeartHelp frgHeartHelp=new FrgHeartHelp();
        AtyHeartMark atyHeartMark=new AtyHeartMark();
        AtyHeartMenuList atyHeartMenuList=new AtyHeartMenuList();
        AtyHeartMonthSurvey atyHeartMonthSurvey=new AtyHeartMonthSurvey();
        AtyHeartWorkDynamicsOld atyHeartWorkDynamicsOld=new AtyHeartWorkDynamicsOld();
        AtyHeartWorkDynamicsNew atyHeartWorkDynamicsNew=new AtyHeartWorkDynamicsNew();
        AtyHeartWorkDynamicsOldMsg atyHeartWorkDynamicsOldMsg=new AtyHeartWorkDynamicsOldMsg();
        // The only construction in this method that passes an argument: HeartPopupWindow gets null
        // for its single parameter. This line completes only if that constructor accepts null
        // without throwing; if it throws, the method stops here and nothing below is built.
        HeartPopupWindow heartPopupWindow=new HeartPopupWindow(null);
        // FrgStrategy and AtyNDASign are each built once; AtySafe, from the same safe package as
        // AtyNDASign, is built much later.
        FrgStrategy frgStrategy=new FrgStrategy();
        AtyNDASign atyNDASign=new AtyNDASign();
        // The shoe-box apply, track and query types are each constructed once, in apply, track,
        // query order, and are unrelated to AtyShoeQuery above.
        AtyShoesBoxExchangeApply atyShoesBoxExchangeApply=new AtyShoesBoxExchangeApply();
        AtyShoesBoxRepairApply atyShoesBoxRepairApply=new AtyShoesBoxRepairApply();
        AtyShoesBoxReturnApply atyShoesBoxReturnApply=new AtyShoesBoxReturnApply();
        AtyShoeCaseExchangeTrack atyShoeCaseExchangeTrack=new AtyShoeCaseExchangeTrack();
        AtyShoeCaseRepairTrack atyShoeCaseRepairTrack=new AtyShoeCaseRepairTrack();
        AtyShoeCaseReturnTrack atyShoeCaseReturnTrack=new AtyShoeCaseReturnTrack();
        AtyShoesBoxRepairQuery atyShoesBoxRepairQuery=new AtyShoesBoxRepairQuery();
        AtyShoeCaseQueryShow atyShoeCaseQueryShow=new AtyShoeCaseQueryShow();
        AtyTravelDormitoryQuery atyTravelDormitoryQuery=new AtyTravelDormitoryQuery();
        AtyAreaLifeDormitoryPlan atyAreaLifeDormitoryPlan=new AtyAreaLifeDormitoryPlan();
        // The three EWallet types are each built only once.
        AtyEWallet atyEWallet=new AtyEWallet();
        AtyEWalletCardPic atyEWalletCardPic=new AtyEWalletCardPic();
        AtyEWalletResult atyEWalletResult=new AtyEWalletResult();
        // AtyCustomServiceHome is repeated near the end, as atyCustomServiceHome2; the online and
        // auto-answer types are not.
        AtyCustomServiceHome atyCustomServiceHome=new AtyCustomServiceHome();
        AtyCustomServiceOnline atyCustomServiceOnline=new AtyCustomServiceOnline();
        AtyCustomerServiceAutoAnswer atyCustomerServiceAutoAnswer=new AtyCustomerServiceAutoAnswer();
        AtyMyCalendarNew atyMyCalendarNew=new AtyMyCalendarNew();
        AtyMemorandumList atyMemorandumList=new AtyMemorandumList();
        AtyNewMemorandum atyNewMemorandum=new AtyNewMemorandum();
        // AtyGreetingCardRecords and the two greeting-card Frg types are each built once, followed
        // by the two send.blessings song types.
        AtyGreetingCardRecords atyGreetingCardRecords=new AtyGreetingCardRecords();
        FrgReceiveGreetingCards frgReceiveGreetingCards=new FrgReceiveGreetingCards();
        FrgSendGreetingCards frgSendGreetingCards=new FrgSendGreetingCards();
        AtyHotSongs atyHotSongs=new AtyHotSongs();
        AtySearchSongs atySearchSongs=new AtySearchSongs();
        // AtyCertificateChange and the four TempBrand types are constructed here, then
        // AtyLeaveWithPayAttachment, and then the same five types again in the same order, so each
        // of them has two instances per call.
        AtyCertificateChange atyCertificateChange=new AtyCertificateChange();
        AtyTempBrandEntry atyTempBrandEntry=new AtyTempBrandEntry();
        AtyTempBrandIDCard atyTempBrandIDCard=new AtyTempBrandIDCard();
        AtyTempBrandPerfect atyTempBrandPerfect=new AtyTempBrandPerfect();
        AtyTempBrandResult atyTempBrandResult=new AtyTempBrandResult();
        AtyLeaveWithPayAttachment atyLeaveWithPayAttachment=new AtyLeaveWithPayAttachment();
        // Start of the second pass over the same five types; class initialization for all of them
        // already happened in the first pass.
        AtyCertificateChange atyCertificateChange2=new AtyCertificateChange();
        AtyTempBrandEntry atyTempBrandEntry2=new AtyTempBrandEntry();
        AtyTempBrandIDCard atyTempBrandIDCard2=new AtyTempBrandIDCard();
        AtyTempBrandPerfect atyTempBrandPerfect2=new AtyTempBrandPerfect();
        AtyTempBrandResult atyTempBrandResult2=new AtyTempBrandResult();
        AtyWeather atyWeather=new AtyWeather();
        AtyWeatherChooseCity atyWeatherChooseCity=new AtyWeatherChooseCity();
        // The two FactorySupport types are built only once.
        AtyFactorySupportApplyList atyFactorySupportApplyList=new AtyFactorySupportApplyList();
        AtyFactorySupportRollCallManager atyFactorySupportRollCallManager=new AtyFactorySupportRollCallManager();
        // From here almost every line builds a second, or third, instance of a type already
        // constructed above. The exceptions are AtyInsureQuery, AtyReservedFundsQuery,
        // AtyMyOrders, AtyInductionIn, AtyIntenalRecommendRecurit, AtySafe, AtyHospital and the
        // final eleven types, whose class initialization happens at their line here.
        AtyMOFormSign atyMOFormSign2=new AtyMOFormSign();
        // Second AtyDistributeLogin, assigned to atyDistributeLogin2.
        AtyDistributeLogin atyDistributeLogin2=new AtyDistributeLogin();
        // Second AtyEntranceGuard in this method, assigned to the local atyEntranceGuard3; local
        // names have no effect on what is constructed.
        AtyEntranceGuard atyEntranceGuard3=new AtyEntranceGuard();
        // The query types below repeat most of the earlier AtyAttendance-to-AtyBestone block, but
        // in a different order, with SalaryPwdLoginActivity mixed in.
        AtyAttendance atyAttendance2=new AtyAttendance();
        AtySeniorityQuery atySeniorityQuery2=new AtySeniorityQuery();
        AtyEntranceException atyEntranceException2=new AtyEntranceException();
        AtyOvertimeWorkingRecords atyOvertimeWorkingRecords2=new AtyOvertimeWorkingRecords();
        AtyLeaveRecords atyLeaveRecords2=new AtyLeaveRecords();
        AtyPersonnelChanges atyPersonnelChanges2=new AtyPersonnelChanges();
        AtyConsumer atyConsumer2=new AtyConsumer();
        AtyNotWork atyNotWork2=new AtyNotWork();
        AtyRewardInfo atyRewardInfo2=new AtyRewardInfo();
        AtyLeaveYear atyLeaveYear2=new AtyLeaveYear();
        AtyContractQuery atyContractQuery2=new AtyContractQuery();
        SalaryPwdLoginActivity salaryPwdLoginActivity2=new SalaryPwdLoginActivity();
        AtyCheckMountGuard atyCheckMountGuard2=new AtyCheckMountGuard();
        AtyCertificateQuery atyCertificateQuery2=new AtyCertificateQuery();
        AtyShoeQuery atyShoeQuery2=new AtyShoeQuery();
        AtyCreditQuery atyCreditQuery2=new AtyCreditQuery();
        AtyBestone atyBestone2=new AtyBestone();
        // AtyInsureQuery and AtyReservedFundsQuery appear nowhere above, so these two lines are
        // their first construction and trigger their class initialization.
        AtyInsureQuery atyInsureQuery=new AtyInsureQuery();
        AtyReservedFundsQuery atyReservedFundsQuery=new AtyReservedFundsQuery();
        AtyAreaLifeCarRecord atyAreaLifeCarRecord2=new AtyAreaLifeCarRecord();
        // The repeated vacate, days-off, leave, confirm and agree types below follow their earlier
        // order, with AtyVacateTrack moved after AtyAffirmAgree.
        AtyVacateType atyVacateType2=new AtyVacateType();
        AtyMODaysOff atyMODaysOff2=new AtyMODaysOff();
        AtyLeaveApplication atyLeaveApplication2=new AtyLeaveApplication();
        SalaryConfirmAty salaryConfirmAty2=new SalaryConfirmAty();
        AtyOverTimeAgree atyOverTimeAgree2=new AtyOverTimeAgree();
        AtyAffirmAgree atyAffirmAgree2=new AtyAffirmAgree();
        // Third AtyVacateTrack of the method; the two earlier ones are atyVacateTrack and
        // atyVacateTrack1.
        AtyVacateTrack atyVacateTrack2=new AtyVacateTrack();
        AtyMODaysOffTrack atyMODaysOffTrack2=new AtyMODaysOffTrack();
        AtyLeaveApplicationTrace atyLeaveApplicationTrace2=new AtyLeaveApplicationTrace();
        AtyKeyPostAllowanceComfirm atyKeyPostAllowanceComfirm2=new AtyKeyPostAllowanceComfirm();
        AtyViolateRecord atyViolateRecord2=new AtyViolateRecord();
        // atyToDay2 is the only ToDay type repeated; the list, query and every-day types are not.
        AtyToDay atyToDay2=new AtyToDay();
        AtyResignationHandover atyResignationHandover2=new AtyResignationHandover();
        AtyRemoveNameTrack atyRemoveNameTrack2=new AtyRemoveNameTrack();
        AtyShowActivity atyShowActivity2=new AtyShowActivity();
        AtyLimitedSpike atyLimitedSpike2=new AtyLimitedSpike();
        AtyLuckyTurntable atyLuckyTurntable2=new AtyLuckyTurntable();
        AtyPrizeRecords atyPrizeRecords2=new AtyPrizeRecords();
        AtyHitGoldenEgg atyHitGoldenEgg2=new AtyHitGoldenEgg();
        // AtyMyOrders is constructed only here, between repeated types, so its class
        // initialization happens at this point in the sequence.
        AtyMyOrders atyMyOrders=new AtyMyOrders();
        AtyWorkPlan atyWorkPlan2=new AtyWorkPlan();
        AtyWorkExperience atyWorkExperience2=new AtyWorkExperience();
        AtyMajorField atyMajorField2=new AtyMajorField();
        AtyCertificationInfos atyCertificationInfos2=new AtyCertificationInfos();
        // AtyInductionIn has no earlier construction; it is built once, among repeated workinfo
        // types.
        AtyInductionIn atyInductionIn=new AtyInductionIn();
        AtyReportOnline atyReportOnline2=new AtyReportOnline();
        // Third AtyDistributeLogin, assigned to atyDistributeLogin4.
        AtyDistributeLogin atyDistributeLogin4=new AtyDistributeLogin();
        AtyNewsFocus atyNewsFocus2=new AtyNewsFocus();
        AtyHappyTimeMain atyHappyTimeMain2=new AtyHappyTimeMain();
        // AtyIntenalRecommendRecurit is built only here; AtyIntenalRecommend, a different type,
        // was built much earlier.
        AtyIntenalRecommendRecurit atyIntenalRecommendRecurit=new AtyIntenalRecommendRecurit();
        AtyILoveReadingHome atyILoveReadingHome2=new AtyILoveReadingHome();
        AtyHeart atyHeart2=new AtyHeart();
        AtyIntegralSign atyIntegralSign2=new AtyIntegralSign();
        AtyNoticeDeliver atyNoticeDeliver2=new AtyNoticeDeliver();
        // AtySafe and AtyHospital are each constructed only here, so each one's class
        // initialization runs at its own line.
        AtySafe atySafe=new AtySafe();
        AtyHospital atyHospital=new AtyHospital();
        AtyMyCalender atyMyCalender2=new AtyMyCalender();
        // Third AtyHappyTimeTitleList of the method, after atyHappyTimeTitleList and
        // atyHappyTimeTitleList1.
        AtyHappyTimeTitleList atyHappyTimeTitleList2=new AtyHappyTimeTitleList();
        AtyCustomServiceHome atyCustomServiceHome2=new AtyCustomServiceHome();
        // The remaining eleven constructions, through YearHealthExaminationActivity, are all
        // first-time types not built anywhere above, so each line also triggers that class's
        // initialization.
        BaoxiaoListActivity baoxiaoListActivity=new BaoxiaoListActivity();
        BaoxiaohospitalActivity baoxiaohospitalActivity=new BaoxiaohospitalActivity();
        BaoxiaoHospitalPicUpActivity baoxiaoHospitalPicUpActivity=new BaoxiaoHospitalPicUpActivity();
        LocalImgGroupActivity localImgGroupActivity=new LocalImgGroupActivity();
        LocalImgSelectActivity localImgSelectActivity=new LocalImgSelectActivity();
        AddPicActivity addPicActivity=new AddPicActivity();
        BigPicViewPagerActivity bigPicViewPagerActivity=new BigPicViewPagerActivity();
        CheckResultActivity checkResultActivity=new CheckResultActivity();
        BaoxiaoDataWeihuActivity baoxiaoDataWeihuActivity=new BaoxiaoDataWeihuActivity();
        BaobeiSelectTipsActivity baobeiSelectTipsActivity=new BaobeiSelectTipsActivity();
        // The last construction; when it completes the method returns and all 356 locals go out of
        // scope together, since none was returned or stored in a field.
        YearHealthExaminationActivity yearHealthExaminationActivity=new YearHealthExaminationActivity();

    }
}
