/*
 * Exposes the user-account, profile, child, parent-binding and campus-card requests as static
 * methods, each of which builds one action object from its arguments and the caller's listener and
 * hands it to the inherited pool's execute method. None of these methods returns a result or reads
 * a response itself; anything the caller gets back has to come through the listener given to the
 * action. The methods share no state of their own beyond that inherited pool, and apart from the
 * numbered forget-password steps nothing here enforces an order of calls.
 */
package com.android.http.sdk;

import android.content.Context;

import com.android.http.sdk.base.AbstractHttpSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.ClassStudent;
import com.android.http.sdk.bean.Login;
import com.android.http.sdk.bean.UserExtInfo;
import com.android.http.sdk.bean.UserInfo;
import com.android.http.sdk.bean.UserSimpleInfo;
import com.android.http.sdk.face.userServer.AddChildParentAction;
import com.android.http.sdk.face.userServer.BindECardByStudentCodeAction;
import com.android.http.sdk.face.userServer.ForgetPwdCheckAction;
import com.android.http.sdk.face.userServer.ForgetPwdNewPwdAction;
import com.android.http.sdk.face.userServer.ForgetPwdReqAction;
import com.android.http.sdk.face.userServer.LoginAction;
import com.android.http.sdk.face.userServer.LostECardAction;
import com.android.http.sdk.face.userServer.QryChildParentsAction;
import com.android.http.sdk.face.userServer.QryClassStudentAction;
import com.android.http.sdk.face.userServer.QryECardByStudentCodeAction;
import com.android.http.sdk.face.userServer.QryECardPayRecordAction;
import com.android.http.sdk.face.userServer.QryGradeClassesAction;
import com.android.http.sdk.face.userServer.QryMyChildsAction;
import com.android.http.sdk.face.userServer.QrySimpleInfoAction;
import com.android.http.sdk.face.userServer.QryStudentECardAction;
import com.android.http.sdk.face.userServer.QrySysAccountAction;
import com.android.http.sdk.face.userServer.QryUserExtInfoAction;
import com.android.http.sdk.face.userServer.QryUserInfoAction;
import com.android.http.sdk.face.userServer.UnbindChildParentAction;
import com.android.http.sdk.face.userServer.UpdateChildParentAction;
import com.android.http.sdk.face.userServer.UpdateHeadPicAction;
import com.android.http.sdk.face.userServer.UpdateMyChildAction;
import com.android.http.sdk.face.userServer.UpdateParentUserInfoAction;
import com.android.http.sdk.face.userServer.UpdatePwdAction;
import com.android.http.sdk.face.userServer.UpdateTeacherUserInfoAction;
import com.android.http.sdk.face.userServer.UserVerifyAction;
import com.android.http.sdk.face.userServer.VerifyDataInputAction;
import com.android.http.sdk.face.userServer.bean.ConsumeInfo;
import com.android.http.sdk.face.userServer.bean.ECardInfo;
import com.android.http.sdk.face.userServer.bean.ECardStu;
import com.android.http.sdk.face.userServer.bean.GradeClass;
import com.android.http.sdk.face.userServer.bean.SecurityInfo;
import com.android.http.sdk.face.userServer.bean.StuParent;
import com.android.http.sdk.face.userServer.bean.SystemUser;

import java.util.List;

/**
 * Every member is a static entry point, so callers use the class directly, and all requests pass
 * through the single pool field declared in AbstractHttpSdk.
 */
public class HttpUserServerSdk extends AbstractHttpSdk{

    /**
     * 用户账号登录
     * @param context
     * @param account
     * @param pwd
     * @param deviceBrand
     * @param deviceModel
     */
    public static void login(Context context, String account, String pwd, String deviceBrand, String deviceModel,
    		ActionListener<Login> listener){
        // The device brand and model strings are passed to the action unchanged; this method
        // neither checks nor defaults them.
        pool.execute(new LoginAction(context, account, pwd, deviceBrand, deviceModel, listener));
    }

    /**
     * 第一步：忘记密码
     * @param context
     */
    public static void forgetPwdReq(Context context, String account, String isRegister, int reqType,
    		ActionListener<Boolean> listener){
    	// The same account and reqType values are meant to be carried through to forgetPwdCheck
    	// and then forgetPwdNewPwd; this class does not remember them between calls, so the caller
    	// must keep them.
    	pool.execute(new ForgetPwdReqAction(context, account, isRegister, reqType, listener));
    }

    /**
     * 第二步：忘记密码-确认验证码
     * @param context
     */
    public static void forgetPwdCheck(Context context, String account, String authCode, int reqType,
    		ActionListener<Boolean> listener){
    	// authCode is the code obtained after the request step, and reqType is passed through
    	// exactly as given.
    	pool.execute(new ForgetPwdCheckAction(context, account, authCode, reqType, listener));
    }

