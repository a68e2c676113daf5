/*
 * Fetches app-enable and ad settings for one app id from a SOAP web service on a background thread
 * and publishes them through static fields that MainActivity reads. StartService stores the id and
 * starts AsyncCallWS, whose doInBackground runs CallGetAdsID. The fields keep their defaults until
 * a reply is parsed, and DoneService marks a successful parse so that callers skip later lookups.
 */
package welrovel.konbrand.apps.welrovel;

import android.os.AsyncTask;
import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceCls {
    /**
     * Set by StartService before the task starts, and read by CallGetAdsID on the worker thread.
     */
    private static String AppID;
    public static boolean UserActive = true;
    public static boolean UserActiveAllAds = true;
    public static String UserHtmlAds = "";
    public static String UserInterstitialAds = "";
    /**
     * Set true only after the first two fields of a reply parse; a failed call leaves it false, so
     * the next caller tries again.
     */
    public static boolean DoneService = false;
    private final String NAMESPACE = "http://tempuri.org/";
    private final String URL = "http://www.appservice.example/AndroidAppService.asmx";
    private final String SOAP_ACTION = "http://tempuri.org/GetAdsID";
    private final String METHOD_NAME = "GetAdsID";
    String resault;
    SoapPrimitive ResultAdo;
    private String TAG = "Respose";
    /**
     * execute() returns without waiting, so the value returned is whatever resault held before
     * this call, which is null on a new instance.
     */
    public String StartService(String str) {

        AppID = str;
        try {
            new AsyncCallWS().execute();
        } catch (Exception ex) {

        }
        return resault;

    }

    public void CallGetAdsID() {
        try {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            request.addProperty("AppID", AppID);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // The dotNet flag makes ksoap2 format the request for a .NET ASMX service.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            try {

                androidHttpTransport.call(SOAP_ACTION, envelope);
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                resault = sa.toString();
                //The first value is: IsEnable for all App
                //The Second value is: IsEnable for all ADS
                //The Third value is: ADS ID.
                String[] Result = resault.split(";");
                try {
                    UserActive = Boolean.parseBoolean(Result[0]);
                    UserActiveAllAds = Boolean.parseBoolean(Result[1]);
                    if (Result.length > 2) {
                        UserInterstitialAds = Result[2];
                    }
                    try {
                        if (Result.length > 3)
                            UserHtmlAds = Result[3];
                    } catch (Exception ex) {
                        UserHtmlAds = "";
                    }
                    DoneService = true;

                } catch (Exception ex) {
                    // A one-field reply such as "true" fails at Result[1]; the defaults are
                    // restored and DoneService stays false.
                    UserActive = true;
                    UserActiveAllAds = true;
                    UserInterstitialAds = "";
                }


                Log.d("ServiceApps :", resault);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception:" + e.getMessage().toString());
        }
    }

    /**
     * Only doInBackground does work, calling CallGetAdsID off the main thread; the other callbacks
     * just log.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            Log.i(TAG, "doInBackground");
            CallGetAdsID();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute");
        }

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute");
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i(TAG, "onProgressUpdate");
        }

    }


}
