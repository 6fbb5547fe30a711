/*
 * Models one order as a mutable bean: descriptive text fields, numeric status, count and money
 * fields, and one field holding another QoOrder. There is no logic beyond getters and setters and
 * no declared constructor, so ints start at 0, the double at 0.0 and references at null until set.
 * The price spans two types, supplyPrice a double and orderCharge an int, and nothing here links
 * one to the other.
 */
package com.obravan.shenhangengineer.javabeen;

public class QoOrder {
	   /**
	    * Person count kept as text, unlike numOfPerson, which is an int.
	    */
	   private String presonNum;
	   /**
	    * An unset id reads 0, which cannot be told apart from an id that really is 0.
	    */
	   private  int id ;                     // Id
	   private String createTime;            // Create Time
	   private String orderType;
	   private String orderTitle;
	   /**
	    * Lets one order hold another of the same type; setting it to the order itself makes a
	    * cycle, so code that follows getQoOrder() chains must stop at null and guard against
	    * revisiting.
	    */
	   private QoOrder qoOrder;
	   private String updateTime;            // Update Time
	   private String skillRequired;
	   /**
	    * Primitive, so an unset status reads 0.
	    */
	   private int enrollmentStatus;         // 服务状态
	   private String serviceContent;
	   private String payStandard;
	   /**
	    * Binary floating point, so sums drift, for example 0.1 + 0.2 gives 0.30000000000000004;
	    * round before display or equality checks.
	    */
	   private double supplyPrice;
	   private String orderStatus;
	   private String serviceProduct;
	   private String orderDomain;
	   private String orderSpecial;
	   private int orderIdentify;
	   private String orderAddress;
	   /**
	    * Whole units only; a value such as 99.5 must be rounded by the caller, since a cast (int)
	    * 99.5 gives 99.
	    */
	   private int orderCharge;              // 酬劳
	   private int numOfPerson;
	   private String personalRequirement;
	   private String submitRequirement;
	   private int executorType;
	   private int executorId;
	   /**
	    * Held as a String, so states are compared with equals rather than ==.
	    */
	   private String technicalId;         // 抢单状态
	   
	   public void setId(int id){
		     this.id = id;
		}
    
	  public int getId() {
		     return this.id;
	  }
	  
	  /**
	   * Declared among the methods, but field position has no effect; it starts null like the
	   * other references.
	   */
	  private String productType;
	  public void setProductType(String productType){
		     this.productType = productType;
		}
		
	  public String getProductType() {
		     return this.productType;
	  }
			
	  public void setCreateTime(String createTime){
		     this.createTime = createTime;
		}
		
	  public String getCreateTime() {
		     return this.createTime;
	  }
		
	  public void setOrderType(String orderType){
		     this.orderType = orderType;
		}
		
	  public String getOrderType() {
		     return this.orderType;
	  }
		
	  public void setOrderTitle(String orderTitle){
		     this.orderTitle = orderTitle;
		}
		
	  public String getOrderTitle() {
		     return this.orderTitle;
	  }
		
	  public void setPresonNum(String presonNum){
		     this.presonNum = presonNum;
		}
		
	  public String getPresonNum() {
		     return this.presonNum;
	  }
		
	  /**
	   * Stores the given reference as is, with no copy and no check against this instance.
	   */
	  public void setQoOrder(QoOrder qoOrder){
		     this.qoOrder = qoOrder;
		}
		
	  public QoOrder getQoOrder() {
		     return this.qoOrder;
	  }
		
	  public void setUpdateTime(String updateTime){
		     this.updateTime = updateTime;
		}
		
	  public String getUpdateTime() {
		     return this.updateTime;
	  }
		
	  public void setSkillRequired(String skillRequired){
		     this.skillRequired = skillRequired;
		}
		
	  public String getSkillRequired() {
		     return this.skillRequired;
	  }
		
	  public void setEnrollmentStatus(int enrollmentStatus){
		     this.enrollmentStatus = enrollmentStatus;
		}
		
	  public int getEnrollmentStatus() {
		     return this.enrollmentStatus;
	  }
		
	  public void setServiceContent(String serviceContent){
		     this.serviceContent = serviceContent;
		}
		
	  public String getServiceContent() {
		     return this.serviceContent;
	  }
		
	  public void setPayStandard(String payStandard){
		     this.payStandard = payStandard;
		}
		
	  public String getPayStandard() {
		     return this.payStandard;
	  }
		
	  /**
	   * Accepts any double, including negatives and NaN.
	   */
	  public void setSupplyPrice(double supplyPrice){
		     this.supplyPrice = supplyPrice;
		}
		
	  public double getSupplyPrice() {
		     return this.supplyPrice;
	  }
		
	  public void setOrderStatus(String orderStatus){
		     this.orderStatus = orderStatus;
		}
		
	  public String getOrderStatus() {
		     return this.orderStatus;
	  }
		
	  public void setServiceProduct(String serviceProduct){
		     this.serviceProduct = serviceProduct;
		}
		
	  public String getServiceProduct() {
		     return this.serviceProduct;
	  }
		
	  public void setOrderAddress(String orderAddress){
		     this.orderAddress = orderAddress;
		}
		
	  public String getOrderAddress() {
		     return this.orderAddress;
	  }
		
	  /**
	   * No range check; any int, negative included, is stored.
	   */
	  public void setOrderCharge(int orderCharge){
		     this.orderCharge = orderCharge;
		}
		
	  public int getOrderCharge() {
		     return this.orderCharge;
	  }
	  
	  public void setNumOfPerson(int numOfPerson){
		     this.numOfPerson = numOfPerson;
		}
		
	  public int getNumOfPerson() {
		     return this.numOfPerson;
	  }
		
	  public void setPersonalRequirement(String personalRequirement){
		     this.personalRequirement = personalRequirement;
		}
		
	  public String getPersonalRequirement() {
		     return this.personalRequirement;
	  }
		
	  public void setSubmitRequirement(String submitRequirement){
		     this.submitRequirement = submitRequirement;
		}
		
	  public String getSubmitRequirement() {
		     return this.submitRequirement;
	  }
		
	  public void setExecutorType(int executorType){
		     this.executorType = executorType;
		}
		
	  public int getExecutorType() {
		     return this.executorType;
	  }
		
	  public void setTechnicalId(String technicalId){
		     this.technicalId = technicalId;
		}
		
	  public String getTechnicalId() {
		     return this.technicalId;
	  }
	
	  public void setOrderDomain(String orderDomain){
		     this.orderDomain = orderDomain;
		}
		
	  public String getOrderDomain() {
		     return this.orderDomain;
	  }
	  
	  public void setOrderSpecial(String orderSpecial){
		     this.orderSpecial = orderSpecial;
		}
		
	  public String getOrderSpecial() {
		     return this.orderSpecial;
	  }
	  
	  /**
	   * Primitive, so an unset value reads 0.
	   */
	  public void setOrderIdentify(int orderIdentify){
		     this.orderIdentify = orderIdentify;
		}
		
	  public int getOrderIdentify() {
		     return this.orderIdentify;
	  }
	  
	  /**
	   * Stored independently of executorType; nothing here checks that the two match.
	   */
	  public void setExecutorId(int executorId){
		     this.executorId = executorId;
		}
		
	  public int getExecutorId() {
		     return this.executorId;
	  }
	   
}
