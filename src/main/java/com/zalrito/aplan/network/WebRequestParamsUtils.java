/*
 * Prunes and rebuilds request parameters and URL query strings. filterBaseParamsByFullArgs edits a
 * parameter map in place: when the map carries full_arg, it drops every common base key and puts
 * back only those named in that comma-separated value, with values from
 * ApiParamsUtils.getNeverCdnParams. The set helpers give duplicate-free intersections and
 * differences of string arrays. deWeightWebUrl splits a URL at its first '?', parses the query
 * through cutFieldToParamMap and reassembles it without blank values.
 */
package com.zalrito.aplan.network;

import android.text.TextUtils;
import android.util.Log;

import com.zalrito.aplan.util.ApiParamsUtils;
import com.zalrito.aplan.util.UrlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 网络请求参数的相关处理工具
 */
public class WebRequestParamsUtils {
    public static final String[] BASE_PARAM_KEYS = new String[]{"_uid", "_utoken", "_os_name", "_nudid", "_mac", "_os", "_mcode", "_bsize", "_udid", "_dev", "_version", "_v", "_appid", "_city", "_province"};
    private static final String FULL_ARGS_KEY = "full_arg";

    /**
     * Mutates and returns the caller's map, which must be modifiable. Example:
     * {full_arg:"_uid,_foo", _uid:"1", _os:"x", q:"a"} loses _uid, _os and full_arg, then only
     * _uid is re-added (_foo is not a base key), with its value from the fetched base map.
     */
    public static Map<String, String> filterBaseParamsByFullArgs(Map<String, String> wholeParams) {
        if (wholeParams.containsKey(FULL_ARGS_KEY)) {
            for (String noUseParams : BASE_PARAM_KEYS) {
                wholeParams.remove(noUseParams);
            }
            String fullArgStr = wholeParams.get(FULL_ARGS_KEY);
            // With an empty full_arg the base keys are already gone and full_arg itself stays in
            // the returned map.
            if (TextUtils.isEmpty(fullArgStr)) {
                Log.d("TAG", "filterBaseParamsByFullArgs fullArgStr isEmpty: " + wholeParams.toString());
                return wholeParams;
            }
            wholeParams.remove(FULL_ARGS_KEY);
            String[] fullArgs = fullArgStr.split(",");
            HashMap<String, String> allBaseParamsMap = ApiParamsUtils.getNeverCdnParams(UrlUtils.context, true);
            Set<String> necessaryArgSets = intersectionWithDeWeight(BASE_PARAM_KEYS, fullArgs);
            for (String necessaryArg : necessaryArgSets) {
                wholeParams.put(necessaryArg, allBaseParamsMap.get(necessaryArg));
            }
            Log.d("TAG", "filterBaseParamsByFullArgs: " + wholeParams.toString());
            return wholeParams;
        }
        return wholeParams;
    }

    /**
     * True only when every right element occurs in left, compared with TextUtils.equals; a null
     * array gives false and an empty right array gives true, e.g. left {a,b} with right {b} is
     * true.
     */
    public static boolean containsAll(String[] leftArrays, String[] rightArrays) {
        boolean allContains = false;
        if (leftArrays != null && rightArrays != null) {
            for (int ri = 0; ri < rightArrays.length; ++ri) {
                boolean exist = false;
                for (int li = 0; li < leftArrays.length; ++li) {
                    if (TextUtils.equals(leftArrays[li], rightArrays[ri])) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    return allContains;
                }
            }
            return true;
        } else {
            return allContains;
        }
    }


    /**
     * Returns null if either array is null, otherwise the distinct right values that also occur in
     * left, e.g. {a,b} and {b,b,c} give {b}.
     */
    public static Set<String> intersectionWithDeWeight(String[] leftArrays, String[] rightArrays) {
        Set<String> intersectionSets = null;
        if (leftArrays != null && rightArrays != null) {
            intersectionSets = new HashSet<String>();
            Set<String> leftSets = new HashSet<String>(Arrays.asList(leftArrays));
            Set<String> rightSets = new HashSet<String>(Arrays.asList(rightArrays));
            for (String rightKey : rightSets) {
                if (leftSets.contains(rightKey)) {
                    intersectionSets.add(rightKey);
                }
            }
        }
        return intersectionSets;
    }

