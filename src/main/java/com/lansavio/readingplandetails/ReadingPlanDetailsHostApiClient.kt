/*
 * Declares the calls that reading-plan details can make to its host. Each is a suspend function
 * that returns a kotlin.Result, so callers look at success or failure on the returned value. Every
 * call except addPlanToAccount takes a request DTO and gets back a matching response DTO.
 */
package com.lansavio.readingplandetails

public interface ReadingPlanDetailsHostApiClient {
  /**
   * This is the only call that takes no request object.
   */
  public suspend fun addPlanToAccount(): Result<AddPlanToAccountResponseDto>

  public suspend fun adjustDueDates(dto: AdjustDueDatesRequestDto): Result<AdjustDueDatesResponseDto>

  public suspend fun executePanelAction(dto: ExecutePanelActionRequestDto):
      Result<ExecutePanelActionResponseDto>

  public suspend fun executeReadingPlanAction(dto: ExecuteReadingPlanActionRequestDto):
      Result<ExecuteReadingPlanActionResponseDto>

  public suspend fun openAuthPage(dto: OpenAuthPageRequestDto): Result<OpenAuthPageResponseDto>

  public suspend fun openNativePanelMenu(dto: OpenNativePanelMenuRequestDto):
      Result<OpenNativePanelMenuResponseDto>

  public suspend fun openNativeResourcePicker(dto: OpenNativeResourcePickerRequestDto):
      Result<OpenNativeResourcePickerResponseDto>

  public suspend fun openReading(dto: OpenReadingRequestDto): Result<OpenReadingResponseDto>

  public suspend fun setSessionReadState(dto: SetSessionReadStateRequestDto):
      Result<SetSessionReadStateResponseDto>

  public suspend fun updateContentZoom(dto: UpdateContentZoomRequestDto):
      Result<UpdateContentZoomResponseDto>
}
