/*
 * Answers access-statistics questions for resources by querying a log client with a URL pattern of
 * the form http:/resp/<id>* and reshaping the buckets it returns. In the history calls, a bucket's
 * key carries a count and its value carries a timestamp. commonHistoryNubmer sums these buckets,
 * and commonHistoryByResourceId turns them into count/timestap maps. The week and year methods
 * build a time window and call one of these two, with the detail methods laying the buckets onto
 * fixed seven-day or twelve-month label arrays. getHotResource instead swaps resource ids for
 * names fetched from the gateway client.
 */
package cn.syvatec.gtcc.gis.resource.ui.service.impl;

import cn.syvatec.gtcc.clients.log.LogClient;
import cn.syvatec.gtcc.domain.log.Data;
import cn.syvatec.gtcc.domain.log.ResponseMessage;
import cn.syvatec.gtcc.gis.resource.ui.client.ResourceGWClient;
import cn.syvatec.gtcc.gis.resource.ui.service.LogService;
import cn.syvatec.gtcc.gis.resource.ui.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogServiceImpl implements LogService {

    @Autowired
    private LogClient logClient;

    @Autowired
    private ResourceGWClient resourceGWClient;

    @Override
    public long getResourceCountByWeek(String resourceId) {
        // The window runs between the TimeUtil.getEnd values of today and of the date six days
        // earlier, bucketed by day.
        Date date = new Date();
        Date before = TimeUtil.getDateBefore(date, 6);
        long endTime = TimeUtil.getEnd(date).getTime();
        long startTime = TimeUtil.getEnd(before).getTime();
        return commonHistoryNubmer(resourceId, startTime, endTime, "day");
    }

    @Override
    public long getResourceCountByYear(String resourceId) {
        Calendar curr = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // This steps back exactly one year from the current moment, so the window spans one year
        // ago to now, bucketed by month.
        curr.set(Calendar.YEAR, curr.get(Calendar.YEAR) - 1);
        Date date = curr.getTime();
        return commonHistoryNubmer(resourceId, date.getTime(), new Date().getTime(), "month");
    }

    @Override
    public List<String> getResourceDetailByWeek(String resourceId) {
        Date myDate = new Date();
        // The window start comes from getDateBefore with seven days, while myDate itself moves six
        // days back to become the first label.
        Date before = TimeUtil.getDateBefore(myDate, 7);
        myDate.setDate(myDate.getDate() - 6);
        String[] dateArray = new String[7];
        String[] countArray = new String[7];
        for (int i = 0; i < 7; i++) {
            countArray[i] = "0";
        }
        String count = "";
        // Labels are built oldest first, ending with today, as unpadded year-month-day text so
        // they compare equal to the yyyy-M-d format below. After the loop, myDate sits one day
        // past today and becomes the window end.
        for (int i = 0; i < 7; i++) {
            int year = myDate.getYear() + 1900;
            String dateTemp = year + "-" + (myDate.getMonth() + 1) + "-" + myDate.getDate();
            dateArray[i] = dateTemp;
            myDate.setDate(myDate.getDate() + 1);
        }
        long endTime = TimeUtil.getEnd(myDate).getTime();
        long startTime = TimeUtil.getEnd(before).getTime();
        List<Map<String, String>> details = commonHistoryByResourceId(resourceId, startTime, endTime, "day");
        // Each bucket's timestamp is formatted in the default time zone and its count copied into
        // the slot with the same label. Buckets with no matching label are dropped, and days with
        // no bucket keep 0.
        for (Map<String, String> detail : details) {
            long time = Long.valueOf(detail.get("timestap"));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-d");
            String dateString = formatter.format(Long.valueOf(time));
            count = detail.get("count");
            for (int i = 0; i < 7; i++) {
                if (dateArray[i].equals(dateString)) {
                    countArray[i] = count;
                    break;
                }
            }
        }
        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(countArray));

        return arrayList;
    }

    @Override
    public List<String> getResourceDetailByYear(String resourceId) {
        String[] countArray = new String[12];
        String[] dateArray2 = new String[12];
        String[] dateArray = new String[12];
        Date d = new Date();
        // Pinning the day to 1 stops each setMonth step from rolling over into the following month
        // on days such as the 31st.
        d.setDate(1);
        Calendar curr = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        curr.set(Calendar.YEAR, curr.get(Calendar.YEAR) - 1);
        for (int i = 0; i < 12; i++) {
            countArray[i] = "0";
        }
        // Each pass steps d back one month and labels the month after it, so pass 0 labels the
        // current month and pass 11 the month eleven back. For example, with the current month
        // numbered 3, pass 0 moves d to index 1 and m is 3. When d lands in December, m is 13, and
        // the label becomes the next year with month 1.
        for (int i = 0; i < 12; i++) {
            d.setMonth(d.getMonth() - 1);
            int m = d.getMonth() + 2;
            if (m == 13) {
                dateArray[i] = d.getYear() + 1900 + 1 + "-1";
            } else {
                // 0 + m is integer addition, so labels stay unpadded and match the yyyy-M
                // formatter.
                m = m < 10 ? 0 + m : m;
                dateArray[i] = d.getYear() + 1900 + "-" + m;
            }
        }
        // The labels are reversed so the result runs oldest month first and ends with the current
        // one.
        for (int i = 0; i < 12; i++) {
            dateArray2[11 - i] = dateArray[i];
        }
        // The query window starts one year before now, covering the same span as the labels.
        List<Map<String, String>> details = commonHistoryByResourceId(resourceId, curr.getTime().getTime(), new Date().getTime(), "month");
        for (Map<String, String> detail : details) {
            long time = Long.valueOf(detail.get("timestap"));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M");
            String dateString = formatter.format(Long.valueOf(time));
            String count = detail.get("count");
            for (int i = 0; i < 12; i++) {
                if (dateArray2[i].equals(dateString)) {
                    countArray[i] = count;
                    break;
                }
            }
        }
        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(countArray));
        return arrayList;
    }

    @Override
    public long getResourceByResourceId(String resourceIds, long startTime, long endTime) {
        // Empty pieces from doubled or trailing commas are skipped, so input a,,b runs two
        // queries. Each query's first data entry supplies its value, and a null entry adds
        // nothing.
        String[] details = resourceIds.split(",");
        long count = 0;
        for (String key : details) {
            if (!key.equals("")) {
                String URL = "http:/resp/" + key + "*";
                ResponseMessage data = logClient.getAllResource(URL, startTime, endTime);
                Data detail = data.getDatas().get(0);
                if (null != detail) {
                    count += detail.getValue();
                }
            }
        }
        return count;
    }

    @Override
    public long commonHistoryNubmer(String resourceId, long startTime, long endTime, String interval) {
        String URL = "http:/resp/" + resourceId + "*";
        long count = 0;
        ResponseMessage responseMessage = logClient.getDaysInfoBySearchName(URL, startTime, endTime, interval);
        for (Data data : responseMessage.getDatas()) {
            // Long.valueOf throws NumberFormatException for a key that is not a whole number, and
            // an empty bucket list gives 0.
            count += Long.valueOf(data.getKey());
        }
        return count;
    }

    @Override
    public List<Map<String, String>> commonHistoryByResourceId(String resourceId, long startTime, long endTime, String interval) {
        List<Map<String, String>> history = new ArrayList<>();
        String URL = "http:/resp/" + resourceId + "*";
        ResponseMessage responseMessage = logClient.getDaysInfoBySearchName(URL, startTime, endTime, interval);
        for (Data data : responseMessage.getDatas()) {
            // The bucket key is stored as count and its value, as text, as timestap; the detail
            // methods read these two names back.
            Map<String, String> detail = new HashMap<>();
            detail.put("count", data.getKey());
            detail.put("timestap", data.getValue() + "");
            history.add(detail);
        }
        return history;
    }

    @Override
    public List<Map> getHotResource(long start, long end) {
        Map<String, Integer> map = new HashMap<>();
        String URL = "http:/resp/*";
        Object responseMessage = logClient.getHotResource(URL, start, end);
        ResponseMessage responseMessage1 = null;
        // Any other return type leaves responseMessage1 null.
        if (responseMessage instanceof ResponseMessage) {
            responseMessage1 = (ResponseMessage) responseMessage;
        }
        List<Data> dataList = responseMessage1.getDatas();
        StringBuffer strs = new StringBuffer();
        // Every key is joined with a trailing comma, for example a,b, so that names are fetched in
        // a single call.
        for (Data data : dataList) {
            String id = data.getKey();
            strs.append(id + ",");
        }
        Map<String, String> st = resourceGWClient.getNameByIds(strs.toString());
        int i = 0;
        // For each bucket, the first name entry whose id occurs anywhere in the bucket key
        // replaces it with a new Data holding that name and the original value. Buckets with no
        // match keep their raw key, and set swaps the element in place without changing the list's
        // size.
        for (Data detail : dataList) {
            for (Map.Entry<String, String> entry : st.entrySet()) {
                if (((String) detail.getKey()).contains((String) entry.getKey())) {
                    Data data = new Data();
                    data.setKey(entry.getValue());
                    data.setValue(detail.getValue());
                    dataList.set(dataList.indexOf(detail), data);
                    i++;
                    break;
                }
            }
        }
        List<Map> mapList = new ArrayList<>();
        // Each bucket becomes a map with value and key entries, in the order the log client
        // returned them.
        for (Data detail : dataList) {
            Map allValue2 = new HashMap();
            allValue2.put("value", detail.getValue());
            allValue2.put("key", detail.getKey());
            mapList.add(allValue2);
        }
        return mapList;
    }
}