    /**
     * A null left array gives null and a null right one gives left without duplicates; otherwise
     * left minus the intersection, e.g. {a,a,b} and {b} give {a}.
     */
    public static Set<String> complementWithDeWeight(String[] leftArrays, String[] rightArrays) {
        Set<String> complementSets = null;
        if (leftArrays == null) {

        } else if (rightArrays == null) {
            complementSets = new HashSet<String>(Arrays.asList(leftArrays));
        } else {
            complementSets = new HashSet<String>();
            Set<String> leftSets = new HashSet<String>(Arrays.asList(leftArrays));
            Set<String> intersectionSets = intersectionWithDeWeight(leftArrays, rightArrays);
            for (String leftKey : leftSets) {
                if (!intersectionSets.contains(leftKey)) {
                    complementSets.add(leftKey);
                }
            }
        }
        return complementSets;
    }


    // 将web 网址去重并且去掉基本的参数
    public static String deWeightWebUrlForUserSafe(String webUrl) {
        return deWeightWebUrl(webUrl, true);
    }

    // 将web 网址去重
    public static String deWeightWebUrl(String webUrl) {
        return deWeightWebUrl(webUrl, false);
    }

    public static String deWeightWebUrl(String webUrl, boolean isOnlyForUserLog) {
        StringBuilder url = new StringBuilder(webUrl);
        int index = url.indexOf("?");
        StringBuilder fieldUrl = null;
        if (index != -1) {
            //将字符串转成支持修改的StringBuilder
            fieldUrl = new StringBuilder(url.substring(0, index).trim());
        } else {
            fieldUrl = new StringBuilder(url.toString().trim());
        }
        HashMap<String, String> params = null;
        if (index != -1) {
            params = cutFieldToParamMap(index, url);
        }
        String newFiledUrl = fieldUrl.toString();

        if (params != null) {
            // 先去掉基本参数
            if (isOnlyForUserLog) {
                for (String noUseParams : BASE_PARAM_KEYS) {
                    params.remove(noUseParams);
                }
                params.remove("_webcode");
            }

            List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(params.entrySet());
            if (list != null && !list.isEmpty()) {
                fieldUrl.append("?");
                Iterator<Map.Entry<String, String>> e = list.iterator();
                Map.Entry<String, String> entry = null;
                while (e.hasNext()) {
                    entry = e.next();
                    if (entry.getValue() != null && !"".equals(entry.getValue().trim())) {
                        fieldUrl.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                    }
                }
                // Removes the trailing '&', or the '?' itself when every value was blank, so the
                // URL never ends in a separator.
                fieldUrl = fieldUrl.deleteCharAt(fieldUrl.length() - 1);
            }
            newFiledUrl = fieldUrl.toString();
        }
        return newFiledUrl;
    }


    /**
     * Returns null when the URL has no '?' and also when parsing throws, since the exception is
     * caught and only printed.
     */
    public static HashMap<String, String> cutFieldToParamMap(String url) {
        HashMap<String, String> params = null;
        try {
            //将字符串转成支持修改的StringBuilder
            StringBuilder sb = new StringBuilder(url);
            int index = sb.indexOf("?");
            // 不含有?号 返回null
            if (index != -1) {
                params = cutFieldToParamMap(index, sb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Splits on '&' and then '='. The final pair is handled after the loop because it has no
     * trailing '&'. A segment without '=' is skipped.
     */
    private static HashMap<String, String> cutFieldToParamMap(int index, StringBuilder sb) {
        HashMap<String, String> params = new HashMap<String, String>();
        String tempField = sb.toString().substring(index + 1);
        int last_key, last_value;
        while (true) {
            last_key = tempField.indexOf('=');
            last_value = tempField.indexOf('&');
            // Stops once no '&' remains or the rest is at most one character, leaving the last
            // segment to the code after the loop; e.g. "a=1&" leaves an empty tail that adds
            // nothing.
            if (last_value == -1 || tempField.trim().length() <= 1) {
                break;
            }
            // A '=' found only after the next '&' belongs to a later segment, so "x&a=1" skips "x"
            // here and reads a on the next pass.
            if (last_key != -1 && last_key < last_value) {
                String key = tempField.substring(0, last_key);
                String v = tempField.substring(last_key + 1, last_value);
                params.put(key, v);
            }
            tempField = tempField.substring(last_value + 1);
        }
        // last_key was taken from the remaining tail, so a tail "a=2" adds a with value "2"; keys
        // and values are stored exactly as written, without URL decoding.
        if (last_key != -1) {
            String key = tempField.substring(0, last_key);
            String v = tempField.substring(last_key + 1);
            params.put(key, v);
        }
        return params;
    }
}
