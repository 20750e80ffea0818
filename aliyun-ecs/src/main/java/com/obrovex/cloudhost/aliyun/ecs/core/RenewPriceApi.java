/*
 * Fetches renewal prices from the ECS DescribeRenewalPrice API through the inherited request call.
 * getPrice builds and sends one request for a single resource. getAllPrice calls getPrice for the
 * instance named in a BuyPriceVo and repackages the original, discount and trade prices into a
 * fresh PriceInfo. A null from the API layer travels up as null through both methods.
 */
package com.obrovex.cloudhost.aliyun.ecs.core;

import com.aliyuncs.ecs.model.v20140526.DescribeRenewalPriceRequest;
import com.aliyuncs.ecs.model.v20140526.DescribeRenewalPriceResponse;
import com.obrovex.cloudhost.aliyun.core.AliyunCoreBase;
import com.obrovex.cloudhost.aliyun.ecs.core.vo.BuyPriceVo;
import com.obrovex.cloudhost.aliyun.ecs.enums.ResourceTypeEnum;
import com.obrovex.cloudhost.aliyun.ecs.utils.DoubleUtil;
import com.obrovex.cloudhost.aliyun.service.AliyunConfigService;

public class RenewPriceApi extends AliyunCoreBase {

    public RenewPriceApi(AliyunConfigService aliyunConfigService) {
        super(aliyunConfigService);
    }

    /**
     * 获取续约资源的价格。
     */
    public DescribeRenewalPriceResponse.PriceInfo getAllPrice(BuyPriceVo buyPriceVo){

        // The totals start at 0.0 and the queried resource's prices are added to them; only the
        // instance is queried, so the totals equal its prices, e.g. 0.0 + 120.5 gives 120.5.
        Double originalPrice = 0.0;
        Double discountPrice = 0.0;
        Double tradePrice = 0.0;

        DescribeRenewalPriceResponse.PriceInfo instancePrice = getPrice(buyPriceVo.getPeriod(),buyPriceVo.getPeriodUnit(), ResourceTypeEnum.INSTANCE,buyPriceVo.getInstanceId());
        // A null here means the single-resource lookup got no response, so there is no total to
        // report.
        if(null == instancePrice){
            return null;
        }
        originalPrice = DoubleUtil.add(originalPrice,instancePrice.getPrice().getOriginalPrice().doubleValue());
        discountPrice = DoubleUtil.add(discountPrice,instancePrice.getPrice().getDiscountPrice().doubleValue());
        tradePrice =  DoubleUtil.add(tradePrice,instancePrice.getPrice().getTradePrice().doubleValue());

        // Only the Price part is set on the returned object; nothing else from the queried
        // PriceInfo is carried over, and each total is narrowed from double to float.
        DescribeRenewalPriceResponse.PriceInfo allPrice = new DescribeRenewalPriceResponse.PriceInfo();
        DescribeRenewalPriceResponse.PriceInfo.Price  price = new DescribeRenewalPriceResponse.PriceInfo.Price();
        price.setOriginalPrice(originalPrice.floatValue());
        price.setDiscountPrice(discountPrice.floatValue());
        price.setTradePrice(tradePrice.floatValue());
        allPrice.setPrice(price);

        return allPrice;
    }

    /**
     * 获取续约资源的价格（单条）。
     *
     * @param period 时长
     * @param periodUnit 时长单位
     * @param resourceType 资源类型
     * @param resourceId 资源 ID
     */
    public DescribeRenewalPriceResponse.PriceInfo getPrice(Integer period, String periodUnit, ResourceTypeEnum resourceType,String resourceId){
        DescribeRenewalPriceRequest request = new DescribeRenewalPriceRequest();
        request.setPeriod(period);
        request.setPriceUnit(periodUnit);
        request.setResourceType(resourceType.getType());
        request.setResourceId(resourceId);

        DescribeRenewalPriceResponse response = request(request);
        if (null == response){
            return null;
        }
        return response.getPriceInfo();
    }
}