    /**
     * 第三步：忘记密码-重置密码
     * @param context
     */
    public static void forgetPwdNewPwd(Context context, String account, String pwd,
    		ActionListener<String> listener){
    	// This step takes only account and the new pwd, so the earlier check result is not passed
    	// in here and the caller must not skip the prior steps.
    	pool.execute(new ForgetPwdNewPwdAction(context, account, pwd, listener));
    }

    /**
     * 设置头像
     * @param context
     * @param picUrl
     */
    public static void updateHeadPic(Context context, String picUrl,
    		ActionListener<Boolean> listener){
    	// picUrl is forwarded as a string; no upload happens in this method, so the picture must
    	// already be reachable at that address.
    	pool.execute(new UpdateHeadPicAction(context, picUrl, listener));
    }

    /**
     * 查询个人资料
     * @param context
     */
    public static void qryUserInfo(Context context,
    		ActionListener<UserInfo> listener){
    	// No user id is passed, so which user is queried is left to the action and the context it
    	// receives.
    	pool.execute(new QryUserInfoAction(context, listener));
    }

    /**
     * 修改老师个人资料
     * @param context
     * @param realName
     * @param nickName
     * @param sex
     * @param homeAddress
     * @param educationGrade
     * @param position
     * @param isMarry
     * @param bloodType
     */
    public static void updateTeacherUserInfo(Context context, String realName, String nickName, String sex,
    		 String homeAddress, int educationGrade, String position, String isMarry, int bloodType,
    		 ActionListener<Boolean> listener){
        // educationGrade and bloodType are primitive ints, so the caller cannot pass null for them
        // and must pick a value for every field, even one that is not being changed.
        pool.execute(new UpdateTeacherUserInfoAction(context, realName, nickName, sex, homeAddress, educationGrade,
                position, isMarry, bloodType, listener));
    }

    /**
     * 修改家长个人资料
     * @param context
     * @param nickName
     * @param sex
     * @param smsPhone
     * @param homeAddress
     * @param workStation
     * @param phone
     */
    public static void updateParentUserInfo(Context context, String nickName, String sex, String smsPhone,
    		String homeAddress, String workStation, String phone,
    		ActionListener<Boolean> listener){
    	// All six profile fields are strings and go to the action in the same order as the
    	// parameters.
    	pool.execute(new UpdateParentUserInfoAction(context, nickName, sex, smsPhone,
                homeAddress, workStation, phone, listener));
    }

    /**
     * 账号管理-修改密码
     * @param context
     * @param oldPwd
     * @param pwd
     */
     public static void updatePwd(Context context, String oldPwd, String pwd,
     		ActionListener<String> listener){
    	 // The old and new passwords are forwarded as given; any comparison or hashing is left to
    	 // the action.
    	 pool.execute(new UpdatePwdAction(context, oldPwd, pwd, listener));
    }

    /**
     * 个人设置-查询成员备注名
     * @param context
     * @param userId
     * @param userIds
     */
    public static void qrySimpleInfo(Context context, long userId, String userIds,
    		ActionListener<List<UserSimpleInfo>> listener){
    	// userIds is a single string rather than a list, so the caller has to format several ids
    	// into it before the call.
    	pool.execute(new QrySimpleInfoAction(context, userId, userIds, listener));
    }

    /**
     * 个人设置-查询班级用户列表
     * @param context
     * @param classId
     * @param qryParentFlag
     */
    public static void qryClassStudent(Context context, long classId, String qryParentFlag,
    		ActionListener<ClassStudent> listener){
    	// qryParentFlag is a string flag passed through untouched alongside the numeric classId.
    	pool.execute(new QryClassStudentAction(context, classId, qryParentFlag, listener));
    }

    /**
     * 个人设置-设置同学分类
     * @param context
     * @param userId
     */
    public static void qryUserExtInfo(Context context, long userId,
    		ActionListener<UserExtInfo> listener){
    	// Only the numeric userId is sent; the result type is UserExtInfo even though the doc
    	// comment describes setting a classmate category.
    	pool.execute(new QryUserExtInfoAction(context, userId, listener));
    }

    /**
     * 查询系统账号
     * @param context
     */
    public static void qrySysAccount(Context context,
    		ActionListener<List<SystemUser>> listener){
    	// Takes no query arguments besides the context; the listener is typed to receive a list of
    	// SystemUser.
    	pool.execute(new QrySysAccountAction(context, listener));
    }

    /**
     * 注册验证-根据家长ID+验证信息查询学生信息
     * @param context
     * @param securityCode
     */
    public static void userVerify(Context context, String securityCode,
    		ActionListener<SecurityInfo> listener){
    	// Only the securityCode is passed, and the listener expects a SecurityInfo back.
    	pool.execute(new UserVerifyAction(context, securityCode, listener));
    }

    /**
     * 注册信息补录
     * @param context
     */
    public static void verifyDataInput(Context context, String studentName, String studentSex,
    		String parentName, String parentIdCardNo, int relation, String securityCode, Long studentId,
    		ActionListener<String> listener){
    	// studentId is a boxed Long, unlike the primitive long ids elsewhere in this class, so a
    	// caller may pass null here.
    	pool.execute(new VerifyDataInputAction(context, studentName, studentSex, parentName,
    			parentIdCardNo, relation, securityCode, studentId, listener));
    }

