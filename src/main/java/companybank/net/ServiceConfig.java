/*
 * Holds endpoint addresses and type strings as public static fields that are not final, so any
 * code can reassign them at runtime, unlike the final constants in ParamConstants.
 */
package companybank.net;

public class ServiceConfig {

	public static String transactionUrl = "https://ea.bank.example:442/NBANK/BankCommonTXRoute";

	/**
	 * Ends with a slash, so a relative path can be appended directly.
	 */
	public static String baseUrl = "https://ibs.bank.example/BANKIS/";

	/**
	 * Its query is stored already percent-escaped; encoding it again would turn each % into %25.
	 */
	public static String paymentUrl = "http://paytest.bank.example/BANKIS/BankETradReqServlet?MERCHANTID=MERCHANT_ID_PLACEHOLDER&POSID=POS_ID_PLACEHOLDER&BRANCHID=BRANCH_ID_PLACEHOLDER&CHARSET=utf-8&ccbParam=4N%2CCFuUG2WGjYplHPM2%2CQq%2FkyWtAAs5yLVqHOiqWPG0ye21OX7K0LTJ7bU5fsrQtnKt1fL31KpH%2C%0D%0ALtdnHQCoVAmpH3I6Ul4sMnttTl%2CytC2cq3V8vfUqkZlNQtwo70X3uJuYAzsxmBlGvFKty3HvPzJ7%0D%0AbU5fsrQtU3IjLqgTwEH%2CVX0E0OsIFIDIN74lVYBPU3IjLqgTwEExiiD3L2vv8TfPSUXAHB62GW4S%0D%0A8RuZrkQjGrSye8yGphQDAQvuMr5Xrcux2waK1qDkFEiCgo1FO60SkDJB6vOajbpPITPreTyjh%2Fh0%0D%0ALEflQEW%2C%2Cs%2CZrgTANdeSv2ejUA3%2F9vJgKaHep0%2CF2L2uSzGs2MDGiLHDjEvkFEiCgo1FOzjmridv%0D%0AoHbYQtYTSvLCLciIINDo%2CK%2F07QT6CMS2ZSc9xefSCNc7gI2QWhD%2C%2Fye0B%2Ct08oB0CgevV6U8OvIN%0D%0AmQolb7GLugjAIg%3D%3D";

	public static String blank = "";
	
	public static String faceVerifyType = "FSKZXFaceModelVerify";
	
	public static String identityVerifyType = "FSKZXIdentityVerify";
}
