/*
 * Turns a JSON export request into a list of spreadsheet sheets, each with a name, column titles
 * and rows of string cells. getListExcelData parses the request, picks the sheets from its "type",
 * and hands each sheet's column config and data to one of two builders. Both builders derive
 * titles from the config, then call getExcelDataRows, which uses the same config entries to find
 * each cell's key in the data objects.
 */
package cn.syvatec.gtcc.gis.data.analysis.service.impl;

import cn.syvatec.gtcc.gis.data.analysis.service.ExportService;
import cn.syvatec.gtcc.gis.data.analysis.support.ExcelData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ExportServiceImpl implements ExportService {
    @Override
    public void createExcel(String data, String filePath) {

    }

    @Override
    public List<ExcelData> getListExcelData(String params) {
        //获取数据
        JSONObject jsonObject= JSON.parseObject(params);
        List<ExcelData> lstData=new ArrayList<>();
        // The "data" object holds one array of row objects per sheet, keyed by the same names
        // ("one", "two", ...) passed as cName below.
        JSONObject jData=jsonObject.getJSONObject("data");
        String tdlyxz="tdlyxz";
        //土地利用现状数据
        if(tdlyxz.equals(jsonObject.getString("type"))){
            // For this type "exportConfig" is an object with its own column array per sheet key;
            // cells are looked up by each column's "number" field, except the last sheet, which
            // uses "name".
            JSONObject jTempt=jsonObject.getJSONObject("exportConfig");
            lstData.add(getExcelData(jTempt,jData,"one","一级分类","number"));
            lstData.add(getExcelData(jTempt,jData,"two","二级分类","number"));
            lstData.add(getExcelData(jTempt,jData,"twoK","二级分类（可调整）","number"));
            lstData.add(getExcelData(jTempt,jData,"three","三大类","name"));
        }
        //国安数据
        if(jsonObject.getString("type").equals("tdlyxzGa")){
            // Here "exportConfig" is a single column array reused for every sheet, so all sheets
            // of this type share the same titles and look cells up by "name".
            JSONArray jTempt=jsonObject.getJSONArray("exportConfig");
            lstData.add(getGhExcelData(jTempt,jData,"one","一级分类","name"));
            lstData.add(getGhExcelData(jTempt,jData,"two","二级分类","name"));
            lstData.add(getGhExcelData(jTempt,jData,"three","三大类","name"));
        }

        //土地规划审查
        if(jsonObject.getString("type").equals("tdghsc")){
            JSONArray jTempt=jsonObject.getJSONArray("exportConfig");
            lstData.add(getGhExcelData(jTempt,jData,"one","建设用地管制区","name"));
            lstData.add(getGhExcelData(jTempt,jData,"two","土地用途区分区","name"));
            lstData.add(getGhExcelData(jTempt,jData,"three","规划基本农田调整","name"));
            lstData.add(getGhExcelData(jTempt,jData,"four","重点建设项目","name"));
        }

        //报批范围征询检查
        if(jsonObject.getString("type").equals("bpcd")){
            JSONArray jTempt=jsonObject.getJSONArray("exportConfig");
            lstData.add(getGhExcelData(jTempt,jData,"one","报批重叠检查结果","name"));
        }

        //永久基本农田检查
        if(jsonObject.getString("type").equals("yjjbnt")){
            JSONArray jTempt=jsonObject.getJSONArray("exportConfig");
            lstData.add(getGhExcelData(jTempt,jData,"one","永久基本农田检查结果","name"));
        }


        // A type matching none of the branches yields an empty list.
        return lstData;
    }

    private ExcelData getExcelData(JSONObject jTempt,JSONObject jData,String cName,String sheetName,String compareName){
        ExcelData data=new ExcelData();
        data.setName(sheetName);
        JSONArray oneArrTempt=jTempt.getJSONArray(cName);
        JSONArray oneArr=jData.getJSONArray(cName);
        //获取标题
        List<String> titles=new ArrayList<>();
        for(int i=0;i<oneArrTempt.size();i++){
            String title="";
            title=oneArrTempt.getJSONObject(i).getString("label");
            // Example: an entry with label "A" and number "0101" gives the title "A(0101)", while
            // number "locationUnit" or "toltal" leaves just "A".
            if(oneArrTempt.getJSONObject(i).containsKey("number")){
                String number=oneArrTempt.getJSONObject(i).getString("number");
              if(!number.equals("locationUnit")&&!number.equals("toltal")){
                title= title+"("+oneArrTempt.getJSONObject(i).getString("number")+")";
              }
            }
            titles.add(title);
        }
        data.setTitles(titles);

        //获取内容
        data.setRows(getExcelDataRows(compareName, titles, oneArrTempt, oneArr));
        return data;
    }
    private ExcelData getGhExcelData(JSONArray jTempt,JSONObject jData,String cName,String sheetName,String compareName){
        ExcelData data=new ExcelData();
        data.setName(sheetName);
        //获取标题
        List<String> titles=new ArrayList<>();
        // Titles are the plain labels, with no number suffix.
        for(int i=0;i<jTempt.size();i++){
            titles.add(jTempt.getJSONObject(i).getString("label"));
        }
        data.setTitles(titles);

        JSONArray oneArr=jData.getJSONArray(cName);
        //获取内容
        data.setRows(getExcelDataRows(compareName, titles, jTempt, oneArr));

        return data;
    }

    /**
     * Column j of every row reads config entry j, so titles and oneArrTempt must be index-aligned,
     * with titles no longer than the config; each data object yields one row, in input order.
     */
    private List<List<Object>> getExcelDataRows(String compareName, List<String> titles, JSONArray oneArrTempt, JSONArray oneArr) {
        List<List<Object>> rows=new ArrayList<>();
        for(int i=0;i<oneArr.size();i++){
            JSONObject oneObj=oneArr.getJSONObject(i);
            List<Object> row=new ArrayList<>();
            for(int j=0;j<titles.size();j++){
               // The config entry's compareName field names the key: with compareName "number" and
               // an entry whose number is "0101", the cell holds the data object's "0101" value as
               // a string, or null when that key is absent.
               row.add(oneObj.getString(oneArrTempt.getJSONObject(j).getString(compareName)));
            }
            rows.add(row);
        }
        return rows;
    }
}