    /**
     * 查询我的孩子列表
     * @param context
     */
    public static void qryMyChilds(Context context,
    		ActionListener<List<ChildInfo>> listener){
    	// No student or parent id is given; the listener is typed for a list of ChildInfo.
    	pool.execute(new QryMyChildsAction(context, listener));
    }

    /**
     * 设置孩子信息
     * @param context
     * @param stu
     */
    public static void updateMyChild(Context context, ChildInfo stu,
    		ActionListener<String> listener){
    	// The whole ChildInfo object is handed over as-is, so the caller must fill every field the
    	// action reads before calling.
    	pool.execute(new UpdateMyChildAction(context, stu, listener));
    }

    /**
     * 查询学生所有家长列表
     * @param context
     * @param studentId
     */
    public static void qryChildParents(Context context, long studentId,
    		ActionListener<List<StuParent>> listener){
    	// studentId selects the student whose parents are listed; the listener receives a list of
    	// StuParent.
    	pool.execute(new QryChildParentsAction(context, studentId, listener));
    }

    /**
     * 添加孩子家长
     * @param context
     * @param studentId
     * @param account
     * @param checkCode
     */
    public static void addChildParent(Context context, long studentId, String account, String checkCode,
    		ActionListener<String> listener){
    	// checkCode goes with the account of the parent being added, so it must match that
    	// account.
    	pool.execute(new AddChildParentAction(context, studentId, account, checkCode, listener));
    }

    /**
     * 修改孩子家长信息
     * @param context
     * @param studentId
     * @param parent
     */
    public static void updateChildParent(Context context, long studentId, StuParent parent,
    		ActionListener<String> listener){
    	// The edited StuParent object is passed whole together with the studentId it belongs to.
    	pool.execute(new UpdateChildParentAction(context, studentId, parent, listener));
    }

    /**
     * 解绑孩子家长
     * @param context
     * @param studentId
     * @param parentId
     */
    public static void unbindChildParent(Context context, long studentId, long parentId,
    		ActionListener<String> listener){
    	// Both ids are primitive longs and are required; nothing here confirms the parent is
    	// actually bound to that student.
    	pool.execute(new UnbindChildParentAction(context, studentId, parentId, listener));
    }

    /**
     * 下拉获取年级对应班级ID
     * @param context
     * @param schoolId
     */
    public static void qryGradeClasses(Context context, long schoolId,
    		ActionListener<List<GradeClass>> listener){
    	// schoolId is the only filter; the listener receives a list of GradeClass entries.
    	pool.execute(new QryGradeClassesAction(context, schoolId, listener));
    }

    /**
     * 根据学生ID查询所绑定的校园卡
     * @param context
     * @param studentId
     */
    public static void qryStudentECard(Context context, long studentId,
    		ActionListener<ECardInfo> listener){
    	// Returns at most one ECardInfo through the listener, as its type shows, for the given
    	// studentId.
    	pool.execute(new QryStudentECardAction(context, studentId, listener));
    }

    /**
     * 根据学号校验校园卡是否可以绑定
     * @param context
     * @param studentCode
     */
    public static void qryECardByStudentCode(Context context, String studentCode,
    		ActionListener<ECardStu> listener){
    	// This is the check that goes before bindECardByStudentCode; its listener receives an
    	// ECardStu for the given studentCode.
    	pool.execute(new QryECardByStudentCodeAction(context, studentCode, listener));
    }

    /**
     * 校园卡绑定按钮
     * @param context
     * @param studentId
     * @param studentCode
     * @param ecardNo
     */
    public static void bindECardByStudentCode(Context context, long studentId, String studentCode,
    		String ecardNo, ActionListener<String> listener){
    	// studentId, studentCode and ecardNo are all forwarded, so they should match the values
    	// seen in the earlier qryECardByStudentCode check.
    	pool.execute(new BindECardByStudentCodeAction(context, studentId, studentCode, ecardNo, listener));
    }

    /**
     * 校园卡挂失按钮
     * @param context
     * @param studentId
     */
    public static void lostECard(Context context, long studentId, ActionListener<String> listener){
    	// Only the studentId is sent; there is no card number, so the card affected is whichever
    	// one the action resolves for that student.
    	pool.execute(new LostECardAction(context, studentId, listener));
    }

    /**
     * 查询消费记录
     * @param context
     * @param studentId
     * @param qryDate
     * @param qryDate2
     */
    public static void qryECardPayRecord(Context context, long studentId, String qryDate, String qryDate2,
    		ActionListener<List<ConsumeInfo>> listener){
        // qryDate and qryDate2 are plain strings passed in that order; their format and which one
        // bounds which end of the range are left to the action.
        pool.execute(new QryECardPayRecordAction(context, studentId, qryDate, qryDate2, listener));
    }

}
