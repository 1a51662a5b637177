/*
 * Streams a JSON array of category objects into greenDAO tables, then recomputes each stored
 * category's depth and child count. The final inser method reads the stream token by token,
 * building one CateInfo per object plus child rows for parameters, their values, services,
 * property groups and brands; unrecognised keys become CateExt key/value rows. Child rows collect
 * in per-table lists that the private insertOrReplace helper writes in batches. During incremental
 * runs, safeDeleteByCateId clears one category's rows across all eight tables. Every DAO comes
 * from the shared daoSession, and subclasses supply insert and query.
 */
package app.cate.importer;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.dortefen.ralsavex.dao.BrandInfo;
import com.dortefen.ralsavex.dao.CateBrand;
import com.dortefen.ralsavex.dao.CateExt;
import com.dortefen.ralsavex.dao.CateInfo;
import com.dortefen.ralsavex.dao.CateProperty;
import com.dortefen.ralsavex.dao.CateService;
import com.dortefen.ralsavex.dao.ParamsInfo;
import com.dortefen.ralsavex.dao.ValuesInfo;
import com.dortefen.ralsavex.greendao.BrandInfoDao;
import com.dortefen.ralsavex.greendao.CateBrandDao;
import com.dortefen.ralsavex.greendao.CateExtDao;
import com.dortefen.ralsavex.greendao.CateInfoDao;
import com.dortefen.ralsavex.greendao.CatePropertyDao;
import com.dortefen.ralsavex.greendao.CateServiceDao;
import com.dortefen.ralsavex.greendao.ParamsInfoDao;
import com.dortefen.ralsavex.greendao.ValuesInfoDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public abstract class CateImporter<T> {
	/**
	 * Source of every DAO that inser reads from and writes to; it is taken at construction and not
	 * replaced by this class.
	 */
	public DaoSession daoSession;

	public CateImporter(DaoSession daoSession) {
		this.daoSession = daoSession;
	}

	public abstract void insert(List<T> inserList);

	/**
	 * Annotated nullable, so callers must handle a null list as well as an empty one.
	 */
	@Nullable
	public abstract List<T> query(String belongCityName);

	/**
	 * Writes the pending batch only when it holds more than minSize rows, then clears the list so
	 * the caller keeps reusing it. With minSize 400, a list of 401 rows is written and 400 rows
	 * wait; with minSize 0, any non-empty list is written.
	 */
	private <M, K> void insertOrReplace(@NonNull AbstractDao<M, K> dao, @NonNull List<M> list, int minSize) {
		if (list.size() > minSize) {
			dao.insertOrReplaceInTx(list);
			list.clear();
		}
	}

	/**
	 * Removes every row tied to one category id from all eight tables. An empty or null id returns
	 * at once, so nothing is deleted for a category whose id has not been read yet.
	 */
	private void safeDeleteByCateId(String cateId,
									CateInfoDao cateInfoDao,
									ParamsInfoDao paramsInfoDao,
									ValuesInfoDao valuesInfoDao,
									CateServiceDao cateServiceDao,
									CatePropertyDao catePropertyDao,
									CateBrandDao cateBrandDao,
									BrandInfoDao brandInfoDao,
									CateExtDao cateExtDao) {
		if (TextUtils.isEmpty(cateId)) {
			return;
		}

		// The deletes run straight against the database without detaching entities that greenDAO
		// may already hold in memory.
		cateInfoDao.queryBuilder().where(CateInfoDao.Properties.CateId.eq(cateId)).buildDelete()
						.executeDeleteWithoutDetachingEntities();
		paramsInfoDao.queryBuilder().where(ParamsInfoDao.Properties.CateId.eq(cateId)).buildDelete()
						.executeDeleteWithoutDetachingEntities();
		valuesInfoDao.queryBuilder().where(ValuesInfoDao.Properties.CateId.eq(cateId)).buildDelete()
						.executeDeleteWithoutDetachingEntities();
		cateServiceDao.queryBuilder().where(CateServiceDao.Properties.CateId.eq(cateId)).buildDelete()
						.executeDeleteWithoutDetachingEntities();
		catePropertyDao.queryBuilder().where(CatePropertyDao.Properties.CateId.eq(cateId)).buildDelete()
						.executeDeleteWithoutDetachingEntities();
		cateBrandDao.queryBuilder().where(CateBrandDao.Properties.CateId.eq(cateId)).buildDelete()
						.executeDeleteWithoutDetachingEntities();
		brandInfoDao.queryBuilder().where(BrandInfoDao.Properties.CateId.eq(cateId)).buildDelete()
						.executeDeleteWithoutDetachingEntities();
		// Parameter-level extension rows store the composite parameter id "cateId|paramCode" as
		// their cateId, so the LIKE on cateId + "|%" is what removes them along with the
		// category's own extension rows.
		cateExtDao.queryBuilder().whereOr(CateExtDao.Properties.CateId.eq(cateId),
						CateExtDao.Properties.CateId.like(cateId + "|%")).buildDelete()
						.executeDeleteWithoutDetachingEntities();
	}

	/**
	 * 分类扩展参数
	 * 品牌信息
	 * 服务信息
	 * 类别属性信息
	 *
	 * @param srcJson  品类数组的JSON读取器
	 * @param increase 是否为增量更新
	 */
	public final void inser(@NonNull JsonReader srcJson, boolean increase) throws IOException {
		//数据库IO操作
		final CateInfoDao cateInfoDao = daoSession.cateInfoDao;
		// Local copies of the session DAOs; they are shared by the wipe, the per-category deletes
		// and the batch writes below.
		final ParamsInfoDao paramsInfoDao = daoSession.paramsInfoDao;
		final ValuesInfoDao valuesInfoDao = daoSession.valuesInfoDao;
		final CateServiceDao cateServiceDao = daoSession.cateServiceDao;
		final CatePropertyDao catePropertyDao = daoSession.catePropertyDao;
		final CateBrandDao cateBrandDao = daoSession.cateBrandDao;
		final BrandInfoDao brandInfoDao = daoSession.brandInfoDao;
		final CateExtDao cateExtDao = daoSession.cateExtDao;

		// A full (non-incremental) import empties all eight tables first, so the stream becomes
		// the complete data set; an incremental import instead deletes per category as each one is
		// read.
		if (!increase) {
			//非增量更新，清除所有数据
			cateInfoDao.deleteAll();
			paramsInfoDao.deleteAll();
			valuesInfoDao.deleteAll();
			cateServiceDao.deleteAll();
			catePropertyDao.deleteAll();
			cateBrandDao.deleteAll();
			brandInfoDao.deleteAll();
			cateExtDao.deleteAll();
		}


		// The reader is consumed in place; it must be positioned just before the top-level array,
		// and it is left just after that array closes.
		JsonReader jsonReader = srcJson;
		// Created lazily and reused; it is only needed to capture mutexItems and unknown keys as
		// raw JSON text.
		JsonParser jsonParser = null;
		JsonElement jsonElement;

		// Batch threshold for insertOrReplace; lists are checked only once per category, so a
		// single large category can push a list well past 400 before it is written.
		final int inserMinSize = 400;
		boolean isFilter;
		String strValue;
		String extValue;
		CateInfo cateInfo;
		ParamsInfo paramsInfo;
		ValuesInfo valuesInfo;
		CateService cateService;
		CateProperty cateProperty;
		BrandInfo brandInfo;
		CateBrand cateBrand;
		CateExt cateExt;

		List<ValuesInfo> valuesInfoList = new ArrayList<>();
		List<ParamsInfo > paramsInfoList = new ArrayList<>();
		List<CateExt> cateExtList = new ArrayList<>();
		List<CateService> cateServiceList = new ArrayList<>();
		List<CateProperty> catePropertyList = new ArrayList<>();
		List<BrandInfo> brandInfoList = new ArrayList<>();
		List<CateBrand> cateBrandList = new ArrayList<>();
		// Shared across all categories in one call and never reset, so brand sortOrder records the
		// global order of kept brands in the stream.
		int brandRank = 0;
		// The input must be a JSON array whose elements are category objects.
		jsonReader.beginArray();
		while (jsonReader.hasNext()) {
			cateInfo = new CateInfo();
			//一个品类的JSON对象
			jsonReader.beginObject();
			// Reset for every category; it stays false unless an isUse of 1 is read, and every
			// child list checks it when a child object closes.
			isFilter = false;
			while (jsonReader.hasNext()) {
				//一个品类对象的字段
				strValue = jsonReader.nextName();
				if ("cateId".equals(strValue)) {
					cateInfo.cateId = jsonReader.nextString();
				}
				else if ("isUse".equals(strValue)) {
					// An isUse of 1 marks the category as filtered: neither it nor any child read
					// after this point is kept. Children that appear earlier in the object were
					// checked while the flag was still false.
					int currentInt = jsonReader.nextInt();
					isFilter = currentInt == 1;
					cateInfo.isUse = currentInt;
					// The delete uses whatever cateId has been read so far, so it only takes
					// effect when cateId comes before isUse in the object.
					if (increase) {
						//增量更新情况下，需要删除该品类下的所有数据
						safeDeleteByCateId(cateInfo.cateId, cateInfoDao, paramsInfoDao, valuesInfoDao, cateServiceDao, catePropertyDao, cateBrandDao, brandInfoDao, cateExtDao);
					}
				}
				else if ("cateName".equals(strValue)) {
					cateInfo.cateName = jsonReader.nextString();
				}
				else if ("cateUrl".equals(strValue)) {
					cateInfo.cateUrl = jsonReader.nextString();
				}
				else if ("cateParentId".equals(strValue)) {
					cateInfo.cateParentId = jsonReader.nextString();
				}
				else if ("cateGrandId".equals(strValue)) {
					cateInfo.cateGrandId = jsonReader.nextString();
				}
				else if ("label".equals(strValue)) {
					cateInfo.label = jsonReader.nextString();
				}
				else if ("cateLogo".equals(strValue)) {
					cateInfo.cateLogo = jsonReader.nextString();
				}
				else if ("cateDesc".equals(strValue)) {
					cateInfo.cateDesc = jsonReader.nextString();
				}
				else if ("defOrder".equals(strValue)) {
					cateInfo.cateOrder = jsonReader.nextInt();
				}
				else if ("params".equals(strValue)) {
					jsonReader.beginArray();
					//处理属性/参数
					while (jsonReader.hasNext()) {
						paramsInfo = new ParamsInfo();
						// Children copy the category id when they are created, which relies on
						// cateId preceding params in the object.
						paramsInfo.cateId = cateInfo.cateId;
						jsonReader.beginObject();
						while (jsonReader.hasNext()) {
							strValue = jsonReader.nextName();
							if ("paramId".equals(strValue)) {
								strValue = jsonReader.nextString();
								paramsInfo.paramCode = strValue;
								// Parameter ids are scoped by category, e.g. cateId "12" and
								// paramId "3" give paramId "12|3" while paramCode keeps "3".
								paramsInfo.paramId = new StringBuilder().append(cateInfo.cateId).append("|").append(strValue).toString();
							}
							else if ("paramName".equals(strValue)) {
								paramsInfo.paramName = jsonReader.nextString();
							}
							else if ("necessary".equals(strValue)) {
								paramsInfo.isRequired = jsonReader.nextBoolean();
							}
							else if ("paramParentId".equals(strValue)) {
								paramsInfo.paramHint = jsonReader.nextString();
							}
							else if ("values".equals(strValue)) {
								jsonReader.beginArray();
								//处理属性对应的值
								while (jsonReader.hasNext()) {
									valuesInfo = new ValuesInfo();
									// Values inherit the composite parameter id at creation, so
									// paramId must come before values within the parameter object.
									valuesInfo.paramId = paramsInfo.paramId;
									valuesInfo.cateId = paramsInfo.cateId;
									jsonReader.beginObject();
									while (jsonReader.hasNext()) {
										strValue = jsonReader.nextName();
										if ("vId".equals(strValue)) {
											valuesInfo.valueId = jsonReader.nextString();
										}
										else if ("vName".equals(strValue)) {
											valuesInfo.valueName = jsonReader.nextString();
										}
										else if ("vEnName".equals(strValue)) {
											valuesInfo.valueEnName = jsonReader.nextString();
										}
										else if ("mutexItems".equals(strValue)) {
											if (jsonParser == null) {
												jsonParser = new JsonParser();
											}
											// Consumes the whole mutexItems value, whatever its
											// JSON type, and stores it as compact JSON text.
											jsonElement = jsonParser.parse(jsonReader);
											if (jsonElement != null) {
												strValue = jsonElement.toString();
												valuesInfo.mutexItems = strValue;
											}
										}
										else {
											jsonReader.skipValue();
										}
									}
									jsonReader.endObject();

									// A value is kept only for an unfiltered category and only if
									// it carries a vId.
									if (!isFilter) {
										//符合要求
										if (!TextUtils.isEmpty(valuesInfo.valueId)) {
											//完整的属性值
											valuesInfoList.add(valuesInfo);
										}
									}
								}
								jsonReader.endArray();
							}
							else if ("groupId".equals(strValue)) {
								paramsInfo.paramRemark = jsonReader.nextString();
							}
							else if ("multiSelect".equals(strValue)) {
								paramsInfo.sortOrder = jsonReader.nextInt();
							}
							else if ("isSearchable".equals(strValue)) {
								paramsInfo.paramStatus = jsonReader.nextInt();
							}
							else if ("maxSelectNum".equals(strValue)) {
								paramsInfo.maxLength = jsonReader.nextInt();
							}
							else if ("paramProperty".equals(strValue)) {
								paramsInfo.minLength = jsonReader.nextInt();
							}
							else {
								// An empty key has nothing to store under, so its value is skipped
								// rather than turned into an extension row.
								if (!TextUtils.isEmpty(strValue)) {
									//未知参数作为扩展属性存储
									if (jsonParser == null) {
										jsonParser = new JsonParser();
									}
									//未知参数的值也可能为空，需要有效性判断
									extValue = jsonParser.parse(jsonReader).toString();
									if (!isFilter && !TextUtils.isEmpty(extValue)) {
										//只有符合条件的才存储
										cateExt = new CateExt();
										// Extension keys on a parameter are scoped by the
										// composite parameter id, e.g. "12|3|colour", and cateId
										// holds "12|3", which matches the LIKE pattern in
										// safeDeleteByCateId.
										cateExt.cateExtId = new StringBuilder().append(paramsInfo.paramId).append("|").append(strValue).toString();
										cateExt.cateId = paramsInfo.paramId;
										cateExt.extKey = strValue;
										cateExt.extValue = extValue;
										cateExtList.add(cateExt);
									}
								}
								else {
									jsonReader.skipValue();
								}
							}
						}
						jsonReader.endObject();

						// A parameter without a paramId has an empty paramCode and is dropped, but
						// values already collected under it are still kept.
						if (!isFilter && !TextUtils.isEmpty(paramsInfo.paramCode)) {
							//符合要求
							paramsInfoList.add(paramsInfo);
						}
					}
					jsonReader.endArray();
				}
				else if ("services".equals(strValue)) {
					jsonReader.beginArray();
					while (jsonReader.hasNext()) {
						jsonReader.beginObject();
						cateService = new CateService();
						cateService.cateId = cateInfo.cateId;
						while (jsonReader.hasNext()) {
							strValue = jsonReader.nextName();
							if ("serviceId".equals(strValue)) {
								cateService.serviceId = jsonReader.nextString();
							}
							else if ("serviceName".equals(strValue)) {
								cateService.serviceName = jsonReader.nextString();
							}
							else {
								jsonReader.skipValue();
							}
						}
						jsonReader.endObject();

						// Services without a serviceId are dropped.
						if (!isFilter && !TextUtils.isEmpty(cateService.serviceId)) {
							//保留品类下的服务
							cateServiceList.add(cateService);
						}
					}
					jsonReader.endArray();
				}
				else if ("propertyGroup".equals(strValue)) {
					jsonReader.beginArray();
					while (jsonReader.hasNext()) {
						jsonReader.beginObject();
						cateProperty = new CateProperty();
						cateProperty.cateId = cateInfo.cateId;
						while (jsonReader.hasNext()) {
							strValue = jsonReader.nextName();
							if ("paramGroupId".equals(strValue)) {
								cateProperty.paramGroupId = jsonReader.nextString();
							}
							else if ("paramGroupName".equals(strValue)) {
								cateProperty.paramGroupName = jsonReader.nextString();
							}
							else if ("paramGroupHint".equals(strValue)) {
								cateProperty.paramGroupHint = jsonReader.nextString();
							}
							else if ("paramGroupIcon".equals(strValue)) {
								cateProperty.paramGroupIcon = jsonReader.nextString();
							}
							else {
								jsonReader.skipValue();
							}
						}
						jsonReader.endObject();

						// Property groups without a paramGroupId are dropped.
						if (!isFilter && !TextUtils.isEmpty(cateProperty.paramGroupId)) {
							//保留品类下的属性分组
							catePropertyList.add(cateProperty);
						}
					}
					jsonReader.endArray();
				}
				else if ("brand".equals(strValue)) {
					cateBrand = new CateBrand();
					jsonReader.beginObject();
					while (jsonReader.hasNext()) {
						strValue = jsonReader.nextName();
						if ("brandTitle".equals(strValue)) {
							cateBrand.brandTitle = jsonReader.nextString();
						}
						else if ("isSearchable".equals(strValue)) {
							cateBrand.brandStatus = jsonReader.nextInt();
						}
						else if ("brandList".equals(strValue)) {
							jsonReader.beginArray();
							while (jsonReader.hasNext()) {
								jsonReader.beginObject();
								brandInfo = new BrandInfo();
								brandInfo.cateId = cateInfo.cateId;
								while (jsonReader.hasNext()) {
									strValue = jsonReader.nextName();
									if ("brandId".equals(strValue)) {
										brandInfo.brandId = jsonReader.nextString();
									}
									else if ("brandName".equals(strValue)) {
										brandInfo.brandName = jsonReader.nextString();
									}
									else if ("brandEnName".equals(strValue)) {
										brandInfo.brandEnName = jsonReader.nextString();
									}
									else if ("brandPic".equals(strValue)) {
										brandInfo.brandPic = jsonReader.nextString();
									}
									else {
										jsonReader.skipValue();
									}
								}
								jsonReader.endObject();

								// The rank advances only for kept brands, so sortOrder has no gaps
								// among stored rows.
								if (!isFilter && !TextUtils.isEmpty(brandInfo.brandId)) {
									//保留品类下的品牌信息
									brandInfo.sortOrder = brandRank;
									brandInfoList.add(brandInfo);
									++brandRank;
								}
							}
							jsonReader.endArray();
						}
						else {
							jsonReader.skipValue();
						}
					}
					jsonReader.endObject();

					// The brand header's category id is set after its object closes, so it is
					// filled even though it is not read from the brand object.
					cateBrand.cateId = cateInfo.cateId;
					// At most one brand header row is produced per brand object, and only when the
					// category has an id.
					if (!isFilter && !TextUtils.isEmpty(cateBrand.cateId)) {
						//保留品类下的品牌标题
						cateBrandList.add(cateBrand);
					}
				}
				else {
					if (!TextUtils.isEmpty(strValue)) {
						//未知参数作为扩展属性存储
						if (jsonParser == null) {
							jsonParser = new JsonParser();
						}
						//未知参数的值也可能为空，需要有效性判断
						extValue = jsonParser.parse(jsonReader).toString();
						// Category-level extension rows are keyed "cateId|key", so a repeated key
						// within a category replaces the earlier row on insertOrReplace.
						if (!isFilter && !TextUtils.isEmpty(extValue)) {
							//只有符合条件的才存储
							cateExt = new CateExt();
							cateExt.cateExtId = new StringBuilder().append(cateInfo.cateId).append("|").append(strValue).toString();
							cateExt.cateId = cateInfo.cateId;
							cateExt.extKey = strValue;
							cateExt.extValue = extValue;
							cateExtList.add(cateExt);
						}
					}
					else {
						jsonReader.skipValue();
					}
				}
			}
			jsonReader.endObject();

			if (!isFilter) {
				//保存品类信息
				cateInfo.hierarchy = 1;
				// Categories are written one at a time as soon as their object closes, unlike
				// child rows, which wait in the batch lists.
				cateInfoDao.insertOrReplace(cateInfo);
			}

			//批量插入
			insertOrReplace(valuesInfoDao, valuesInfoList, inserMinSize);
			insertOrReplace(paramsInfoDao, paramsInfoList, inserMinSize);
			insertOrReplace(cateExtDao, cateExtList, inserMinSize);
			insertOrReplace(cateServiceDao, cateServiceList, inserMinSize);
			insertOrReplace(catePropertyDao, catePropertyList, inserMinSize);
			insertOrReplace(brandInfoDao, brandInfoList, inserMinSize);
			insertOrReplace(cateBrandDao, cateBrandList, inserMinSize);
		}
		jsonReader.endArray();

		//插入最后一部分的内容
		insertOrReplace(valuesInfoDao, valuesInfoList, 0);
		insertOrReplace(paramsInfoDao, paramsInfoList, 0);
		insertOrReplace(cateExtDao, cateExtList, 0);
		insertOrReplace(cateServiceDao, cateServiceList, 0);
		insertOrReplace(catePropertyDao, catePropertyList, 0);
		insertOrReplace(brandInfoDao, brandInfoList, 0);
		insertOrReplace(cateBrandDao, cateBrandList, 0);

		//查询所有品类
		List<CateInfo> cateInfoList = cateInfoDao.queryBuilder().list();
		int dataSize = (cateInfoList == null) ? 0 : cateInfoList.size();
		if (dataSize < 1) {
			//不存在数据
			return;
		}

		String parentId;
		String grandId;
		//同一父品类下的兄弟品类的数量
		HashMap<String, Integer> cateSlibingCountMap = new HashMap<>();
		//品类唯一ID和品类对应关系
		HashMap<String, CateInfo> cateInfoMap = new HashMap<>();
		ArrayList<CateInfo> updateCateInfoList = new ArrayList<>();
		int slibingCount;
		int newCateLevel;
		int currentCateLevel;
		int currentCateCount;
		Integer slibingCountObj;
		CateInfo tmpCateInfo;

		//统计每个父品类下的子品类数目
		for (Iterator<CateInfo> cateIterator = cateInfoList.listIterator(); cateIterator.hasNext(); ) {
			cateInfo = cateIterator.next();
			if (cateInfo == null || TextUtils.isEmpty(cateInfo.cateId)) {
				continue;
			}

			//品类唯一ID和品类信息
			cateInfoMap.put(cateInfo.cateId, cateInfo);

			//计算相同父亲的个数
			strValue = cateInfo.cateParentId;
			// A parent id of "0" or empty means top level, so it is not counted as a parent.
			if (!TextUtils.isEmpty(strValue) && !"0".equals(strValue)) {
				if ((slibingCountObj = cateSlibingCountMap.get(strValue)) == null) {
					cateSlibingCountMap.put(strValue, 1);
				}
				else {
					cateSlibingCountMap.put(strValue, slibingCountObj + 1);
				}
			}
		}

		//计算品类的层级和子品类数目
		for (Iterator<CateInfo> cateIterator = cateInfoList.listIterator(); cateIterator.hasNext(); ) {
			cateInfo = cateIterator.next();
			if (cateInfo == null || TextUtils.isEmpty(cateInfo.cateId)) {
				continue;
			}
			//已存储的数目和层级可能为null
			currentCateCount = (cateInfo.subCount == null) ? -1 : cateInfo.subCount;
			currentCateLevel = (cateInfo.hierarchy == null) ? -1 : cateInfo.hierarchy;
			parentId = cateInfo.cateParentId;
			grandId = cateInfo.cateGrandId;

			//以当前品类为父品类的子品类数目，无子品类时为-1
			slibingCountObj = cateSlibingCountMap.get(cateInfo.cateId);
			// -1 rather than 0 marks a category with no children.
			slibingCount = (slibingCountObj == null) ? -1 : slibingCountObj;

			newCateLevel = -1;
			// Depth comes from the parent and grandparent ids: an empty or "0" parent gives 0, and
			// an empty or "0" grandparent gives 1.
			if (TextUtils.isEmpty(parentId) || "0".equals(parentId)) {
				//一级品类
				newCateLevel = 0;
			}
			else if (TextUtils.isEmpty(grandId) || "0".equals(grandId)) {
				//二级品类
				newCateLevel = 1;
			}
			else {
				//从祖父品类向上逐级查找，祖父品类不存在时层级为-1
				for (tmpCateInfo = cateInfoMap.get(grandId);
					 tmpCateInfo != null && !TextUtils.isEmpty(tmpCateInfo.cateId) && !"0".equals(tmpCateInfo.cateId);
					 tmpCateInfo = cateInfoMap.get(tmpCateInfo.cateParentId)) {
					// Each ancestor found from the grandparent upward adds one level. For example,
					// for D with parent C and grandparent B, where B's parent is A and A's parent
					// is "0": B gives 2, A gives 3, and "0" is not in the map, so D ends at 3. If
					// the grandparent is not stored, the depth stays -1.
					if (newCateLevel < 2) {
						newCateLevel = 2;
					}
					else {
						++newCateLevel;
					}
				}
			}

			// Only rows whose child count or depth changed are written back.
			if (currentCateCount == slibingCount && currentCateLevel == newCateLevel) {
				continue;
			}
			//子品类数目或者品类层级不一致时进行更新
			cateInfo.hierarchy = newCateLevel;
			cateInfo.subCount = slibingCount;
			updateCateInfoList.add(cateInfo);
		}
		//完成品类目录信息的更新
		if (updateCateInfoList.size() > 0) {
			// All changed categories are updated in one transaction; nothing is written when no
			// row changed.
			cateInfoDao.updateInTx(updateCateInfoList);
		}
	}
}
