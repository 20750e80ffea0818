/*
 * Asks ECS for the price of a new instance described by a BuyPriceVo, always quoting
 * bandwidth-based internet charging. getPrice fills a DescribePrice request and folds the data
 * disks into at most three category slots through formatDataDiskInfo. It also converts periods of
 * twelve or more into whole years. The typed overload copies the returned PriceInfo into a
 * caller's class, and a null response yields null in both forms.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.DescribePriceRequest;
import com.aliyuncs.ecs.model.v20140526.DescribePriceResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.ecs.core.vo.BuyPriceVo;
import com.obrovex.cloudhost.aliyun.ecs.core.vo.DataDiskVo;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;
import com.obrovex.cloudhost.aliyun.utils.ClassUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建实例的询价接口
 */
public class PriceApi extends AliyunCoreBase{

    public PriceApi(AliyunConfigService aliyunConfigService) {
        super(aliyunConfigService);
    }

    private final String periodUnitYear = "Year";

    private final String internetChargeType = "PayByBandwidth";

    /**
     * 获取实例价格
     * @param buyPriceVo
     * @return
     */
    public DescribePriceResponse.PriceInfo getPrice(BuyPriceVo buyPriceVo){
        DescribePriceRequest describePriceRequest = new DescribePriceRequest();

        describePriceRequest.setSysRegionId(buyPriceVo.getRegionId());
        describePriceRequest.setInstanceType(buyPriceVo.getInstanceTypeId());
        describePriceRequest.setSystemDiskCategory(buyPriceVo.getSystemDiskCategory());
        describePriceRequest.setSystemDiskSize(buyPriceVo.getSystemDiskSize());
        // Any positive ioOptimized value maps to "optimized", and zero or a negative value maps to
        // "none".
        describePriceRequest.setIoOptimized(buyPriceVo.getIoOptimized() > 0 ? "optimized" : "none");
        describePriceRequest.setAmount(buyPriceVo.getAmount());
        describePriceRequest.setInternetChargeType(this.internetChargeType);
        describePriceRequest.setInternetMaxBandwidthOut(buyPriceVo.getInternetMaxBandwidthOut());

        if(null != buyPriceVo.getImageId()){
            describePriceRequest.setImageId(buyPriceVo.getImageId());
        }

        if(null != buyPriceVo.getDataDisk()){
            formatDataDiskInfo(describePriceRequest,buyPriceVo.getDataDisk());
        }

        // The unit from the VO is set first and is replaced by Year only when the period is twelve
        // or more.
        describePriceRequest.setPriceUnit(buyPriceVo.getPeriodUnit());

        // Periods of 12 and above are divided by 12 with integer division. For example, 24 becomes
        // 2 with unit Year, and 18 becomes 1 Year, leaving out the remaining six.
        if(buyPriceVo.getPeriod() < 12){
            describePriceRequest.setPeriod(buyPriceVo.getPeriod());
        }else{
            describePriceRequest.setPriceUnit(this.periodUnitYear);
            describePriceRequest.setPeriod(buyPriceVo.getPeriod() / 12);
        }

        DescribePriceResponse response = request(describePriceRequest);

        if(null == response){
            return null;
        }
        return response.getPriceInfo();
    }

    /**
     * 返回指定类型
     * @param buyPriceVo
     * @param tClass
     * @param <T>
     * @return
     */
    public <T> T getPrice(BuyPriceVo buyPriceVo,Class<T> tClass,Map<String,String> attributeMap){
        DescribePriceResponse.PriceInfo priceInfo = getPrice(buyPriceVo);
        if(null == priceInfo){
            return null;
        }
        // Without attributeMap, properties are copied with copyV2; with it, copyByMap uses the given
        // field mapping.
        return null == attributeMap ? ClassUtils.copyV2(priceInfo,tClass) : ClassUtils.copyByMap(priceInfo,tClass,attributeMap);
    }

    /**
     * 进行数据盘数据格式化,阿里只能单独设置每个磁盘信息
     * 但是对于同种类型的磁盘来说,可以灵活设置数量,在此进行转换方便使用
     * @param describePriceRequest
     * @param dataDiskList
     */
    private void formatDataDiskInfo(DescribePriceRequest describePriceRequest,List<DataDiskVo> dataDiskList){
        // Sums the sizes per category. For example, disks A 40, A 60 and B 100 become A 100 and B
        // 100, and each category is sent as one disk entry.
        Map<String,Integer> typeSize = new HashMap<String,Integer>();
        for (DataDiskVo dataDisk : dataDiskList) {
            Integer oldSize = 0;
            if(typeSize.containsKey(dataDisk.getDataDiskCategory())){
                oldSize = typeSize.get(dataDisk.getDataDiskCategory());
            }
            typeSize.put(dataDisk.getDataDiskCategory(),dataDisk.getDataDiskSize() + oldSize);
        }
        Integer index = 0;
        // HashMap iteration order decides which category lands in slot 1, 2 or 3, so the slot a
        // category gets is not fixed.
        for (String key : typeSize.keySet()) {
            if(0 == index){
                describePriceRequest.setDataDisk1Category(key);
                describePriceRequest.setDataDisk1Size(typeSize.get(key));
            }else if(1 == index){
                describePriceRequest.setDataDisk2Category(key);
                describePriceRequest.setDataDisk2Size(typeSize.get(key));
            }else if(2 == index){
                describePriceRequest.setDataDisk3Category(key);
                describePriceRequest.setDataDisk3Size(typeSize.get(key));
            }else{
                // A fourth category throws, but only after the first three slots have already been
                // written into the request.
                throw new RuntimeException("数据盘类型超出支持种类数.");
            }
            index = index + 1;
        }
    }
}
